package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

/**
 * Splash screen shown before Mainmenu, unless the isSplashEnabled preference is turned off.
 */
public class Kataloziintro extends Activity {
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	private final Handler splashHandler = new Handler();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kataloziintro_layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preference is read on every resume and defaults to true when it has never been
		// stored.
		boolean isSplashEnabled = PreferenceManager.getDefaultSharedPreferences(
				this).getBoolean("isSplashEnabled", true);
		if (isSplashEnabled) {
			// After 3000 ms, Mainmenu starts and the splash finishes, so Back does not return to
			// it.
			splashHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					/* Create an Intent that will start the Menu-Activity. */
					Intent mainIntent = new Intent(Kataloziintro.this,
							Mainmenu.class);
					Kataloziintro.this.startActivity(mainIntent);
					Kataloziintro.this.finish();
				}
			}, SPLASH_DISPLAY_LENGTH);
		} else {
			finish();
			Intent mainIntent = new Intent(this, Mainmenu.class);
			startActivity(mainIntent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A splash left before its delay opens nothing; the next resume waits again.
		splashHandler.removeCallbacksAndMessages(null);
	}
}
