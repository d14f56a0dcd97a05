// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
// is not served here: only the members that the app calls. The banner is a plain grey strip that
// shows a label once an ad is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void loadAd(AdRequest adRequest) {
        // Shows a fixed label at once in this stub; the SDK loads an ad asynchronously.
        setText("Ad banner");
    }
}
