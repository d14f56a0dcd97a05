/*
 * Shows a settings screen where the user picks a language and three time values from spinners,
 * each pre-selected from static fields of MainActivity. Labels and the confirmation-dialog texts
 * come from a string set chosen by MainActivity.languageCode. OK copies every valid spinner
 * position back into those static fields, derives each time with MainActivity.getTime, saves the
 * language code and positions to the "pref" shared preferences and opens MEGMA01020. Cancel and
 * Back compare the spinners with the stored state and go straight to MEGMA01020 when nothing
 * differs, otherwise they ask first. Neither Cancel nor Back saves anything.
 */
package com.ixrorel.membts;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Preferences menu
 */

public class MEGMA01030 extends AppCompatActivity {

    /**
     * Name of the private preferences file the OK handler writes. Its keys are "lang_code",
     * "ready_time_pos", "conf_time_pos" and "popup_time_pos", and the three time keys hold spinner
     * positions, not times.
     */
    private static final String SHARED_PREFERENCES = "pref";

    private ImageView imageViewBackground;
    /**
     * Labels whose text is set once in onCreate from the string set picked by
     * MainActivity.languageCode; the three "SecondTitle" views all get the same seconds label.
     */
    private TextView textViewPreferences, textViewLanguageTitle;
    private TextView textViewReadyTimeTitle, textViewConfirmTimeTitle, textViewPopupTimeTitle;
    private TextView textViewReadyTimeSecondTitle, textViewConfirmTimeSecondTitle, textViewPopupTimeSecondTitle;
    /**
     * The spinners are read again after onCreate by the OK and Cancel listeners and by
     * onBackPressed, so they are kept as fields rather than locals.
     */
    private Spinner spinnerLanguage;
    private Spinner spinnerReadyTime, spinnerConfirmTime, spinnerPopupTime;
    private Button buttonOk, buttonCancel;
    private AdView adView;
    /**
     * These four dialog strings are assigned in every branch of the language switch, default
     * included, and are later read by both the Cancel listener and onBackPressed to build the
     * confirmation dialog.
     */
    private String textCancelTitle;
    private String textCancelMessage;
    private String textButtonYes;
    private String textButtonNo;

