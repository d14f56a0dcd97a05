/*
 * Runs a timed memory-matching game on a grid of 48 face-down image cards, and ranks finished
 * times in a seven-place table kept in shared preferences. The Start button drives a four-state
 * cycle. Dealing places 24 images in pairs and starts a preview, the stopwatch runnable turns
 * every card down when the preview ends, and later presses pause or resume the clock. One tap
 * listener, shared by all card views, flips cards two at a time and hides matched pairs; on the
 * last pair it stops the clock, stages a shifted ranking if the time earns a place, and opens a
 * popup. onActivityResult commits the staged record when that popup returns OK, while the Exit
 * button and the Back key both stop the clock and ask before leaving.
 */
package com.ixrorel.membts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
 * Game state lives in plain fields that the button, card and dialog listeners and the stopwatch
 * runnable all read and write. All of them run on the main thread, and none of them uses locking.
 */
public class MEGMA02013 extends AppCompatActivity {
	
	/**
	 * Name of the preferences file that holds the ranking. Each place from first to seventh has
	 * three keys, such as first_record, first_name and first_level.
	 */
	private final static String SHARED_RANK = "rank";
	/**
	 * Saved as the level of any record set on this screen, as a string.
	 */
	private final static String GAME_LEVEL = "3";
	
	/**
	 * These three values serve as ids for the sounds registered in onCreate and passed to
	 * playSound.
	 */
	private final static int START_GAME = 0;
	private final static int RIGHT_CHOICE = 1;
	private final static int WRONG_CHOICE = 2;
	
	/**
	 * Number of card views. The deal fills them with 24 images, two of each, so this must stay
	 * twice the image range used by the random pick and by getImageIndex.
	 */
	private final static int TOTAL_CARD = 48;
	
	/**
	 * Values of gameStatus. START_MODE waits for a deal, READY_MODE shows all faces during the
	 * preview, PLAY_MODE accepts card taps, and PAUSE_MODE has the clock stopped and the faces
	 * hidden.
	 */
	private final static int START_MODE = 1;
	private final static int READY_MODE = 2;
	private final static int PLAY_MODE = 3;
	private final static int PAUSE_MODE = 4;
	
	private int gameStatus;
	/**
	 * Slot indices 0 to 47 of the one or two cards turned up in the current try, or -1 when none
	 * is up. While secondCardIndex is set, a pair is showing and taps are ignored until the
	 * delayed reset clears both.
	 */
	private int firstCardIndex;
	private int secondCardIndex;
	/**
	 * Cards still on the board. Each match takes 2 off, and 0 ends the game.
	 */
	private int remainCard;
	
	private Button buttonStart;
	private Button buttonExit;
	private ImageView imageViewPicture01, imageViewPicture02, imageViewPicture03, imageViewPicture04
			, imageViewPicture05, imageViewPicture06, imageViewPicture07, imageViewPicture08
			, imageViewPicture09, imageViewPicture10, imageViewPicture11, imageViewPicture12
			, imageViewPicture13, imageViewPicture14, imageViewPicture15, imageViewPicture16
			, imageViewPicture17, imageViewPicture18, imageViewPicture19, imageViewPicture20
			, imageViewPicture21, imageViewPicture22, imageViewPicture23, imageViewPicture24
			, imageViewPicture25, imageViewPicture26, imageViewPicture27, imageViewPicture28
			, imageViewPicture29, imageViewPicture30, imageViewPicture31, imageViewPicture32
			, imageViewPicture33, imageViewPicture34, imageViewPicture35, imageViewPicture36
			, imageViewPicture37, imageViewPicture38, imageViewPicture39, imageViewPicture40
			, imageViewPicture41, imageViewPicture42, imageViewPicture43, imageViewPicture44
			, imageViewPicture45, imageViewPicture46, imageViewPicture47, imageViewPicture48;
	/**
	 * Supplies, through getCardItem, a drawable name for each image index that the deal stores.
	 */
	CardList cardList;
	/**
	 * Image index 0 to 23 for each card slot; slot n belongs to the view numbered n+1. Every slot
	 * is set to -1 before each deal, so getImageIndex does not count the last game's images.
	 */
	private int[] arrayCard = new int[TOTAL_CARD];
	
	TextView textViewTimer; 
	/**
	 * Created anew on each deal and used to post the stopwatch runnable. It is null until the
	 * first deal, which is why exits in START_MODE do not touch it.
	 */
	Handler stopwatchHandler;
	
	/**
	 * startTime is the uptime at which the clock last started, millisecondTime is the time since
	 * then, and timeBuff is the sum of all earlier running spans. The time shown is timeBuff plus
	 * millisecondTime.
	 */
	private long startTime;
	private long timeBuff;
	private long millisecondTime;
	private long updateTime = 0L;
	/**
	 * Parts of the elapsed time as of the last tick. The preview check, the resume check and the
	 * saved record all read these values rather than the clock.
	 */
	private int currentSecond;
	private int currentMinute;
	private int currentHour;
	private int currentCentiSecond;
	
	/**
	 * Finished time as an eight-digit HHMMSSCC string, compared as an integer against the stored
	 * ranks.
	 */
	String currentRecord;
	/**
	 * Holds the staged ranking edits. It is created when a finished time earns a place and
	 * committed only in onActivityResult.
	 */
	private SharedPreferences.Editor editor = null;
	/**
	 * Preference keys of the place the new record takes, and recordPlace holds that place from 1
	 * to 7. They are kept from the finish until the popup result arrives.
	 */
	private String newRecordKey;
	private String newNameKey;
	private String newLevelKey;
	private int recordPlace;
	
	private AdView adView;
	
	private boolean play = false;	
	private int soundPlay;
	private SoundPool soundPool;
	/**
	 * Wraps the sound pool and plays sounds by the ids registered in onCreate.
	 */
	private SoundManager soundManager;
	
	/**
	 * Texts of the exit dialog, chosen by language code in onCreate.
	 */
	private String textExitTitle;
	private String textHomeMessage;
	private String textButtonYes;
	private String textButtonNo;
	
