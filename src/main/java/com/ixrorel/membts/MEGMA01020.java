/*
 * Shows the main menu. Its five buttons get labels in the language named by
 * MainActivity.languageCode, and each one opens its own screen through openOnClick. Codes 2 to 5
 * pick the Korean, Chinese, Japanese and Spanish strings. Code 1, and any other value, gets
 * English. The labels are set only in onCreate, so a new language shows when a new menu is
 * created, as happens when the preferences screen opens one after OK.
 */
package com.ixrorel.membts;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu: opens the level-3 game, the preferences, the ranking, the other games and the
 * full-version guide.
 */
public class MEGMA01020 extends AppCompatActivity {

    private Button buttonStart, buttonPreferences, buttonRank, buttonOtherGames, buttonFullVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.megma01020);

        View decor = this.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        buttonStart = findViewById(R.id.buttonStart);
        buttonPreferences = findViewById(R.id.buttonPreferences);
        buttonRank = findViewById(R.id.buttonRank);
        buttonOtherGames = findViewById(R.id.buttonOtherGames);
        buttonFullVersion = findViewById(R.id.buttonFullVersion);

        // The code is read only here. The first-run screen and the preferences screen set it
        // before they open this menu.
        switch (MainActivity.languageCode) {
            case 2:
                buttonStart.setText(getResources().getString(R.string.btn_start_k));
                buttonPreferences.setText(getResources().getString(R.string.txt_pref_k));
                buttonRank.setText(getResources().getString(R.string.txt_rank_k));
                buttonOtherGames.setText(getResources().getString(R.string.btn_other_games_k));
                buttonFullVersion.setText(getResources().getString(R.string.txt_full_ver_k));
                break;
            case 3:
                buttonStart.setText(getResources().getString(R.string.btn_start_c));
                buttonPreferences.setText(getResources().getString(R.string.txt_pref_c));
                buttonRank.setText(getResources().getString(R.string.txt_rank_c));
                buttonOtherGames.setText(getResources().getString(R.string.btn_other_games_c));
                buttonFullVersion.setText(getResources().getString(R.string.txt_full_ver_c));
                break;
            case 4:
                buttonStart.setText(getResources().getString(R.string.btn_start_j));
                buttonPreferences.setText(getResources().getString(R.string.txt_pref_j));
                buttonRank.setText(getResources().getString(R.string.txt_rank_j));
                buttonOtherGames.setText(getResources().getString(R.string.btn_other_games_j));
                buttonFullVersion.setText(getResources().getString(R.string.txt_full_ver_j));
                break;
            case 5:
                buttonStart.setText(getResources().getString(R.string.btn_start_s));
                buttonPreferences.setText(getResources().getString(R.string.txt_pref_s));
                buttonRank.setText(getResources().getString(R.string.txt_rank_s));
                buttonOtherGames.setText(getResources().getString(R.string.btn_other_games_s));
                buttonFullVersion.setText(getResources().getString(R.string.txt_full_ver_s));
                break;
            // Catches code 1 and also any value without a case, such as 0 or 6, so every button
            // always gets a label.
            default:
                buttonStart.setText(getResources().getString(R.string.btn_start_e));
                buttonPreferences.setText(getResources().getString(R.string.txt_pref_e));
                buttonRank.setText(getResources().getString(R.string.txt_rank_e));
                buttonOtherGames.setText(getResources().getString(R.string.btn_other_games_e));
                buttonFullVersion.setText(getResources().getString(R.string.txt_full_ver_e));
                break;
        }

        // The targets are passed in as classes. Adding a menu entry therefore needs a button, its
        // label in all five cases, and one more call here.
        openOnClick(buttonStart, MEGMA02013.class);
        openOnClick(buttonPreferences, MEGMA01030.class);
        openOnClick(buttonRank, MEGMA03010.class);
        openOnClick(buttonOtherGames, MEGMA03020.class);
        openOnClick(buttonFullVersion, MEGMA01040.class);
    }

    /**
     * screen is final so the anonymous listener can capture it. The intent carries only the target
     * class and no extras, and the menu is not finished, so it stays open under the screen it
     * starts.
     */
    private void openOnClick(Button button, final Class<?> screen) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MEGMA01020.this, screen));
            }
        });
    }
}