    /**
     * Builds the whole screen in one pass: layout, full-screen flags, random background, localized
     * text, spinners restored from MainActivity, banner ad, and finally the OK and Cancel
     * listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        //This app is set to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be inflated before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.megma01030);

        // Full Screen settings
        View decor = this.getWindow().getDecorView();
        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // before they hide again, and the LAYOUT_ flags lay out content as if the bars were
        // already gone so it does not shift when they appear.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Interlocking picture
        imageViewBackground = findViewById(R.id.imageViewBackground);
        // nextInt(24) gives 0 to 23 and the +1 shifts it to 1 to 24; %02d pads to two digits, so a
        // draw of 6 becomes "@drawable/picl_07", which getIdentifier resolves to a resource id in
        // this app's package.
        Random rand = new Random();
        String resName = "@drawable/picl_"+String.format("%02d", rand.nextInt(24)+1); // from 01 to 24
        int rId = getResources().getIdentifier(resName,null,getPackageName());
        imageViewBackground.setImageResource(rId);


        // Acquire objects
        textViewPreferences = findViewById(R.id.textViewPreferences);
        textViewLanguageTitle = findViewById(R.id.textViewLanguageTitle);
        textViewReadyTimeTitle = findViewById(R.id.textViewReadyTimeTitle);
        textViewConfirmTimeTitle = findViewById(R.id.textViewConfirmTimeTitle);
        textViewPopupTimeTitle = findViewById(R.id.textViewPopupTimeTitle);
        textViewReadyTimeSecondTitle = findViewById(R.id.textViewReadyTimeSecondTitle);
        textViewConfirmTimeSecondTitle = findViewById(R.id.textViewConfirmTimeSecondTitle);
        textViewPopupTimeSecondTitle = findViewById(R.id.textViewPopupTimeSecondTitle);
        buttonOk = findViewById(R.id.buttonOk);
        buttonCancel = findViewById(R.id.buttonCancel);

        // Text for each language
        switch (MainActivity.languageCode){
            // The resource suffix follows languageCode: 2 uses the _k strings, 3 the _c strings, 4
            // the _j strings, 5 the _s strings, and any other value, including 0 and 1, falls to
            // the _e set in default.
            case 2:
                textViewPreferences.setText(getResources().getString(R.string.txt_pref_k));
                textViewLanguageTitle.setText(getResources().getString(R.string.txt_lang_k));
                textViewReadyTimeTitle.setText(getResources().getString(R.string.txt_ready_time_k));
                textViewConfirmTimeTitle.setText(getResources().getString(R.string.txt_conf_time_k));
                textViewPopupTimeTitle.setText(getResources().getString(R.string.txt_popup__k));
                textViewReadyTimeSecondTitle.setText(getResources().getString(R.string.txt_second_k));
                textViewConfirmTimeSecondTitle.setText(getResources().getString(R.string.txt_second_k));
                textViewPopupTimeSecondTitle.setText(getResources().getString(R.string.txt_second_k));
                buttonOk.setText(getResources().getString(R.string.btn_ok_k));
                buttonCancel.setText(getResources().getString(R.string.btn_cancel_k));
                textCancelTitle = getResources().getString(R.string.cancel_title_k);
                textCancelMessage = getResources().getString(R.string.cancel_message_k);
                textButtonYes = getResources().getString(R.string.btn_yes_k);
                textButtonNo = getResources().getString(R.string.btn_no_k);
                break;
            case 3:
                textViewPreferences.setText(getResources().getString(R.string.txt_pref_c));
                textViewLanguageTitle.setText(getResources().getString(R.string.txt_lang_c));
                textViewReadyTimeTitle.setText(getResources().getString(R.string.txt_ready_time_c));
                textViewConfirmTimeTitle.setText(getResources().getString(R.string.txt_conf_time_c));
                textViewPopupTimeTitle.setText(getResources().getString(R.string.txt_popup__c));
                textViewReadyTimeSecondTitle.setText(getResources().getString(R.string.txt_second_j));
                textViewConfirmTimeSecondTitle.setText(getResources().getString(R.string.txt_second_j));
                textViewPopupTimeSecondTitle.setText(getResources().getString(R.string.txt_second_j));
                buttonOk.setText(getResources().getString(R.string.btn_ok_c));
                buttonCancel.setText(getResources().getString(R.string.btn_cancel_c));
                textCancelTitle = getResources().getString(R.string.cancel_title_c);
                textCancelMessage = getResources().getString(R.string.cancel_message_c);
                textButtonYes = getResources().getString(R.string.btn_yes_c);
                textButtonNo = getResources().getString(R.string.btn_no_c);
                break;
            case 4:
                textViewPreferences.setText(getResources().getString(R.string.txt_pref_j));
                textViewLanguageTitle.setText(getResources().getString(R.string.txt_lang_j));
                textViewReadyTimeTitle.setText(getResources().getString(R.string.txt_ready_time_j));
                textViewConfirmTimeTitle.setText(getResources().getString(R.string.txt_conf_time_j));
                textViewPopupTimeTitle.setText(getResources().getString(R.string.txt_popup__j));
                textViewReadyTimeSecondTitle.setText(getResources().getString(R.string.txt_second_j));
                textViewConfirmTimeSecondTitle.setText(getResources().getString(R.string.txt_second_j));
                textViewPopupTimeSecondTitle.setText(getResources().getString(R.string.txt_second_j));
                buttonOk.setText(getResources().getString(R.string.btn_ok_j));
                buttonCancel.setText(getResources().getString(R.string.btn_cancel_j));
                textCancelTitle = getResources().getString(R.string.cancel_title_j);
                textCancelMessage = getResources().getString(R.string.cancel_message_j);
                textButtonYes = getResources().getString(R.string.btn_yes_j);
                textButtonNo = getResources().getString(R.string.btn_no_j);
                break;
            case 5:
                textViewPreferences.setText(getResources().getString(R.string.txt_pref_s));
                textViewLanguageTitle.setText(getResources().getString(R.string.txt_lang_s));
                textViewReadyTimeTitle.setText(getResources().getString(R.string.txt_ready_time_s));
                textViewConfirmTimeTitle.setText(getResources().getString(R.string.txt_conf_time_s));
                textViewPopupTimeTitle.setText(getResources().getString(R.string.txt_popup__s));
                textViewReadyTimeSecondTitle.setText(getResources().getString(R.string.txt_second_s));
                textViewConfirmTimeSecondTitle.setText(getResources().getString(R.string.txt_second_s));
                textViewPopupTimeSecondTitle.setText(getResources().getString(R.string.txt_second_s));
                buttonOk.setText(getResources().getString(R.string.btn_ok_s));
                buttonCancel.setText(getResources().getString(R.string.btn_cancel_s));
                textCancelTitle = getResources().getString(R.string.cancel_title_s);
                textCancelMessage = getResources().getString(R.string.cancel_message_s);
                textButtonYes = getResources().getString(R.string.btn_yes_s);
                textButtonNo = getResources().getString(R.string.btn_no_s);
                break;
            default:
                textViewPreferences.setText(getResources().getString(R.string.txt_pref_e));
                textViewLanguageTitle.setText(getResources().getString(R.string.txt_lang_e));
                textViewReadyTimeTitle.setText(getResources().getString(R.string.txt_ready_time_e));
                textViewConfirmTimeTitle.setText(getResources().getString(R.string.txt_conf_time_e));
                textViewPopupTimeTitle.setText(getResources().getString(R.string.txt_popup__e));
                textViewReadyTimeSecondTitle.setText(getResources().getString(R.string.txt_second_e));
                textViewConfirmTimeSecondTitle.setText(getResources().getString(R.string.txt_second_e));
                textViewPopupTimeSecondTitle.setText(getResources().getString(R.string.txt_second_e));
                buttonOk.setText(getResources().getString(R.string.btn_ok_e));
                buttonCancel.setText(getResources().getString(R.string.btn_cancel_e));
                textCancelTitle = getResources().getString(R.string.cancel_title_e);
                textCancelMessage = getResources().getString(R.string.cancel_message_e);
                textButtonYes = getResources().getString(R.string.btn_yes_e);
                textButtonNo = getResources().getString(R.string.btn_no_e);
                break;
        }

        // language spinner
        spinnerLanguage = findViewById(R.id.spinnerLanguage);
        List<String> languageList = new ArrayList<>
                (Arrays.asList(getResources().getStringArray(R.array.language_set)));
        // Dropping the first entry makes spinner position p stand for language code p+1; for
        // example, code 4 is shown at position 3, and picking position 0 later saves code 1.
        languageList.remove(0); // first entry is not offered in the spinner
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, languageList);
        // The same item layout serves both the closed spinner and its drop-down rows; the three
        // time spinners below do the same.
        languageAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerLanguage.setAdapter(languageAdapter);
        // With code 0 no selection is made and the spinner shows its first entry, position 0,
        // which OK would save as code 1.
        if(MainActivity.languageCode > 0) spinnerLanguage.setSelection(MainActivity.languageCode - 1);

        // ready time spinner
        spinnerReadyTime = findViewById(R.id.spinnerReadyTime);
        // Each time spinner gets its own list built from the same time_set array, so all three
        // offer identical choices, and their positions are what MainActivity.getTime later turns
        // into times.
        List<String> readyTimeList = new ArrayList<String>
                (Arrays.asList(getResources().getStringArray(R.array.time_set)));
        ArrayAdapter<String> readyTimeAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, readyTimeList);
        readyTimeAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerReadyTime.setAdapter(readyTimeAdapter);
        // The stored position is restored only when the matching time is above zero; otherwise the
        // spinner keeps position 0.
        if(MainActivity.readyTime > 0) spinnerReadyTime.setSelection(MainActivity.readyTimePosition);

        // confirm time spinner
        spinnerConfirmTime = findViewById(R.id.spinnerConfirmTime);
        List<String> confirmTimeList =
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.time_set)));
        ArrayAdapter<String> confirmTimeAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, confirmTimeList);
        confirmTimeAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerConfirmTime.setAdapter(confirmTimeAdapter);
        // Same rule as the ready-time spinner: restore confirmTimePosition only if confirmTime is
        // above zero.
        if(MainActivity.confirmTime > 0) spinnerConfirmTime.setSelection(MainActivity.confirmTimePosition);

        // popup time spinner
        spinnerPopupTime = findViewById(R.id.spinnerPopupTime);
        List<String> popupTimeList =
                new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.time_set)));
        ArrayAdapter<String> popupTimeAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, popupTimeList);
        popupTimeAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerPopupTime.setAdapter(popupTimeAdapter);
        // Same rule again for the popup spinner, keyed on popupTime.
        if(MainActivity.popupTime > 0) spinnerPopupTime.setSelection(MainActivity.popupTimePosition);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // AdMob Banner Settings
        adView = findViewById(R.id.adView);
        // Loads a default banner request with no extra options into the layout's AdView, after the
        // SDK has been initialized with the app id string.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // OK button has been pressed
        buttonOk = findViewById(R.id.buttonOk);
        // OK commits the spinner choices to both the static fields and the preferences file, then
        // leaves for MEGMA01020.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Open saved data for writing
                SharedPreferences sharedPrefRead = getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
                // All four values go into one editor so the single commit below writes them
                // together.
                SharedPreferences.Editor sharedPrefSave = sharedPrefRead.edit();

                // Set selected value to static variable
                // And record preferences with SharedPreferences
                if(spinnerLanguage.getSelectedItemPosition() >= 0) {
                    // getSelectedItemPosition returns -1 when a spinner has no selection, so each
                    // >= 0 check leaves that setting untouched in memory and in storage; here
                    // position 2 becomes code 3, the inverse of the -1 used when restoring.
                    MainActivity.languageCode = spinnerLanguage.getSelectedItemPosition() + 1;
                    sharedPrefSave.putInt("lang_code", MainActivity.languageCode);
                }
                if(spinnerReadyTime.getSelectedItemPosition() >= 0){
                    MainActivity.readyTimePosition = spinnerReadyTime.getSelectedItemPosition();
                    // The time is recomputed from the new position so the static time and position
                    // stay consistent; only the position is written to preferences.
                    MainActivity.readyTime = MainActivity.getTime(MainActivity.readyTimePosition);

                    sharedPrefSave.putInt("ready_time_pos", MainActivity.readyTimePosition);
                }
                if(spinnerConfirmTime.getSelectedItemPosition() >= 0){
                    MainActivity.confirmTimePosition = spinnerConfirmTime.getSelectedItemPosition();
                    MainActivity.confirmTime = MainActivity.getTime(MainActivity.confirmTimePosition);
                    sharedPrefSave.putInt("conf_time_pos", MainActivity.confirmTimePosition);
                }
                if(spinnerPopupTime.getSelectedItemPosition() >= 0){
                    MainActivity.popupTimePosition = spinnerPopupTime.getSelectedItemPosition();
                    MainActivity.popupTime = MainActivity.getTime(MainActivity.popupTimePosition);
                    sharedPrefSave.putInt("popup_time_pos", MainActivity.popupTimePosition);
                }

                // commit
                sharedPrefSave.commit();

                // go to Main screen
                Intent intent = new Intent(MEGMA01030.this, MEGMA01020.class);
                // MEGMA01020 starts only after the static fields and the synchronous commit() are
                // done, so it sees the new settings.
                startActivity(intent);
            }
        });

        // Cancel button has been pressed
        buttonCancel = findViewById(R.id.buttonCancel);
        // The four comparisons use the same mapping as OK (language position +1, time positions as
        // they are); if all match, nothing was changed and the user leaves at once.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Value Checking
                if(MainActivity.languageCode == spinnerLanguage.getSelectedItemPosition() + 1
                    && MainActivity.readyTimePosition == spinnerReadyTime.getSelectedItemPosition()
                    && MainActivity.confirmTimePosition == spinnerConfirmTime.getSelectedItemPosition()
                    && MainActivity.popupTimePosition == spinnerPopupTime.getSelectedItemPosition()){
                    // go to Main screen
                    Intent intent = new Intent(MEGMA01030.this, MEGMA01020.class);
                    // Nothing is written on this path; MEGMA01020 starts with the existing
                    // settings.
                    startActivity(intent);
                }
                else{
                    // Are you sure?
                    AlertDialog.Builder builder = new AlertDialog.Builder(MEGMA01030.this);
                    // setCancelable(false) stops Back or a tap outside from closing the dialog, so
                    // the user must choose Yes, which leaves and discards the spinner choices
                    // because nothing was saved, or No.
                    builder.setTitle(textCancelTitle)
                            .setMessage(textCancelMessage)
                            .setCancelable(false)
                            .setPositiveButton(textButtonYes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // go to Main screen
                                    Intent intent = new Intent(MEGMA01030.this, MEGMA01020.class);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton(textButtonNo, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // cancel() only closes the dialog; the screen stays open and
                                    // the spinners keep their unsaved selections.
                                    dialog.cancel();
                                }
                            });
                    // The dialog is built and shown anew on every press with changed values.
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

    }

    // BACK key has been pressed
    @Override
    public void onBackPressed() {

        //Value Checking.
        if(MainActivity.languageCode == spinnerLanguage.getSelectedItemPosition() + 1
                && MainActivity.readyTimePosition == spinnerReadyTime.getSelectedItemPosition()
                && MainActivity.confirmTimePosition == spinnerConfirmTime.getSelectedItemPosition()
                && MainActivity.popupTimePosition == spinnerPopupTime.getSelectedItemPosition()){
            // go to Main screen. same as cancel button
            Intent intent = new Intent(MEGMA01030.this, MEGMA01020.class);
            // Back repeats the Cancel check and never calls super.onBackPressed(), so it never
            // just closes this screen: matching values open MEGMA01020 directly, differing values
            // show the confirmation below.
            startActivity(intent);
        }
        else{
            // Are you sure?. same as cancel button
            AlertDialog.Builder builder = new AlertDialog.Builder(MEGMA01030.this);
            // Uses the same localized strings chosen in onCreate and the same non-cancelable rule
            // as the Cancel dialog.
            builder.setTitle(textCancelTitle)
                    .setMessage(textCancelMessage)
                    .setCancelable(false)
                    .setPositiveButton(textButtonYes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // go to Main screen
                            Intent intent = new Intent(MEGMA01030.this, MEGMA01020.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(textButtonNo, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // No closes only the dialog, leaving the user on this screen with the
                            // unsaved spinner choices.
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

}