	/**
	 * Builds the screen: it locks the orientation, hides the system bars, sets the initial state,
	 * picks texts by language, finds the views, loads the sounds and the banner ad, and wires the
	 * listeners. No cards are dealt here; the board waits in START_MODE for the Start button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.megma02013);

		// Immersive sticky full screen hides the status and navigation bars; a swipe from a screen
		// edge shows them for a short time.
		View decorView = getWindow().getDecorView();
		int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		decorView.setSystemUiVisibility(uiOptions);

		// Initial state: nothing has been dealt, no card is up, and the count covers a full board.
		gameStatus = START_MODE;
		secondCardIndex = -1;
		firstCardIndex = -1;
		remainCard = TOTAL_CARD;
		
		// Looked up by image index whenever a face must be drawn, both in the deal and when faces
		// are shown again.
		cardList = new CardList();
		
		buttonStart = findViewById(R.id.buttonStart);
		buttonExit = findViewById(R.id.buttonExit);

		// Language codes 2 to 5 each pick their own string set, and any other value falls back to
		// the default set. The pause and play labels below follow the same mapping.
		switch (MainActivity.languageCode) {
			case 2:
				buttonStart.setText(getResources().getString(R.string.btn_start_k));
				buttonExit.setText(getResources().getString(R.string.btn_exit_k));
				textExitTitle = getResources().getString(R.string.finish_title_k);
				textHomeMessage = getResources().getString(R.string.home_message_k);
				textButtonYes = getResources().getString(R.string.btn_yes_k);
				textButtonNo = getResources().getString(R.string.btn_no_k);
				break;
			case 3:
				buttonStart.setText(getResources().getString(R.string.btn_start_c));
				buttonExit.setText(getResources().getString(R.string.btn_exit_c));
				textExitTitle = getResources().getString(R.string.finish_title_c);
				textHomeMessage = getResources().getString(R.string.home_message_c);
				textButtonYes = getResources().getString(R.string.btn_yes_c);
				textButtonNo = getResources().getString(R.string.btn_no_c);
				break;
			case 4:
				buttonStart.setText(getResources().getString(R.string.btn_start_j));
				buttonExit.setText(getResources().getString(R.string.btn_exit_j));
				textExitTitle = getResources().getString(R.string.finish_title_j);
				textHomeMessage = getResources().getString(R.string.home_message_j);
				textButtonYes = getResources().getString(R.string.btn_yes_j);
				textButtonNo = getResources().getString(R.string.btn_no_j);
				break;
			case 5:
				buttonStart.setText(getResources().getString(R.string.btn_start_s));
				buttonExit.setText(getResources().getString(R.string.btn_exit_s));
				textExitTitle = getResources().getString(R.string.finish_title_s);
				textHomeMessage = getResources().getString(R.string.home_message_s);
				textButtonYes = getResources().getString(R.string.btn_yes_s);
				textButtonNo = getResources().getString(R.string.btn_no_s);
				break;
			default:
				buttonStart.setText(getResources().getString(R.string.btn_start_e));
				buttonExit.setText(getResources().getString(R.string.btn_exit_e));
				textExitTitle = getResources().getString(R.string.finish_title_e);
				textHomeMessage = getResources().getString(R.string.home_message_e);
				textButtonYes = getResources().getString(R.string.btn_yes_e);
				textButtonNo = getResources().getString(R.string.btn_no_e);
				break;
		}
		// Each card view is kept in a field only so the tap listener can be attached below. The
		// rest of the code finds card views again by building their names.
		textViewTimer = findViewById(R.id.textViewTimer);
		imageViewPicture01 = findViewById(R.id.imageViewPicture01);
		imageViewPicture02 = findViewById(R.id.imageViewPicture02);
		imageViewPicture03 = findViewById(R.id.imageViewPicture03);
		imageViewPicture04 = findViewById(R.id.imageViewPicture04);
		imageViewPicture05 = findViewById(R.id.imageViewPicture05);
		imageViewPicture06 = findViewById(R.id.imageViewPicture06);
		imageViewPicture07 = findViewById(R.id.imageViewPicture07);
		imageViewPicture08 = findViewById(R.id.imageViewPicture08);
		imageViewPicture09 = findViewById(R.id.imageViewPicture09);
		imageViewPicture10 = findViewById(R.id.imageViewPicture10);
		imageViewPicture11 = findViewById(R.id.imageViewPicture11);
		imageViewPicture12 = findViewById(R.id.imageViewPicture12);
		imageViewPicture13 = findViewById(R.id.imageViewPicture13);
		imageViewPicture14 = findViewById(R.id.imageViewPicture14);
		imageViewPicture15 = findViewById(R.id.imageViewPicture15);
		imageViewPicture16 = findViewById(R.id.imageViewPicture16);
		imageViewPicture17 = findViewById(R.id.imageViewPicture17);
		imageViewPicture18 = findViewById(R.id.imageViewPicture18);
		imageViewPicture19 = findViewById(R.id.imageViewPicture19);
		imageViewPicture20 = findViewById(R.id.imageViewPicture20);
		imageViewPicture21 = findViewById(R.id.imageViewPicture21);
		imageViewPicture22 = findViewById(R.id.imageViewPicture22);
		imageViewPicture23 = findViewById(R.id.imageViewPicture23);
		imageViewPicture24 = findViewById(R.id.imageViewPicture24);
		imageViewPicture25 = findViewById(R.id.imageViewPicture25);
		imageViewPicture26 = findViewById(R.id.imageViewPicture26);
		imageViewPicture27 = findViewById(R.id.imageViewPicture27);
		imageViewPicture28 = findViewById(R.id.imageViewPicture28);
		imageViewPicture29 = findViewById(R.id.imageViewPicture29);
		imageViewPicture30 = findViewById(R.id.imageViewPicture30);
		imageViewPicture31 = findViewById(R.id.imageViewPicture31);
		imageViewPicture32 = findViewById(R.id.imageViewPicture32);
		imageViewPicture33 = findViewById(R.id.imageViewPicture33);
		imageViewPicture34 = findViewById(R.id.imageViewPicture34);
		imageViewPicture35 = findViewById(R.id.imageViewPicture35);
		imageViewPicture36 = findViewById(R.id.imageViewPicture36);
		imageViewPicture37 = findViewById(R.id.imageViewPicture37);
		imageViewPicture38 = findViewById(R.id.imageViewPicture38);
		imageViewPicture39 = findViewById(R.id.imageViewPicture39);
		imageViewPicture40 = findViewById(R.id.imageViewPicture40);
		imageViewPicture41 = findViewById(R.id.imageViewPicture41);
		imageViewPicture42 = findViewById(R.id.imageViewPicture42);
		imageViewPicture43 = findViewById(R.id.imageViewPicture43);
		imageViewPicture44 = findViewById(R.id.imageViewPicture44);
		imageViewPicture45 = findViewById(R.id.imageViewPicture45);
		imageViewPicture46 = findViewById(R.id.imageViewPicture46);
		imageViewPicture47 = findViewById(R.id.imageViewPicture47);
		imageViewPicture48 = findViewById(R.id.imageViewPicture48);
		
		// SoundPool.Builder needs API 21. Older devices use the old constructor, which is limited
		// here to one stream at a time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			soundPool = new SoundPool.Builder()
					.build();
		} else {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		// Registers the three sounds under the choice constants 0 to 2, so playSound is called
		// with those same constants.
		soundManager = new SoundManager(this, soundPool);
        soundManager.addSound(START_GAME, R.raw.start);
        soundManager.addSound(RIGHT_CHOICE, R.raw.right);
        soundManager.addSound(WRONG_CHOICE, R.raw.wrong);
        
        // Sets up the ad library with the app id from resources, then requests a banner for the ad
        // view in the layout.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
        
        // The Start button does one of four things, chosen by gameStatus: it deals and begins the
        // preview, pauses a preview, pauses play, or resumes from a pause. Its label switches
        // between the start, pause and play texts to show the next action.
        buttonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (gameStatus == START_MODE) {
					
					// Cleared first because getImageIndex counts every slot, so it must only see
					// images placed in this deal.
					for (int n=0;n<TOTAL_CARD;n++) {
						arrayCard[n] = -1;
					}
					// Deals slot by slot. Each slot gets a random image, moved forward by
					// getImageIndex when that image already has two copies. After 48 slots, each
					// of the 24 images is on the board exactly twice.
					for (int m=0;m<TOTAL_CARD;m++) {
						// Example: m = 0 gives imageViewPicture01, the view for slot 0.
						String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
						ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
						Random random = new Random();
						// nextInt(24) gives 0 to 23, the whole image range.
						int rand = random.nextInt(24);
						rand = getImageIndex(rand);
						arrayCard[m] = rand;
						// The card item gives a drawable name, and getIdentifier turns
						// "@drawable/name" into its resource id.
						String imgeCard = "@drawable/" + cardList.getCardItem(rand).getImageResource();
						int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
						imageView.setImageResource(imgeId);
						// Matched cards were made invisible in the last game, so a new deal shows
						// them again.
						if (imageView.getVisibility() != View.VISIBLE) imageView.setVisibility(View.VISIBLE);
						
					}
					
					// Resets every part of the stopwatch, so the new game starts from zero and the
					// preview check begins at second 0.
					remainCard = TOTAL_CARD;
					millisecondTime = 0L;
					startTime = 0L;
					timeBuff = 0L;
					updateTime = 0L;
					currentSecond = 0;
					currentMinute = 0;
					currentHour = 0;
					currentCentiSecond = 0;
					
					// Shown at once; the first tick overwrites it.
					textViewTimer.setText("00:00:00:00");
					
					// A zero delay makes the runnable tick at once. startTime is set just before
					// the post, so the first tick reads about zero.
					stopwatchHandler = new Handler();
					startTime = SystemClock.uptimeMillis();
					stopwatchHandler.postDelayed(runnable, 0);
					// The faces stay up in READY_MODE until the runnable reaches readyTime
					// seconds.
					gameStatus = READY_MODE;
					switch (MainActivity.languageCode) {
						case 2:
							buttonStart.setText(getResources().getString(R.string.btn_pause_k));
							break;
						case 3:
							buttonStart.setText(getResources().getString(R.string.btn_pause_c));
							break;
						case 4:
							buttonStart.setText(getResources().getString(R.string.btn_pause_j));
							break;
						case 5:
							buttonStart.setText(getResources().getString(R.string.btn_pause_s));
							break;
						default:
							buttonStart.setText(getResources().getString(R.string.btn_pause_e));
							break;
					}
				} else if (gameStatus == READY_MODE) {
					// Pause during the preview: every face is turned down, so the layout cannot be
					// seen while the clock is stopped.
					for (int m=0;m<TOTAL_CARD;m++) {
						String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
						ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
						int imgeId = getResources().getIdentifier("@drawable/pic_back", null, getPackageName());
						imageView.setImageResource(imgeId);
					}
					// Adds the running span to timeBuff before the tick is removed. Resume then
					// sets a new startTime, so time spent paused is never counted.
					timeBuff += millisecondTime;
					stopwatchHandler.removeCallbacks(runnable);
					gameStatus = PAUSE_MODE;
					switch (MainActivity.languageCode) {
						case 2:
							buttonStart.setText(getResources().getString(R.string.btn_play_k));
							break;
						case 3:
							buttonStart.setText(getResources().getString(R.string.btn_play_c));
							break;
						case 4:
							buttonStart.setText(getResources().getString(R.string.btn_play_j));
							break;
						case 5:
							buttonStart.setText(getResources().getString(R.string.btn_play_s));
							break;
						default:
							buttonStart.setText(getResources().getString(R.string.btn_play_e));
							break;
					}
				} else if (gameStatus == PLAY_MODE) {
					// Pause during play takes the same steps as a preview pause; the one or two
					// cards that were up are also turned down.
					for (int m=0;m<TOTAL_CARD;m++) {
						String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
						ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
						int imgeId = getResources().getIdentifier("@drawable/pic_back", null, getPackageName());
						imageView.setImageResource(imgeId);
					}
					timeBuff += millisecondTime;
					stopwatchHandler.removeCallbacks(runnable);
					gameStatus = PAUSE_MODE;
					switch (MainActivity.languageCode) {
						case 2:
							buttonStart.setText(getResources().getString(R.string.btn_play_k));
							break;
						case 3:
							buttonStart.setText(getResources().getString(R.string.btn_play_c));
							break;
						case 4:
							buttonStart.setText(getResources().getString(R.string.btn_play_j));
							break;
						case 5:
							buttonStart.setText(getResources().getString(R.string.btn_play_s));
							break;
						default:
							buttonStart.setText(getResources().getString(R.string.btn_play_e));
							break;
					}
				} else if (gameStatus == PAUSE_MODE) {
					// The choice uses the time of the last tick. Example: if readyTime were 5, a
					// pause at 00:00:03 brings back the preview with all faces in READY_MODE, and
					// the runnable still ends it at second 5. A pause at 00:00:12 resumes play
					// instead.
					if (currentHour == 0 && currentMinute == 0 && currentSecond <= MainActivity.readyTime) {
						// Still within the preview time: show all cards again
						for (int m=0;m<TOTAL_CARD;m++) {
							String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
							ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
							String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
							int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
							imageView.setImageResource(imgeId);
							gameStatus = READY_MODE;
						}
					} else {
						// Resume in play: only the cards still recorded as open are turned up
						// again. A pair that was showing stays up until its delayed reset.
						int m;
						if (firstCardIndex >= 0){
							m = firstCardIndex;
							String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
							ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
							String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
							int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
							imageView.setImageResource(imgeId);
						}
						if (secondCardIndex >= 0){
							m = secondCardIndex;
							String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
							ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
							String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
							int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
							imageView.setImageResource(imgeId);
							gameStatus = PLAY_MODE;
						}
						gameStatus = PLAY_MODE;
					}
					// A new startTime with timeBuff unchanged continues the clock from the total
					// reached at the pause.
					startTime = SystemClock.uptimeMillis();
					stopwatchHandler.postDelayed(runnable, 0);
					
					switch (MainActivity.languageCode) {
						case 2:
							buttonStart.setText(getResources().getString(R.string.btn_pause_k));
							break;
						case 3:
							buttonStart.setText(getResources().getString(R.string.btn_pause_c));
							break;
						case 4:
							buttonStart.setText(getResources().getString(R.string.btn_pause_j));
							break;
						case 5:
							buttonStart.setText(getResources().getString(R.string.btn_pause_s));
							break;
						default:
							buttonStart.setText(getResources().getString(R.string.btn_pause_e));
							break;
					}
				}
			}
		});
        
        // Stops the game, then asks whether to leave. Yes opens the MEGMA01020 screen; No restarts
        // the clock and shows again what was showing. In PAUSE_MODE the No answer changes nothing,
        // so the game stays paused.
        buttonExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no game has been dealt yet, stopwatchHandler may never have been created. The
				// clock is only stopped once a game has started, and not again when a pause already
				// stopped it and added its time.
				if (gameStatus != START_MODE && gameStatus != PAUSE_MODE) {
					for (int m=0;m<TOTAL_CARD;m++) {
						String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
						ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
						int imgeId = getResources().getIdentifier("@drawable/pic_back", null, getPackageName());
						imageView.setImageResource(imgeId);
					}
					timeBuff += millisecondTime;
					stopwatchHandler.removeCallbacks(runnable);
				}
									
				// setCancelable(false) means only the two buttons can close the dialog. Closing it
				// any other way would leave the clock stopped with gameStatus still in READY_MODE
				// or PLAY_MODE.
				AlertDialog.Builder builder = new AlertDialog.Builder(MEGMA02013.this);
		        builder.setTitle(textExitTitle)
		        		.setMessage(textHomeMessage)
		        		.setCancelable(false)
				       .setPositiveButton(textButtonYes, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // Opens MEGMA01020 without restarting the clock.
				        	   Intent intentStart = new Intent(MEGMA02013.this, MEGMA01020.class);
				               startActivity(intentStart);
				           }
				       })
				       .setNegativeButton(textButtonNo, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // The exit left gameStatus unchanged, so it still tells which view
				        	   // to restore: all faces for a preview, or the open cards for play.
				        	   if (gameStatus == READY_MODE) {
									for (int m=0;m<TOTAL_CARD;m++) {
										String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
										ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
										String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
										int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
										imageView.setImageResource(imgeId);
									}
									startTime = SystemClock.uptimeMillis();
									stopwatchHandler.postDelayed(runnable, 0);
									
								} else if (gameStatus == PLAY_MODE) {
									// The clock restarts only while cards remain on the board.
									if (remainCard > 0) {
										int m = 0;
										if (firstCardIndex >= 0){
											m = firstCardIndex;
											String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
											ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
											String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
											int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
											imageView.setImageResource(imgeId);
										}
										if (secondCardIndex >= 0){
											m = secondCardIndex;
											String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
											ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
											String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
											int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
											imageView.setImageResource(imgeId);
										}
										startTime = SystemClock.uptimeMillis();
										stopwatchHandler.postDelayed(runnable, 0);
									}
								}
					           // Closes the dialog after the view and the clock have been
					           // restored.
					           dialog.cancel();
				           }
				       });
		        
		        AlertDialog alert = builder.create();
		        alert.show();
			}
		});
        
        // One listener serves all 48 card views and learns which card was tapped from the view's
        // resource name.
        View.OnClickListener myOnlyhandler = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps count only in PLAY_MODE and while fewer than two cards are up. During the
				// preview, a pause or the confirm delay they are ignored.
				if (gameStatus == PLAY_MODE & secondCardIndex < 0) {
					int tappedCardId = v.getId();
					// The card number is the two-digit suffix of the view's entry name
					int entryNameLength = getResources().getResourceEntryName(tappedCardId).length();
					// Example: imageViewPicture07 ends in 07, so tappedIndex is 6.
					int tappedIndex = Integer.parseInt(getResources().getResourceEntryName(tappedCardId).substring(entryNameLength-2, entryNameLength)) - 1;
					// A tap on the card already open as first does nothing, so a card cannot be
					// matched with itself.
					if (tappedIndex != firstCardIndex) {
						ImageView imageView = findViewById(tappedCardId);
						String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[tappedIndex]).getImageResource();
						int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
						imageView.setImageResource(imgeId);
												
						// The first tap of a try fills firstCardIndex; the second fills
						// secondCardIndex and starts the check.
						if (firstCardIndex < 0) {
							firstCardIndex = tappedIndex;
						} else {
							secondCardIndex = tappedIndex;
						}
						if (secondCardIndex >= 0 ) {
							// Two cards match when their slots hold the same image index.
							if (arrayCard[firstCardIndex] == arrayCard[secondCardIndex]) {
								soundManager.playSound(RIGHT_CHOICE);
								
								// Views are found from their indices by name, the same way as in
								// the deal.
								String imageViewName = "imageViewPicture" + String.format("%02d", firstCardIndex+1);
								ImageView imageView1 = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
								// Matched cards are made invisible rather than removed, so the
								// grid keeps its shape. Invisible views receive no taps.
								imageView1.setVisibility(View.INVISIBLE);
								
								imageViewName = "imageViewPicture" + String.format("%02d", secondCardIndex+1);
								imageView1 = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
								imageView1.setVisibility(View.INVISIBLE);
								
								// Example: the first match leaves 46, and the 24th leaves 0 and
								// ends the game.
								remainCard = remainCard -2;
								if (remainCard > 0) {
									// While cards remain, a popup shows the matched image. Request
									// code 1 is also used for the record popup, so
									// onActivityResult receives the result of both.
									Intent intentHit = new Intent(MEGMA02013.this, PopupHit.class);
			                		intentHit.putExtra("imageIndex", arrayCard[tappedIndex]);
			                		startActivityForResult (intentHit, 1);
								} else {
									// Last pair: the clock stops and the board returns to
									// START_MODE, so Start deals a new game.
									timeBuff += millisecondTime;
									stopwatchHandler.removeCallbacks(runnable);
									gameStatus = START_MODE;
									switch (MainActivity.languageCode) {
										case 2:
											buttonStart.setText(getResources().getString(R.string.btn_start_k));
											break;
										case 3:
											buttonStart.setText(getResources().getString(R.string.btn_start_c));
											break;
										case 4:
											buttonStart.setText(getResources().getString(R.string.btn_start_j));
											break;
										case 5:
											buttonStart.setText(getResources().getString(R.string.btn_start_s));
											break;
										default:
											buttonStart.setText(getResources().getString(R.string.btn_start_e));
											break;
									}
									
									// Built from the values of the last tick. Example: 0 h 1 min 5
									// s 34 cs gives 00010534, which parses to 10534; a smaller
									// value is a faster time.
									currentRecord = String.format("%02d", currentHour)+String.format("%02d", currentMinute)+String.format("%02d", currentSecond)+String.format("%02d", currentCentiSecond);
									
									// Shift lower ranks down and reserve the slot for the new record
									SharedPreferences shared = getSharedPreferences(SHARED_RANK, MODE_PRIVATE);
									// A place with no stored record reads as 99999999, so any
									// finished time fits into an empty place.
									String firstRecord = shared.getString("first_record", "99999999");
									String secondRecord = shared.getString("second_record", "99999999");
									String thirdRecord = shared.getString("third_record", "99999999");
									String fourthRecord = shared.getString("fourth_record", "99999999");
									String fifthRecord = shared.getString("fifth_record", "99999999");
									String sixthRecord = shared.getString("sixth_record", "99999999");
									String seventhRecord = shared.getString("seventh_record", "99999999");
									// The first place whose stored time is not less than the new
									// time is chosen, so with <= a tie goes above the older
									// record. The branch stages moving that place and every place
									// below it down by one, which drops the old seventh. Writing
									// the new entry is left to onActivityResult.
									if (Integer.parseInt(currentRecord) <= Integer.parseInt(firstRecord)) {
										editor = shared.edit();
										editor.putString("seventh_record", sixthRecord);
										editor.putString("sixth_record",fifthRecord);
										editor.putString("fifth_record",fourthRecord);
										editor.putString("fourth_record",thirdRecord);
										editor.putString("third_record",secondRecord);
										// Every shift copies from the rank above, and all reads
										// come from shared rather than from the editor, so the
										// order of these puts does not matter.
										editor.putString("second_record",firstRecord);
										editor.putString("seventh_name",shared.getString("sixth_name", ""));
										editor.putString("sixth_name",shared.getString("fifth_name", ""));
										editor.putString("fifth_name",shared.getString("fourth_name", ""));
										editor.putString("fourth_name",shared.getString("third_name", ""));
										editor.putString("third_name",shared.getString("second_name", ""));
										editor.putString("second_name",shared.getString("first_name", ""));
										editor.putString("seventh_level",shared.getString("sixth_level", ""));
										editor.putString("sixth_level",shared.getString("fifth_level", ""));
										editor.putString("fifth_level",shared.getString("fourth_level", ""));
										editor.putString("fourth_level",shared.getString("third_level", ""));
										editor.putString("third_level",shared.getString("second_level", ""));
										editor.putString("second_level",shared.getString("first_level", ""));
										
										// Records where the new entry goes once the popup returns
										// a name.
										recordPlace = 1;
										newRecordKey = "first_record";
										newNameKey = "first_name";
										newLevelKey = "first_level";
										
										Intent intentRecord = new Intent(MEGMA02013.this, PopupRecord.class);
										// "imageIndex" is the image of the pair just matched.
										// tappedIndex holds the card tapped last, and it matches
										// the first card's image.
										intentRecord.putExtra("imageIndex", arrayCard[tappedIndex]);
										// The popup receives the place number and the time parts
										// as two-digit strings.
										intentRecord.putExtra("place", recordPlace);
										intentRecord.putExtra("hour", String.format("%02d", currentHour));
										intentRecord.putExtra("minute", String.format("%02d", currentMinute));
										intentRecord.putExtra("second", String.format("%02d", currentSecond));
										intentRecord.putExtra("centisecond", String.format("%02d", currentCentiSecond));
		                				startActivityForResult (intentRecord, 1);
		                				
									} else if (Integer.parseInt(currentRecord) <= Integer.parseInt(secondRecord)) {
										editor = shared.edit();
										editor.putString("seventh_record", sixthRecord);
										editor.putString("sixth_record",fifthRecord);
										editor.putString("fifth_record",fourthRecord);
										editor.putString("fourth_record",thirdRecord);
										editor.putString("third_record",secondRecord);
										editor.putString("seventh_name",shared.getString("sixth_name", ""));
										editor.putString("sixth_name",shared.getString("fifth_name", ""));
										editor.putString("fifth_name",shared.getString("fourth_name", ""));
										editor.putString("fourth_name",shared.getString("third_name", ""));
										editor.putString("third_name",shared.getString("second_name", ""));
										editor.putString("seventh_level",shared.getString("sixth_level", ""));
										editor.putString("sixth_level",shared.getString("fifth_level", ""));
										editor.putString("fifth_level",shared.getString("fourth_level", ""));
										editor.putString("fourth_level",shared.getString("third_level", ""));
										editor.putString("third_level",shared.getString("second_level", ""));
										
										recordPlace = 2;
										newRecordKey = "second_record";
										newNameKey = "second_name";
										newLevelKey = "second_level";
										
										Intent intentRecord = new Intent(MEGMA02013.this, PopupRecord.class);
										intentRecord.putExtra("imageIndex", arrayCard[tappedIndex]);
										intentRecord.putExtra("place", recordPlace);
										intentRecord.putExtra("hour", String.format("%02d", currentHour));
										intentRecord.putExtra("minute", String.format("%02d", currentMinute));
										intentRecord.putExtra("second", String.format("%02d", currentSecond));
										intentRecord.putExtra("centisecond", String.format("%02d", currentCentiSecond));
		                				startActivityForResult (intentRecord, 1);
		                				
									} else if (Integer.parseInt(currentRecord) <= Integer.parseInt(thirdRecord)) {
										editor = shared.edit();
										editor.putString("seventh_record", sixthRecord);
										editor.putString("sixth_record",fifthRecord);
										editor.putString("fifth_record",fourthRecord);
										editor.putString("fourth_record",thirdRecord);
										editor.putString("seventh_name",shared.getString("sixth_name", ""));
										editor.putString("sixth_name",shared.getString("fifth_name", ""));
										editor.putString("fifth_name",shared.getString("fourth_name", ""));
										editor.putString("fourth_name",shared.getString("third_name", ""));
										editor.putString("seventh_level",shared.getString("sixth_level", ""));
										editor.putString("sixth_level",shared.getString("fifth_level", ""));
										editor.putString("fifth_level",shared.getString("fourth_level", ""));
										editor.putString("fourth_level",shared.getString("third_level", ""));
										
										recordPlace = 3;
										newRecordKey = "third_record";
										newNameKey = "third_name";
										newLevelKey = "third_level";
										
										Intent intentRecord = new Intent(MEGMA02013.this, PopupRecord.class);
										intentRecord.putExtra("imageIndex", arrayCard[tappedIndex]);
										intentRecord.putExtra("place", recordPlace);
										intentRecord.putExtra("hour", String.format("%02d", currentHour));
										intentRecord.putExtra("minute", String.format("%02d", currentMinute));
										intentRecord.putExtra("second", String.format("%02d", currentSecond));
										intentRecord.putExtra("centisecond", String.format("%02d", currentCentiSecond));
		                				startActivityForResult (intentRecord, 1);
		                				
									} else if (Integer.parseInt(currentRecord) <= Integer.parseInt(fourthRecord)) {
										editor = shared.edit();
										editor.putString("seventh_record", sixthRecord);
										editor.putString("sixth_record",fifthRecord);
										editor.putString("fifth_record",fourthRecord);
										editor.putString("seventh_name",shared.getString("sixth_name", ""));
										editor.putString("sixth_name",shared.getString("fifth_name", ""));
										editor.putString("fifth_name",shared.getString("fourth_name", ""));
										editor.putString("seventh_level",shared.getString("sixth_level", ""));
										editor.putString("sixth_level",shared.getString("fifth_level", ""));
										editor.putString("fifth_level",shared.getString("fourth_level", ""));
										
										recordPlace = 4;
										newRecordKey = "fourth_record";
										newNameKey = "fourth_name";
										newLevelKey = "fourth_level";
										
										Intent intentRecord = new Intent(MEGMA02013.this, PopupRecord.class);
										intentRecord.putExtra("imageIndex", arrayCard[tappedIndex]);
										intentRecord.putExtra("place", recordPlace);
										intentRecord.putExtra("hour", String.format("%02d", currentHour));
										intentRecord.putExtra("minute", String.format("%02d", currentMinute));
										intentRecord.putExtra("second", String.format("%02d", currentSecond));
										intentRecord.putExtra("centisecond", String.format("%02d", currentCentiSecond));
		                				startActivityForResult (intentRecord, 1);
		                				
									} else if (Integer.parseInt(currentRecord) <= Integer.parseInt(fifthRecord)) {
										editor = shared.edit();
										editor.putString("seventh_record", sixthRecord);
										editor.putString("sixth_record",fifthRecord);
										editor.putString("seventh_name",shared.getString("sixth_name", ""));
										editor.putString("sixth_name",shared.getString("fifth_name", ""));
										editor.putString("seventh_level",shared.getString("sixth_level", ""));
										editor.putString("sixth_level",shared.getString("fifth_level", ""));
										
										recordPlace = 5;
										newRecordKey = "fifth_record";
										newNameKey = "fifth_name";
										newLevelKey = "fifth_level";
										
										Intent intentRecord = new Intent(MEGMA02013.this, PopupRecord.class);
										intentRecord.putExtra("imageIndex", arrayCard[tappedIndex]);
										intentRecord.putExtra("place", recordPlace);
										intentRecord.putExtra("hour", String.format("%02d", currentHour));
										intentRecord.putExtra("minute", String.format("%02d", currentMinute));
										intentRecord.putExtra("second", String.format("%02d", currentSecond));
										intentRecord.putExtra("centisecond", String.format("%02d", currentCentiSecond));
		                				startActivityForResult (intentRecord, 1);
		                				
									} else if (Integer.parseInt(currentRecord) <= Integer.parseInt(sixthRecord)) {
										editor = shared.edit();
										editor.putString("seventh_record", sixthRecord);
										editor.putString("seventh_name",shared.getString("sixth_name", ""));
										editor.putString("seventh_level",shared.getString("sixth_level", ""));
										
										recordPlace = 6;
										newRecordKey = "sixth_record";
										newNameKey = "sixth_name";
										newLevelKey = "sixth_level";
										
										Intent intentRecord = new Intent(MEGMA02013.this, PopupRecord.class);
										intentRecord.putExtra("imageIndex", arrayCard[tappedIndex]);
										intentRecord.putExtra("place", recordPlace);
										intentRecord.putExtra("hour", String.format("%02d", currentHour));
										intentRecord.putExtra("minute", String.format("%02d", currentMinute));
										intentRecord.putExtra("second", String.format("%02d", currentSecond));
										intentRecord.putExtra("centisecond", String.format("%02d", currentCentiSecond));
		                				startActivityForResult (intentRecord, 1);
		                				
									} else if (Integer.parseInt(currentRecord) <= Integer.parseInt(seventhRecord)) {
										editor = shared.edit();
										
										recordPlace = 7;
										newRecordKey = "seventh_record";
										newNameKey = "seventh_name";
										newLevelKey = "seventh_level";
										
										Intent intentRecord = new Intent(MEGMA02013.this, PopupRecord.class);
										intentRecord.putExtra("imageIndex", arrayCard[tappedIndex]);
										intentRecord.putExtra("place", recordPlace);
										intentRecord.putExtra("hour", String.format("%02d", currentHour));
										intentRecord.putExtra("minute", String.format("%02d", currentMinute));
										intentRecord.putExtra("second", String.format("%02d", currentSecond));
										intentRecord.putExtra("centisecond", String.format("%02d", currentCentiSecond));
		                				startActivityForResult (intentRecord, 1);
		                				
									} else {
										Intent intentHit = new Intent(MEGMA02013.this, PopupHit.class);
				                		intentHit.putExtra("imageIndex", arrayCard[tappedIndex]);
					            	   startActivityForResult (intentHit, 1);
									}
								}
								
							} else {
								// No match: both cards stay face up until the delayed reset below.
								soundManager.playSound(WRONG_CHOICE);
							}
							// Turn both chosen cards face down again after the confirm time
							new Handler().postDelayed(new Runnable() {
							    @Override
							    public void run() {
							    	// Clearing both indices here is what lets the listener accept
							    	// taps again. For a matched pair the views are already
							    	// invisible, so only the reset of the indices has an effect.
							    	if (firstCardIndex >= 0 & secondCardIndex >= 0) {
							    		String imageViewName = "imageViewPicture" + String.format("%02d", firstCardIndex+1);
										ImageView imageView1 = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
										int imgeId1 = getResources().getIdentifier("@drawable/pic_back", null, getPackageName());
										imageView1.setImageResource(imgeId1);
										
										imageViewName = "imageViewPicture" + String.format("%02d", secondCardIndex+1);
										imageView1 = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
										imageView1.setImageResource(imgeId1);
										
										firstCardIndex = secondCardIndex = -1;
							    	}
							    }
							}, MainActivity.confirmTime * 1000);
						}
					}
				}
			}
		};
	    
		// Every card view uses the one listener above.
		imageViewPicture01.setOnClickListener(myOnlyhandler);
    	imageViewPicture02.setOnClickListener(myOnlyhandler);
    	imageViewPicture03.setOnClickListener(myOnlyhandler);
    	imageViewPicture04.setOnClickListener(myOnlyhandler);
    	imageViewPicture05.setOnClickListener(myOnlyhandler);
    	imageViewPicture06.setOnClickListener(myOnlyhandler);
    	imageViewPicture07.setOnClickListener(myOnlyhandler);
    	imageViewPicture08.setOnClickListener(myOnlyhandler);
    	imageViewPicture09.setOnClickListener(myOnlyhandler);
    	imageViewPicture10.setOnClickListener(myOnlyhandler);
    	imageViewPicture11.setOnClickListener(myOnlyhandler);
    	imageViewPicture12.setOnClickListener(myOnlyhandler);
    	imageViewPicture13.setOnClickListener(myOnlyhandler);
    	imageViewPicture14.setOnClickListener(myOnlyhandler);
    	imageViewPicture15.setOnClickListener(myOnlyhandler);
    	imageViewPicture16.setOnClickListener(myOnlyhandler);
    	imageViewPicture17.setOnClickListener(myOnlyhandler);
    	imageViewPicture18.setOnClickListener(myOnlyhandler);
    	imageViewPicture19.setOnClickListener(myOnlyhandler);
    	imageViewPicture20.setOnClickListener(myOnlyhandler);
    	imageViewPicture21.setOnClickListener(myOnlyhandler);
    	imageViewPicture22.setOnClickListener(myOnlyhandler);
    	imageViewPicture23.setOnClickListener(myOnlyhandler);
    	imageViewPicture24.setOnClickListener(myOnlyhandler);
    	imageViewPicture25.setOnClickListener(myOnlyhandler);
    	imageViewPicture26.setOnClickListener(myOnlyhandler);
    	imageViewPicture27.setOnClickListener(myOnlyhandler);
    	imageViewPicture28.setOnClickListener(myOnlyhandler);
    	imageViewPicture29.setOnClickListener(myOnlyhandler);
    	imageViewPicture30.setOnClickListener(myOnlyhandler);
    	imageViewPicture31.setOnClickListener(myOnlyhandler);
    	imageViewPicture32.setOnClickListener(myOnlyhandler);
    	imageViewPicture33.setOnClickListener(myOnlyhandler);
    	imageViewPicture34.setOnClickListener(myOnlyhandler);
    	imageViewPicture35.setOnClickListener(myOnlyhandler);
    	imageViewPicture36.setOnClickListener(myOnlyhandler);
    	imageViewPicture37.setOnClickListener(myOnlyhandler);
    	imageViewPicture38.setOnClickListener(myOnlyhandler);
    	imageViewPicture39.setOnClickListener(myOnlyhandler);
    	imageViewPicture40.setOnClickListener(myOnlyhandler);
    	imageViewPicture41.setOnClickListener(myOnlyhandler);
    	imageViewPicture42.setOnClickListener(myOnlyhandler);
    	imageViewPicture43.setOnClickListener(myOnlyhandler);
    	imageViewPicture44.setOnClickListener(myOnlyhandler);
    	imageViewPicture45.setOnClickListener(myOnlyhandler);
    	imageViewPicture46.setOnClickListener(myOnlyhandler);
    	imageViewPicture47.setOnClickListener(myOnlyhandler);
    	imageViewPicture48.setOnClickListener(myOnlyhandler);

	}
	
	/**
	 * Each tick recomputes the elapsed time, shows it as HH:MM:SS:CC and reposts itself with no
	 * delay, so it keeps running on the main thread until removeCallbacks. It also ends the
	 * preview.
	 */
	public Runnable runnable = new Runnable() {
		
		public void run() {
			// Covers the current running span only; earlier spans are already in timeBuff.
			millisecondTime = SystemClock.uptimeMillis() - startTime;
			updateTime = timeBuff + millisecondTime;
			// Worked example: updateTime 65342 gives 65 whole seconds, then minute 1, second 5,
			// and the two-digit field shows the hundredths, 65342 % 1000 / 10 = 34.
			currentSecond = (int) (updateTime / 1000);
			currentMinute = currentSecond / 60;
			// Hours are never wrapped, so past 99 hours the hour field shows more than two digits.
			currentHour =  currentMinute / 60;
			currentMinute = currentMinute % 60;
			currentSecond = currentSecond % 60;
			currentCentiSecond = (int)(updateTime % 1000 / 10);
			textViewTimer.setText(String.format("%02d", currentHour)
											+ ":" + String.format("%02d", currentMinute)
											+ ":" + String.format("%02d", currentSecond)
											+ ":" + String.format("%02d", currentCentiSecond));
			// Posted before the preview check, so the next tick is already queued when this one
			// switches to play.
			stopwatchHandler.postDelayed(this, 0);
				
			// Preview time is over: hide all cards and start play
			if (gameStatus == READY_MODE) {
				// The exact-second test works because ticks follow each other with no delay. Once
				// gameStatus is PLAY_MODE, this block does not run again in this game.
				if (currentHour == 0 && currentMinute == 0 && currentSecond == MainActivity.readyTime) {
					for (int m=0;m<TOTAL_CARD;m++) {
						String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
						ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
						int imgeId = getResources().getIdentifier("@drawable/pic_back", null, getPackageName());
						imageView.setImageResource(imgeId);
					}
					gameStatus = PLAY_MODE;
					// The start sound marks the moment the cards turn down and play begins.
					soundManager.playSound(START_GAME);
				}
			}
			
		}
	};
	
