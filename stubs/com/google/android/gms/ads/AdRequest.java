// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
// is not served here: only the members that the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
