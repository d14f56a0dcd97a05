/*
 * Shows a seven-place ranking screen from string values in the "rank" preferences file and lets
 * the player reset it. onCreate fixes the window to portrait and full screen and picks a random
 * background. It then sets button, title and dialog texts from MainActivity.languageCode. Last, it
 * reads each place's record, name and level keys and fills three labels per row. The reset button
 * opens a confirmation dialog whose yes handler blanks all 21 labels and writes the record
 * "99999999" with empty name and level for every place, the same state the display code shows as
 * an empty row. The home button and Back both start MEGMA01020.
 */
package com.ixrorel.membts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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
 * Rows are addressed by the ordinal key prefixes first through seventh, and each prefix owns a
 * _record, a _name and a _level key in the preferences file.
 */
public class MEGMA03010 extends AppCompatActivity {

    /**
     * Banner view, looked up and loaded once near the end of onCreate.
     */
    private AdView adView;

    private ImageView imageViewBackground;
    /**
     * Each place from 1 to 7 has one Record, one Name and one Level label, and the number matches
     * the key prefix first to seventh that fills it.
     */
    private TextView textViewRankTitle;
    private TextView textViewRank1Record;
    private TextView textViewRank1Name;
    private TextView textViewRank1Level;
    private TextView textViewRank2Record;
    private TextView textViewRank2Name;
    private TextView textViewRank2Level;
    private TextView textViewRank3Record;
    private TextView textViewRank3Name;
    private TextView textViewRank3Level;
    private TextView textViewRank4Record;
    private TextView textViewRank4Name;
    private TextView textViewRank4Level;
    private TextView textViewRank5Record;
    private TextView textViewRank5Name;
    private TextView textViewRank5Level;
    private TextView textViewRank6Record;
    private TextView textViewRank6Name;
    private TextView textViewRank6Level;
    private TextView textViewRank7Record;
    private TextView textViewRank7Name;
    private TextView textViewRank7Level;
    /**
     * Home leaves for MEGMA01020, while Initialize only opens the confirmation dialog and clears
     * nothing until yes is pressed.
     */
    private Button buttonHome;
    private Button buttonInitialize;

    /**
     * The dialog texts are stored during onCreate because the reset dialog is built later, on each
     * click of the initialize button, and reads these fields then.
     */
    private String textInitTitle;
    private String textInitMessage;
    private String textButtonYes;
    private String textButtonNo;

