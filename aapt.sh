#!/usr/bin/env bash
# Run by the pom in target/: unpacks each aar that Maven copied to dependency/<scope>/, puts its
# classes beside the app's (test ones beside the tests'), and has Debian's aapt make R for the app
# and each library package, and the resources .ap_ that Robolectric loads.
set -e
base=$1
rm -rf aar generated-sources/r
mkdir -p aar classes test-classes generated-sources/r
res=() pkgs=()
for f in dependency/*/*.aar; do
  d=aar/$(basename "$f" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "../../$f")
  case $f in dependency/test/*) out=test-classes ;; *) out=classes ;; esac
  if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "../$d/classes.jar"); fi
  if [ "$out" = classes ]; then
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
