package com.ixrorel.membts;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.ResourcesImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscResourcesImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Host fix: Android resolves getIdentifier("@drawable/name", null, package), but Robolectric's
 * port of the name parser does not skip the leading '@' and returns 0. The app looks up every
 * picture that way, so the '@' is dropped before Robolectric's own lookup.
 */
@Implements(value = ResourcesImpl.class, isInAndroidSdk = false)
public class ShadowResourcesImplAt extends ShadowArscResourcesImpl {

    @RealObject ResourcesImpl real;

    @Implementation
    protected int getIdentifier(String name, String defType, String defPackage) {
        // One leading '@' is removed: "@drawable/splash" becomes "drawable/splash"; other names
        // pass unchanged.
        return reflector(Impl.class, real).getIdentifier(
                name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }

    @ForType(ResourcesImpl.class)
    interface Impl {
        @Direct
        int getIdentifier(String name, String defType, String defPackage);
    }
}
