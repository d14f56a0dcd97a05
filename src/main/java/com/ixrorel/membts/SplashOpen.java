/*
 * Splash screen that animates briefly and then hands over to MainActivity. onCreate sets the
 * layout and calls StartAnimations, which fades in the layout, slides in a randomly picked splash
 * image and starts a thread that waits five seconds. That thread then starts MainActivity and
 * finishes the splash. onDestroy reaches the same thread through the splashTread field.
 */
package com.ixrorel.membts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import java.util.Random;

public class SplashOpen extends Activity{
	ImageView imageViewSplash;
	
	Thread splashTread;
	
	@Override 
	public void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    Window window = getWindow(); 
	    window.setFormat(PixelFormat.RGBA_8888); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_open);

		// animates the splash screen and starts the timer thread
		StartAnimations();

	}

	private void StartAnimations() {
		// The layout gets the alpha animation and the image gets the translate animation, and
		// reset with clearAnimation makes each one start from its first frame.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
		anim.reset();
		LinearLayout l = findViewById(R.id.layoutSplashOpen);
		l.clearAnimation();
		l.startAnimation(anim);

		anim = AnimationUtils.loadAnimation(this, R.anim.translate);
		anim.reset();
		imageViewSplash = findViewById(R.id.imageViewSplash);
		imageViewSplash.setScaleType(ScaleType.FIT_XY);
		
		// All three entries name the same drawable, so the same image appears whichever index is
		// drawn.
		int[] splashs = {R.drawable.splash, R.drawable.splash, R.drawable.splash};
		
		Random rand = new Random();
		// nextInt(3) returns 0, 1 or 2, always a valid index into splashs.
		int n = rand.nextInt(splashs.length);
	
		imageViewSplash.setImageDrawable(this.getResources().getDrawable(splashs[n]));
		imageViewSplash.clearAnimation();
		imageViewSplash.startAnimation(anim);

		splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Fifty sleeps of 100 ms make the five-second wait, and an interrupt during
					// any sleep throws InterruptedException, which skips starting MainActivity.
					while (waited < 5000) {
						sleep(100);
						waited += 100;
					}
					Intent intent = new Intent(SplashOpen.this,
							MainActivity.class);
					// No transition animation is played when MainActivity opens.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					SplashOpen.this.finish();
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// finally runs on both the normal and the interrupted path, so the splash is
					// finished either way.
					SplashOpen.this.finish();
				}
			}
		};
		splashTread.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the splash before the wait is over stops the thread, so it opens nothing.
		splashTread.interrupt();
	}

}