    /**
     * Preferences file name used both when onCreate reads the rankings and when the reset handler
     * writes them.
     */
    private static final String SHARED_RANK = "rank";
    /**
     * Opened once in onCreate for reading, while the reset handler opens the same file again on
     * its own for writing.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);           // 세로 고정시키기
        setContentView(R.layout.megma03010);

        // status, navi bar 감추기
        getWindow().getDecorView().setSystemUiVisibility(
                (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_STABLE)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_FULLSCREEN)
                        | (getWindow().getDecorView().SYSTEM_UI_FLAG_IMMERSIVE_STICKY));

        // 배경 이미지
        imageViewBackground = findViewById(R.id.imageViewBackground);
        // nextInt(24) yields 0 to 23, so adding 1 and zero-padding to two digits gives names
        // picl_01 through picl_24; a draw of 6 becomes "@drawable/picl_07".
        String imagePath = "@drawable/" + "picl_" + String.format("%02d", new Random().nextInt(24) + 1);
        // The "@drawable/name" form carries the resource type, so getIdentifier needs no separate
        // type argument and looks the name up in this app's package.
        int resID = getResources().getIdentifier(imagePath, null, this.getPackageName());
        imageViewBackground.setImageResource(resID);

        textViewRankTitle = findViewById(R.id.textViewRankTitle);
        buttonHome = findViewById(R.id.buttonHome);
        buttonInitialize = findViewById(R.id.buttonInitialize);

        // 언어코드
        switch (MainActivity.languageCode) {
            // Codes other than 2 to 5, including 0 and 1, land here, because a switch takes
            // default only when no case matches, wherever it is written.
            default: // English
                buttonHome.setText(getResources().getString(R.string.btn_home_e));
                buttonInitialize.setText(getResources().getString(R.string.btn_init_e));
                // The four dialog strings are only stored in each branch, not shown, and every
                // branch sets all of them so the later dialog never sees an unset field.
                textInitTitle = getResources().getString(R.string.init_title_e);
                textInitMessage = getResources().getString(R.string.init_message_e);
                textButtonYes = getResources().getString(R.string.btn_yes_e);
                textButtonNo = getResources().getString(R.string.btn_no_e);
                textViewRankTitle.setText(getResources().getString(R.string.txt_rank_e));
                break;
            case 2: // Korean
                buttonHome.setText(getResources().getString(R.string.btn_home_k));
                buttonInitialize.setText(getResources().getString(R.string.btn_init_k));
                textInitTitle = getResources().getString(R.string.init_title_k);
                textInitMessage = getResources().getString(R.string.init_message_k);
                textButtonYes = getResources().getString(R.string.btn_yes_k);
                textButtonNo = getResources().getString(R.string.btn_no_k);
                textViewRankTitle.setText(getResources().getString(R.string.txt_rank_k));
                break;
            case 3: // Chinese
                buttonHome.setText(getResources().getString(R.string.btn_home_c));
                buttonInitialize.setText(getResources().getString(R.string.btn_init_c));
                textInitTitle = getResources().getString(R.string.init_title_c);
                textInitMessage = getResources().getString(R.string.init_message_c);
                textButtonYes = getResources().getString(R.string.btn_yes_c);
                textButtonNo = getResources().getString(R.string.btn_no_c);
                textViewRankTitle.setText(getResources().getString(R.string.txt_rank_c));
                break;
            case 4: // Japanese
                buttonHome.setText(getResources().getString(R.string.btn_home_j));
                buttonInitialize.setText(getResources().getString(R.string.btn_init_j));
                textInitTitle = getResources().getString(R.string.init_title_j);
                textInitMessage = getResources().getString(R.string.init_message_j);
                textButtonYes = getResources().getString(R.string.btn_yes_j);
                textButtonNo = getResources().getString(R.string.btn_no_j);
                textViewRankTitle.setText(getResources().getString(R.string.txt_rank_j));
                break;
            case 5: // Spanish
                buttonHome.setText(getResources().getString(R.string.btn_home_s));
                buttonInitialize.setText(getResources().getString(R.string.btn_init_s));
                textInitTitle = getResources().getString(R.string.init_title_s);
                textInitMessage = getResources().getString(R.string.init_message_s);
                textButtonYes = getResources().getString(R.string.btn_yes_s);
                textButtonNo = getResources().getString(R.string.btn_no_s);
                textViewRankTitle.setText(getResources().getString(R.string.txt_rank_s));
                break;
        }

        // All 21 row labels are looked up before the blocks below, which write into every one of
        // them whether the place is filled or empty.
        textViewRank1Record = findViewById(R.id.textViewRank1Record);
        textViewRank1Name = findViewById(R.id.textViewRank1Name);
        textViewRank1Level = findViewById(R.id.textViewRank1Level);
        textViewRank2Record = findViewById(R.id.textViewRank2Record);
        textViewRank2Name = findViewById(R.id.textViewRank2Name);
        textViewRank2Level = findViewById(R.id.textViewRank2Level);
        textViewRank3Record = findViewById(R.id.textViewRank3Record);
        textViewRank3Name = findViewById(R.id.textViewRank3Name);
        textViewRank3Level = findViewById(R.id.textViewRank3Level);
        textViewRank4Record = findViewById(R.id.textViewRank4Record);
        textViewRank4Name = findViewById(R.id.textViewRank4Name);
        textViewRank4Level = findViewById(R.id.textViewRank4Level);
        textViewRank5Record = findViewById(R.id.textViewRank5Record);
        textViewRank5Name = findViewById(R.id.textViewRank5Name);
        textViewRank5Level = findViewById(R.id.textViewRank5Level);
        textViewRank6Record = findViewById(R.id.textViewRank6Record);
        textViewRank6Name = findViewById(R.id.textViewRank6Name);
        textViewRank6Level = findViewById(R.id.textViewRank6Level);
        textViewRank7Record = findViewById(R.id.textViewRank7Record);
        textViewRank7Name = findViewById(R.id.textViewRank7Name);
        textViewRank7Level = findViewById(R.id.textViewRank7Level);

        // sharedPreferences 에서 최고기록 가져오기
        sharedPreferences = getSharedPreferences(SHARED_RANK, MODE_PRIVATE);

        // 1등
        String firstRecord = sharedPreferences.getString("first_record", "");
        // A missing key returns the "" default and the reset writes "99999999", so either value
        // means an empty place and the three labels are blanked instead of parsed.
        if (firstRecord.equals("99999999") || firstRecord.equals("")) {
            textViewRank1Record.setText("");
            textViewRank1Name.setText("");
            textViewRank1Level.setText("");
        } else {
            // A stored record is cut into two-character groups at 0, 2 and 4, with the rest from
            // index 6 as the last group; "00013542" is shown as "00:01:35:42".
            String firstHour = firstRecord.substring(0, 2);
            String firstMin = firstRecord.substring(2, 4);
            String firstSec = firstRecord.substring(4, 6);
            String firstCentSec = firstRecord.substring(6);
            textViewRank1Record.setText(firstHour + ":" + firstMin + ":" + firstSec + ":" + firstCentSec);
            // Name and level are read only for a filled place, each with "" as the default when
            // its key is missing.
            textViewRank1Name.setText(sharedPreferences.getString("first_name", ""));
            // The level label puts "LEVEL-" before the stored text, so a stored "3" shows as
            // "LEVEL-3" and a missing level shows as "LEVEL-" alone.
            textViewRank1Level.setText("LEVEL-" + sharedPreferences.getString("first_level", ""));
        }

        // 2등
        String secondRecord = sharedPreferences.getString("second_record", "");
        // Second place uses the same empty check as first place, on the second_ keys.
        if (secondRecord.equals("99999999") || secondRecord.equals("")) {
            textViewRank2Record.setText("");
            textViewRank2Name.setText("");
            textViewRank2Level.setText("");
        } else {
            // Same two-character split and colon join as first place.
            String secondHour = secondRecord.substring(0, 2);
            String secondMin = secondRecord.substring(2, 4);
            String secondSec = secondRecord.substring(4, 6);
            String secondCentSec = secondRecord.substring(6);
            textViewRank2Record.setText(secondHour + ":" + secondMin + ":" + secondSec + ":" + secondCentSec);
            textViewRank2Name.setText(sharedPreferences.getString("second_name", ""));
            textViewRank2Level.setText("LEVEL-" + sharedPreferences.getString("second_level", ""));
        }

        // 3등
        String thirdRecord = sharedPreferences.getString("third_record", "");
        // Third place repeats the check against "" and "99999999" on the third_ keys.
        if (thirdRecord.equals("99999999") || thirdRecord.equals("")) {
            textViewRank3Record.setText("");
            textViewRank3Name.setText("");
            textViewRank3Level.setText("");
        } else {
            // Formatted the same way, so "01020304" would show as "01:02:03:04".
            String thirdHour = thirdRecord.substring(0, 2);
            String thirdMin = thirdRecord.substring(2, 4);
            String thirdSec = thirdRecord.substring(4, 6);
            String thirdCentSec = thirdRecord.substring(6);
            textViewRank3Record.setText(thirdHour + ":" + thirdMin + ":" + thirdSec + ":" + thirdCentSec);
            textViewRank3Name.setText(sharedPreferences.getString("third_name", ""));
            textViewRank3Level.setText("LEVEL-" + sharedPreferences.getString("third_level", ""));
        }

        // 4등
        String fourthRecord = sharedPreferences.getString("fourth_record", "");
        // Fourth place follows the same pattern with the fourth_ keys.
        if (fourthRecord.equals("99999999") || fourthRecord.equals("")) {
            textViewRank4Record.setText("");
            textViewRank4Name.setText("");
            textViewRank4Level.setText("");
        } else {
            String fourthHour = fourthRecord.substring(0, 2);
            String fourthMin = fourthRecord.substring(2, 4);
            String fourthSec = fourthRecord.substring(4, 6);
            String fourthCentSec = fourthRecord.substring(6);
            textViewRank4Record.setText(fourthHour + ":" + fourthMin + ":" + fourthSec + ":" + fourthCentSec);
            textViewRank4Name.setText(sharedPreferences.getString("fourth_name", ""));
            textViewRank4Level.setText("LEVEL-" + sharedPreferences.getString("fourth_level", ""));
        }

        // 5등
        String fifthRecord = sharedPreferences.getString("fifth_record", "");
        // Fifth place follows the same pattern with the fifth_ keys.
        if (fifthRecord.equals("99999999") || fifthRecord.equals("")) {
            textViewRank5Record.setText("");
            textViewRank5Name.setText("");
            textViewRank5Level.setText("");
        } else {
            String fifthHour = fifthRecord.substring(0, 2);
            String fifthMin = fifthRecord.substring(2, 4);
            String fifthSec = fifthRecord.substring(4, 6);
            String fifthCentSec = fifthRecord.substring(6);
            textViewRank5Record.setText(fifthHour + ":" + fifthMin + ":" + fifthSec + ":" + fifthCentSec);
            textViewRank5Name.setText(sharedPreferences.getString("fifth_name", ""));
            textViewRank5Level.setText("LEVEL-" + sharedPreferences.getString("fifth_level", ""));
        }

        // 6등
        String sixthRecord = sharedPreferences.getString("sixth_record", "");
        // Sixth place follows the same pattern with the sixth_ keys.
        if (sixthRecord.equals("99999999") || sixthRecord.equals("")) {
            textViewRank6Record.setText("");
            textViewRank6Name.setText("");
            textViewRank6Level.setText("");
        } else {
            String sixthHour = sixthRecord.substring(0, 2);
            String sixthMin = sixthRecord.substring(2, 4);
            String sixthSec = sixthRecord.substring(4, 6);
            String sixthCentSec = sixthRecord.substring(6);
            textViewRank6Record.setText(sixthHour + ":" + sixthMin + ":" + sixthSec + ":" + sixthCentSec);
            textViewRank6Name.setText(sharedPreferences.getString("sixth_name", ""));
            textViewRank6Level.setText("LEVEL-" + sharedPreferences.getString("sixth_level", ""));
        }

        // 7등
        String seventhRecord = sharedPreferences.getString("seventh_record", "");
        // Seventh and last place, read from the seventh_ keys, which match the last set the reset
        // writes.
        if (seventhRecord.equals("99999999") || seventhRecord.equals("")) {
            textViewRank7Record.setText("");
            textViewRank7Name.setText("");
            textViewRank7Level.setText("");
        } else {
            String seventhHour = seventhRecord.substring(0, 2);
            String seventhMin = seventhRecord.substring(2, 4);
            String seventhSec = seventhRecord.substring(4, 6);
            String seventhCentSec = seventhRecord.substring(6);
            textViewRank7Record.setText(seventhHour + ":" + seventhMin + ":" + seventhSec + ":" + seventhCentSec);
            textViewRank7Name.setText(sharedPreferences.getString("seventh_name", ""));
            textViewRank7Level.setText("LEVEL-" + sharedPreferences.getString("seventh_level", ""));
        }

        // admob 버전 배너 광고
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        // MobileAds is initialized with the app id from resources before the banner's ad request
        // is built and loaded into this view.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // 홈 버튼 동작
        buttonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts MEGMA01020 as a new activity, and this handler does not call finish on
                // this screen.
                Intent intent = new Intent(MEGMA03010.this, MEGMA01020.class);
                startActivity(intent);
            }
        });

        // 초기화 버튼 동작
        buttonInitialize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder clearDialog = new AlertDialog.Builder(MEGMA03010.this);
                // With setCancelable(false), the back key and taps outside do not dismiss the
                // dialog, so only the yes or no button closes it.
                clearDialog.setTitle(textInitTitle)
                        .setMessage(textInitMessage)
                        .setCancelable(false)
                        .setPositiveButton(textButtonYes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // onCreate does not run again after a reset, so the 21 labels are
                                // blanked here by hand to match what is written to storage below.
                                textViewRank1Record.setText("");
                                textViewRank1Name.setText("");
                                textViewRank1Level.setText("");
                                textViewRank2Record.setText("");
                                textViewRank2Name.setText("");
                                textViewRank2Level.setText("");
                                textViewRank3Record.setText("");
                                textViewRank3Name.setText("");
                                textViewRank3Level.setText("");
                                textViewRank4Record.setText("");
                                textViewRank4Name.setText("");
                                textViewRank4Level.setText("");
                                textViewRank5Record.setText("");
                                textViewRank5Name.setText("");
                                textViewRank5Level.setText("");
                                textViewRank6Record.setText("");
                                textViewRank6Name.setText("");
                                textViewRank6Level.setText("");
                                textViewRank7Record.setText("");
                                textViewRank7Name.setText("");
                                textViewRank7Level.setText("");

                                // Every place gets the "99999999" record and an empty name and
                                // level, which onCreate's check shows as an empty row on the next
                                // visit.
                                SharedPreferences.Editor editor = getSharedPreferences(SHARED_RANK, MODE_PRIVATE).edit();
                                editor.putString("first_record", "99999999");
                                editor.putString("first_name", "");
                                editor.putString("first_level", "");
                                editor.putString("second_record", "99999999");
                                editor.putString("second_name", "");
                                editor.putString("second_level", "");
                                editor.putString("third_record", "99999999");
                                editor.putString("third_name", "");
                                editor.putString("third_level", "");
                                editor.putString("fourth_record", "99999999");
                                editor.putString("fourth_name", "");
                                editor.putString("fourth_level", "");
                                editor.putString("fifth_record", "99999999");
                                editor.putString("fifth_name", "");
                                editor.putString("fifth_level", "");
                                editor.putString("sixth_record", "99999999");
                                editor.putString("sixth_name", "");
                                editor.putString("sixth_level", "");
                                editor.putString("seventh_record", "99999999");
                                editor.putString("seventh_name", "");
                                editor.putString("seventh_level", "");
                                // commit writes the edits to disk on this thread before returning,
                                // so the cleared values are stored by the time the dialog closes.
                                editor.commit();
                            }
                        })
                        .setNegativeButton(textButtonNo, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Closes the dialog and leaves both the stored rankings and the
                                // labels as they were.
                                dialog.cancel();
                            }
                        });
                AlertDialog alertDialog = clearDialog.create();
                alertDialog.show();
            }
        });

    } // onCreate method

    @Override
    public void onBackPressed() {
        // Back starts MEGMA01020, like the home button, instead of the default behaviour, since
        // super.onBackPressed is not called.
        Intent intent = new Intent(MEGMA03010.this, MEGMA01020.class);
        startActivity(intent);
    }

} // class
