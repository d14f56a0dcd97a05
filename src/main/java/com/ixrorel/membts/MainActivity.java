/*
 * Launch activity that loads saved settings from the "pref" file into public static fields read by
 * other screens, then opens the next screen and closes itself. The three time settings are stored
 * as list positions and turned into values through getTime. languageCode chooses between
 * MEGMA01020 when a language is saved and MEGMA01010 when none is.
 */
package com.ixrorel.membts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    // shared key
    private static final String SHARED_PREFERENCES = "pref";

    public static int languageCode;     // 0:default  1:English  2:Korean  3: Chinese  4:Japanese  5:Spanish
    /**
     * Each position field holds the saved list index, and its paired field holds getTime of that
     * index; PopupHit uses popupTime as seconds.
     */
    public static int readyTimePosition;
    public static int readyTime;
    public static int confirmTimePosition;
    public static int confirmTime;
    public static int popupTimePosition;
    public static int popupTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity화면 세로 고정시키기
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        // status, navi bar 감추기
        getWindow().getDecorView().setSystemUiVisibility(
                (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_STABLE)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_FULLSCREEN)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

        // preferences - languageCode, readyTime, confirmTime, popupTime
        SharedPreferences preferences = getSharedPreferences(SHARED_PREFERENCES, MODE_PRIVATE);
        languageCode = preferences.getInt("lang_code", 0);
        // With nothing saved, ready position 3 gives 5, confirm position 1 gives 2, and popup
        // position 2 gives 3.
        readyTimePosition = preferences.getInt("ready_time_pos", 3);
        readyTime = getTime(readyTimePosition);
        confirmTimePosition = preferences.getInt("conf_time_pos", 1);
        confirmTime = getTime(confirmTimePosition);
        popupTimePosition = preferences.getInt("popup_time_pos", 2);
        popupTime = getTime(popupTimePosition);


        // 0, the default when no code was saved, goes to MEGMA01010; any positive code goes to
        // MEGMA01020.
        if(languageCode > 0) {
            Intent mainIntent = new Intent(MainActivity.this, MEGMA01020.class);
            startActivity(mainIntent);
        } else {
            Intent mainIntent = new Intent(MainActivity.this, MEGMA01010.class);
            startActivity(mainIntent);
        }
        // The blank launch screen closes, so Back from the next screen leaves the app.
        finish();
    } // onCreate

    /* 시간가져오기 */
    public static int getTime(int timePosition) {
        // Positions 0 to 7 map to 1, 2, 3, 5, 10, 15, 20 and 30; any other position, negatives
        // included, keeps this starting value of 2.
        int timeValue = 2;
        switch (timePosition) {
            case 0:
                timeValue = 1;
                break;
            case 1:
                timeValue = 2;
                break;
            case 2:
                timeValue = 3;
                break;
            case 3:
                timeValue = 5;
                break;
            case 4:
                timeValue = 10;
                break;
            case 5:
                timeValue = 15;
                break;
            case 6:
                timeValue = 20;
                break;
            case 7:
                timeValue = 30;
                break;
        }
        return timeValue;
    } // getTime method


}
