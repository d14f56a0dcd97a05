/*
 * Asks for the display language on first run. The spinner lists the language_set array without its
 * first entry. OK turns the chosen position into a language code, stores it both in
 * MainActivity.languageCode and under "lang_code" in the "pref" preferences, then opens the main
 * menu MEGMA01020. Like the menu, the screen is fixed in portrait with the bars hidden, and it
 * reads in English because no code exists yet.
 */
package com.ixrorel.membts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * First-run language choice. MainActivity opens it while no language is saved; OK saves the
 * choice and opens the main menu.
 */
public class MEGMA01010 extends AppCompatActivity {

    /**
     * The preferences file that holds the language and time settings; the tests read the same
     * "pref" file.
     */
    private static final String SHARED_PREFERENCES = "pref";

    private TextView textViewLanguageTitle;
    private Spinner spinnerLanguage;
    private Button buttonOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.megma01010);

        View decor = this.getWindow().getDecorView();
        // Hides the status and navigation bars; with sticky immersive mode a swipe shows them for
        // a moment without leaving full screen.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // No language is chosen yet, so the screen reads in English.
        textViewLanguageTitle = findViewById(R.id.textViewLanguageTitle);
        buttonOk = findViewById(R.id.buttonOk);
        textViewLanguageTitle.setText(getResources().getString(R.string.txt_lang_e));
        buttonOk.setText(getResources().getString(R.string.btn_ok_e));

        // As in MEGMA01030: entry 0 is not offered, so spinner position p stands for code p + 1.
        spinnerLanguage = findViewById(R.id.spinnerLanguage);
        List<String> languageList = new ArrayList<>
                (Arrays.asList(getResources().getStringArray(R.array.language_set)));
        // The list is copied into an ArrayList because the list from Arrays.asList has a fixed
        // size, and remove on it would throw.
        languageList.remove(0);
        ArrayAdapter<String> languageAdapter = new ArrayAdapter<>(
                this, R.layout.spinner_item, languageList);
        languageAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerLanguage.setAdapter(languageAdapter);

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 gives code 1, which the menu shows in English, and position 1 gives
                // code 2, which it shows in Korean.
                MainActivity.languageCode = spinnerLanguage.getSelectedItemPosition() + 1;
                SharedPreferences.Editor sharedPrefSave =
                        getSharedPreferences(SHARED_PREFERENCES, MODE_PRIVATE).edit();
                sharedPrefSave.putInt("lang_code", MainActivity.languageCode);
                // commit writes at once, so the code is stored before the menu starts; the static
                // field already holds it for the screens of this run.
                sharedPrefSave.commit();

                Intent intent = new Intent(MEGMA01010.this, MEGMA01020.class);
                startActivity(intent);
            }
        });
    }
}
