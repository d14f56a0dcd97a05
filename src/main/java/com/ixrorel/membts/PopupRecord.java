/*
 * Shows a record screen and returns the player's name to the activity that opened it. onCreate
 * reads the rank, the four time parts and an image index from the launching Intent, and loads a
 * card image as the background. It then fills every label from string resources chosen by the
 * shared MainActivity.languageCode. Clicking OK reads the name field and passes it back as the
 * "name" extra with RESULT_OK before finishing. Back presses are ignored and touches inside the
 * window are consumed, so OK is the only way this code closes the popup.
 */
package com.ixrorel.membts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupRecord extends Activity {
	
	/**
	 * Label views are looked up in onCreate after setContentView, since findViewById finds nothing
	 * before the layout is set.
	 */
	private TextView textViewRecord, textViewCongrats, textViewRecordRank, 
	textViewRecordTitle, textViewNameTitle;
	private Button buttonOk;
	/**
	 * Looked up only inside the OK click handler, not in onCreate.
	 */
	private EditText editTextName;
	private ImageView imageViewBackground;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_record);
		
		String resourceName = "";
		int resourceId = 0;
		
		CardList cardList = new CardList();
		
		Intent intent = getIntent();
		// getInt returns 0 and getString returns null for a missing key, and a null time part
		// would appear as the text null in the time label.
		int imageIndex = intent.getIntExtra("imageIndex", 0);
		int rank = intent.getExtras().getInt("place");
		String hour = intent.getExtras().getString("hour");
		String minute = intent.getExtras().getString("minute");
		String second = intent.getExtras().getString("second");
		String centisecond = intent.getExtras().getString("centisecond");
		
		imageViewBackground = findViewById(R.id.imageViewBackground);
		// The card's image resource name becomes a drawable id at runtime: a name x is looked up
		// as "@drawable/x" in this app's package, and getIdentifier returns 0 when no such
		// drawable exists.
		resourceName = "@drawable/" + cardList.getCardItem(imageIndex).getImageResource();
		resourceId = this.getResources().getIdentifier(resourceName, null, getPackageName());
		imageViewBackground.setImageResource(resourceId);
		
		textViewCongrats = findViewById(R.id.textViewCongrats);
		textViewRecordRank = findViewById(R.id.textViewRecordRank);
		textViewRecordTitle = findViewById(R.id.textViewRecordTitle);
		textViewNameTitle = findViewById(R.id.textViewNameTitle);
		buttonOk = findViewById(R.id.buttonOK);
		
		// Only the languageCode 5 branch and the fallback branch fill rankSTR; the other branches
		// put the bare number between their two rank strings.
		String rankSTR = "";
		
		// Each branch sets the same five resources with a different suffix: 2 picks _k, 3 picks
		// _c, 4 picks _j and 5 picks _s, while any other value, including 0 or 1, falls through to
		// the _e set.
		if (MainActivity.languageCode == 2) {
			textViewCongrats.setText(this.getResources().getString(R.string.txt_cong_k));
			textViewRecordRank.setText(this.getResources().getString(R.string.txt_record_rank1_k) + " " +
					Integer.toString(rank) + " " + this.getResources().getString(R.string.txt_record_rank2_k));
			textViewRecordTitle.setText(this.getResources().getString(R.string.txt_record_k));
			textViewNameTitle.setText(this.getResources().getString(R.string.txt_name_k));
			buttonOk.setText(this.getResources().getString(R.string.btn_ok_k));
		}
		else if(MainActivity.languageCode == 3){
			textViewCongrats.setText(this.getResources().getString(R.string.txt_cong_c));
			textViewRecordRank.setText(this.getResources().getString(R.string.txt_record_rank1_c) + " " +
					Integer.toString(rank) + " " + this.getResources().getString(R.string.txt_record_rank2_c));
			textViewRecordTitle.setText(this.getResources().getString(R.string.txt_record_c));
			textViewNameTitle.setText(this.getResources().getString(R.string.txt_name_c));
			buttonOk.setText(this.getResources().getString(R.string.btn_ok_c));
		}
		else if(MainActivity.languageCode == 4){
			textViewCongrats.setText(this.getResources().getString(R.string.txt_cong_j));
			textViewRecordRank.setText(this.getResources().getString(R.string.txt_record_rank1_j) + " " +
					Integer.toString(rank) + " " + this.getResources().getString(R.string.txt_record_rank2_j));
			textViewRecordTitle.setText(this.getResources().getString(R.string.txt_record_j));
			textViewNameTitle.setText(this.getResources().getString(R.string.txt_name_j));
			buttonOk.setText(this.getResources().getString(R.string.btn_ok_j));
		}
		else if(MainActivity.languageCode == 5){
			
			// Ranks 1 to 7 get spelled-out ordinal words, and any other rank is the number plus
			// TO, so rank 8 shows as 8TO.
			switch(rank)
			{
			case 1:
				rankSTR = "PRIMERO";
				break;
			case 2:
				rankSTR = "SEGUNDO";
				break;
			case 3:
				rankSTR = "TERCERO";
				break;
			case 4:
				rankSTR = "CUARTO";
				break;
			case 5:
				rankSTR = "QUINTO";
				break;
			case 6:
				rankSTR = "SEXTO";
				break;
			case 7:
				rankSTR = "S\u00c9PTIMO";
				break;
			default:
				rankSTR = rank + "TO";
				break;
			}
			
			textViewCongrats.setText(this.getResources().getString(R.string.txt_cong_s));
			textViewRecordRank.setText(this.getResources().getString(R.string.txt_record_rank1_s) + " " +
					rankSTR + " " + this.getResources().getString(R.string.txt_record_rank2_s));
			textViewRecordTitle.setText(this.getResources().getString(R.string.txt_record_s));
			textViewNameTitle.setText(this.getResources().getString(R.string.txt_name_s));
			buttonOk.setText(this.getResources().getString(R.string.btn_ok_s));
		}
		else {
			
			// Only ranks 1 to 3 have special suffixes and every other value takes th, so rank 12
			// gives 12th and the label reads the first rank text, 12th and the second rank text,
			// joined by spaces.
			switch(rank)
			{
			case 1:
				rankSTR = "1st";
				break;
			case 2:
				rankSTR = "2nd";
				break;
			case 3:
				rankSTR = "3rd";
				break;
			default:
				rankSTR = rank + "th";
				break;
			}
			
			textViewCongrats.setText(this.getResources().getString(R.string.txt_cong_e));
			textViewRecordRank.setText(this.getResources().getString(R.string.txt_record_rank1_e) + " " +
					rankSTR + " " + this.getResources().getString(R.string.txt_record_rank2_e));
			textViewRecordTitle.setText(this.getResources().getString(R.string.txt_record_e));
			textViewNameTitle.setText(this.getResources().getString(R.string.txt_name_e));
			buttonOk.setText(this.getResources().getString(R.string.btn_ok_e));
		}
		
		textViewRecord = findViewById(R.id.textViewRecord);	
		
		// The time is shown exactly as passed, e.g. "00", "01", "23", "45" gives "00:01:23:45";
		// padding is up to the caller.
		textViewRecord.setText(hour + ":" + minute + ":" + second + ":" + centisecond);
		
		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The field is read at click time, so whatever text it holds then is returned,
				// which may be an empty string.
				editTextName = findViewById(R.id.editTextName);
				Intent i = new Intent();
				i.putExtra("name", editTextName.getText().toString());
				// setResult comes before finish so that the result travels back with the closing
				// activity.
				setResult(RESULT_OK, i);
				finish();
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches outside the window are reported as not handled, and every other touch returns
		// true and counts as consumed.
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			return false;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Swallowing the back key keeps the popup open until OK sets a result.
		return;
	}

}
