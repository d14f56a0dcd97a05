/*
 * Shows a trial-version screen with guide and benefit texts and a download button, all localized
 * from string resources by MainActivity.languageCode. Like the preferences screen it forces
 * portrait and full screen, picks one of 24 background pictures at random and loads a banner ad.
 * Pressing the button opens the address held in the download_site string through an ACTION_VIEW
 * intent, and the system chooses which app handles it.
 */
package com.ixrorel.membts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

/**
 * Trial version menu
 */

public class MEGMA01040 extends AppCompatActivity {

    /**
     * The text views and button are set from the language switch in onCreate; only buttonDownload
     * is used again, by its click listener.
     */
    private ImageView imageViewBackground;
    private TextView textViewGuide1, textViewGuide2;
    private TextView textViewBenefit1, textViewBenefit2, textViewBenefit3;
    private Button buttonDownload;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        //This app is set to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be inflated before the findViewById calls below, or they find no views.
        setContentView(R.layout.megma01040);

        // Full Screen settings
        View decor = this.getWindow().getDecorView();
        // Same immersive full-screen flags as the preferences screen: the bars stay hidden, a
        // swipe shows them briefly, and content is laid out as if they were gone.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Interlocking picture
        imageViewBackground = findViewById(R.id.imageViewBackground);
        Random rand = new Random();
        // nextInt(24)+1 gives 1 to 24, padded to two digits, so a draw of 23 names
        // "@drawable/picl_24"; getIdentifier turns that name into a resource id in this package.
        String resName = "@drawable/picl_"+String.format("%02d", rand.nextInt(24)+1); // from 01 to 24
        int rId = getResources().getIdentifier(resName,null,getPackageName());
        imageViewBackground.setImageResource(rId);

        // Acquire objects
        textViewGuide1 = findViewById(R.id.textViewGuide1);
        textViewGuide2 = findViewById(R.id.textViewGuide2);
        textViewBenefit1 = findViewById(R.id.textViewBenefit1);
        textViewBenefit2 = findViewById(R.id.textViewBenefit2);
        textViewBenefit3 = findViewById(R.id.textViewBenefit3);
        buttonDownload = findViewById(R.id.buttonDownload);

        // Text for each language
        switch (MainActivity.languageCode){
            // The suffix follows languageCode: 2 uses _k, 3 uses _c, 4 uses _j, 5 uses _s, and any
            // other value, including 0 and 1, uses the _e strings in default.
            case 2:
                textViewGuide1.setText(getResources().getString(R.string.txt_download_k));
                textViewGuide2.setText(getResources().getString(R.string.txt_full_ver_k));
                textViewBenefit1.setText(getResources().getString(R.string.txt_level3_avail_k));
                textViewBenefit2.setText(getResources().getString(R.string.txt_pref_avail_k));
                textViewBenefit3.setText(getResources().getString(R.string.txt_no_ads_k));
                buttonDownload.setText(getResources().getString(R.string.btn_download_k));
                break;
            case 3:
                textViewGuide1.setText(getResources().getString(R.string.txt_download_c));
                textViewGuide2.setText(getResources().getString(R.string.txt_full_ver_c));
                textViewBenefit1.setText(getResources().getString(R.string.txt_level3_avail_c));
                textViewBenefit2.setText(getResources().getString(R.string.txt_pref_avail_c));
                textViewBenefit3.setText(getResources().getString(R.string.txt_no_ads_c));
                buttonDownload.setText(getResources().getString(R.string.btn_download_c));
                break;
            case 4:
                textViewGuide1.setText(getResources().getString(R.string.txt_download_j));
                textViewGuide2.setText(getResources().getString(R.string.txt_full_ver_j));
                textViewBenefit1.setText(getResources().getString(R.string.txt_level3_avail_j));
                textViewBenefit2.setText(getResources().getString(R.string.txt_pref_avail_j));
                textViewBenefit3.setText(getResources().getString(R.string.txt_no_ads_j));
                buttonDownload.setText(getResources().getString(R.string.btn_download_j));
                break;
            case 5:
                textViewGuide1.setText(getResources().getString(R.string.txt_download_s));
                textViewGuide2.setText(getResources().getString(R.string.txt_full_ver_s));
                textViewBenefit1.setText(getResources().getString(R.string.txt_level3_avail_s));
                textViewBenefit2.setText(getResources().getString(R.string.txt_pref_avail_s));
                textViewBenefit3.setText(getResources().getString(R.string.txt_no_ads_s));
                buttonDownload.setText(getResources().getString(R.string.btn_download_s));
                break;
            default:
                textViewGuide1.setText(getResources().getString(R.string.txt_download_e));
                textViewGuide2.setText(getResources().getString(R.string.txt_full_ver_e));
                textViewBenefit1.setText(getResources().getString(R.string.txt_level3_avail_e));
                textViewBenefit2.setText(getResources().getString(R.string.txt_pref_avail_e));
                textViewBenefit3.setText(getResources().getString(R.string.txt_no_ads_e));
                buttonDownload.setText(getResources().getString(R.string.btn_download_e));
                break;
        }

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // AdMob Banner Settings
        adView = findViewById(R.id.adView);
        // Loads a default banner request into the layout's AdView after the Mobile Ads SDK is
        // initialized with the app id string.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // download button has been pressed
        buttonDownload.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The address comes from the download_site string resource, not from code, so
                // changing it only needs a resource edit; ACTION_VIEW asks the system for any app
                // able to show that URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        getResources().getString(R.string.download_site)));
                startActivity(intent);

            }
        });

    }
}