	// Returns the given image index, or the next one that is not yet used twice
	int getImageIndex(int intCard) {
		// Counts copies across all 48 slots. Slots not yet dealt hold -1, which never equals an
		// image index from 0 to 23.
		int copyCount = 0;
		for (int n=0;n<TOTAL_CARD;n++) {
			if (arrayCard[n] == intCard) copyCount++;
		}
		// With two copies already placed, the next image is tried, wrapping from 23 to 0. The
		// recursion ends because, while fewer than 48 cards are dealt, some image still has fewer
		// than two copies, so at most 24 indices are tried.
		if (copyCount > 1) {
			if (intCard+1 < 24) {
				intCard = getImageIndex(intCard+1);
			} else {
				intCard = getImageIndex(0);
			}
		}
		return intCard;
	}

	/**
	 * Receives the result of request 1. On RESULT_OK it adds the new entry to the staged editor
	 * (the finished time, the name returned under "name", and this screen's level) and commits the
	 * whole ranking change at once.
	 */
	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {

            // Any other result leaves the staged edits uncommitted, so the stored ranking stays as
            // it was.
            if (resultCode == RESULT_OK) {

                editor.putString(newRecordKey, currentRecord);
                editor.putString(newNameKey, data.getStringExtra("name"));
                editor.putString(newLevelKey, GAME_LEVEL);

				if (editor != null)
					editor.commit();
            }
		}
	}
	
	/**
	 * super.onBackPressed is never called, so the default Back action does not run. Leaving
	 * happens only through the Yes button of the dialog.
	 */
	@Override
	public void onBackPressed() {
		// The Back key does the same as the Exit button: it hides the faces, stops the clock (unless
		// a pause already did) and asks before leaving.
		if (gameStatus != START_MODE && gameStatus != PAUSE_MODE) {
			for (int m=0;m<TOTAL_CARD;m++) {
				String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
				ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
				int imgeId = getResources().getIdentifier("@drawable/pic_back", null, getPackageName());
				imageView.setImageResource(imgeId);
			}
			timeBuff += millisecondTime;
			stopwatchHandler.removeCallbacks(runnable);
		}
							
		// The same dialog as the Exit button, with the same rules for No.
		AlertDialog.Builder builder = new AlertDialog.Builder(MEGMA02013.this);
        builder.setTitle(textExitTitle)
        		.setMessage(textHomeMessage)
        		.setCancelable(false)
		       .setPositiveButton(textButtonYes, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   Intent intentStart = new Intent(MEGMA02013.this, MEGMA01020.class);
		               startActivity(intentStart);
		           }
		       })
		       .setNegativeButton(textButtonNo, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // gameStatus still tells which view to restore: all faces during a preview,
		        	   // or the open cards in play. In PAUSE_MODE nothing restarts.
		        	   if (gameStatus == READY_MODE) {
							for (int m=0;m<TOTAL_CARD;m++) {
								String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
								ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
								String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
								int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
								imageView.setImageResource(imgeId);
							}
							startTime = SystemClock.uptimeMillis();
							stopwatchHandler.postDelayed(runnable, 0);
							
						} else if (gameStatus == PLAY_MODE) {
							if (remainCard > 0) {
								int m = 0;
								if (firstCardIndex >= 0){
									m = firstCardIndex;
									String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
									ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
									String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
									int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
									imageView.setImageResource(imgeId);
								}
								if (secondCardIndex >= 0){
									m = secondCardIndex;
									String imageViewName = "imageViewPicture" + String.format("%02d", m+1);
									ImageView imageView = findViewById(getResources().getIdentifier(imageViewName, "id", getPackageName()));
									String imgeCard = "@drawable/" + cardList.getCardItem(arrayCard[m]).getImageResource();
									int imgeId = getResources().getIdentifier(imgeCard, null, getPackageName());
									imageView.setImageResource(imgeId);
								}
								startTime = SystemClock.uptimeMillis();
								stopwatchHandler.postDelayed(runnable, 0);
							}
						}
			           dialog.cancel();
		           }
		       });
        
        AlertDialog alert = builder.create();
        alert.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The sound pool holds native audio resources, so it is released with the screen.
		soundPool.release();
	}
}
