/*
 * Checks, under Robolectric's paused main looper, when the launcher screen Kataloziintro moves on
 * to Mainmenu. The first test advances virtual time to show that nothing starts before 3000 ms and
 * that Mainmenu starts exactly then. The second turns the "isSplashEnabled" default preference off
 * first and expects the switch without any idling.
 */
package com.pelvenex.astra;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensMainmenuAfterThreeSeconds() {
		Kataloziintro splash = Screens.open(Kataloziintro.class);
		// idleFor advances the looper's virtual clock, so only 2900 ms pass and no real waiting
		// happens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The extra 100 ms brings the total to 2900 + 100 = 3000 ms, the first moment at which the
		// start must have happened.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Screens.started(splash, Mainmenu.class);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashTurnedOffOpensMainmenuAtOnce() {
		// commit writes synchronously, so the value is in place before the screen is created in
		// the next step.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("isSplashEnabled", false).commit();
		Kataloziintro splash = Screens.open(Kataloziintro.class);
		// No idling comes between open and started, so Mainmenu must be started during setup
		// itself.
		Screens.started(splash, Mainmenu.class);
		assertTrue(splash.isFinishing());
	}
}
