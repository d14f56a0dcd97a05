// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
// is not served here: only the members that the app calls. No ads are fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    // The real SDK starts its ad service here; the stand-in has none to start.
    public static void initialize(Context context, String applicationId) {
    }
}
