/*
 * Robolectric tests of the home screen's slideshow and buttons, the options menu, the city picker,
 * settings, help and the like page. The slideshow test times the real clock: the field at holds
 * when the last slide change was seen, and nextSlide checks that each change falls inside a window
 * after it. The menu tests share click, which taps a view and returns the intent started for the
 * expected class. answer presses a dialog button and idles the main looper so the dismissal runs.
 * product and city join intent extras with "|" so a single assert checks them all.
 */
package com.pelvenex.astra;

import static com.pelvenex.astra.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Milliseconds at the last slide change seen. It is set when a home screen opens and advanced
	 * by nextSlide.
	 */
	private long at;

	@Test
	public void slideshowShowsTheAdsInTurnAndATapOpensTheShownOne() {
		feed();
		Mainmenu home = open(Mainmenu.class);
		at = System.currentTimeMillis();
		// The first slide shows between 900 and 3000 ms after opening. Later slides come 3000 to
		// 6000 ms apart and cycle 101, 102, 103, then 101 again.
		assertEquals("101|Prodavnica Šumadija|3|http://promo.example/app/images/ad101.png|"
				+ "Nedeljna akcija – čokolade|0", product(nextSlide(home, 900, 3000)));
		for (String id : new String[] { "102", "103", "101" }) {
			assertEquals(id, nextSlide(home, 3000, 6000).getStringExtra("pr_id"));
		}
		HashMap<String, String> list = new HashMap<>();
		list.put("listname", "N");
		// With a list saved, a reopened home screen sends shlist "1" on a slide tap.
		new DataBaseHandler(home).addnewlist(list);
		home = open(Mainmenu.class);
		at = System.currentTimeMillis();
		assertEquals("1", nextSlide(home, 900, 3000).getStringExtra("shlist"));
	}

	@Test
	public void leavingTheHomeScreenStopsItsSlideshow() {
		feed();
		ActivityController<Mainmenu> screen = Robolectric.buildActivity(Mainmenu.class).setup();
		Mainmenu home = screen.get();
		// Index 1 shows that the slideshow has started before the screen is left.
		waitUntil(() -> home.currentimageindex == 1);
		screen.pause().stop().destroy();
		// A cancelled java.util.Timer throws IllegalStateException on schedule, so this shows that
		// leaving the screen cancelled its timer.
		assertThrows(IllegalStateException.class, () -> home.timer.schedule(new TimerTask() {
			public void run() {
			}
		}, 1));
	}

	@Test
	public void mainmenuButtonsOpenTheirScreens() {
		feed();
		Mainmenu home = open(Mainmenu.class);
		click(home, R.id.enter, Companipromotion.class);
		click(home, R.id.category, Categorylistfirm.class);
		click(home, R.id.prefer, Myfavourshop.class);
		// With no favourite city stored, mycity asks in a dialog. The negative button starts
		// nothing, and the positive one opens settings.
		home.findViewById(R.id.mycity).performClick();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.mycity).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent ask = started(home, Settingsactivity.class);
		// pr_id names the calling screen, and back in settings returns to it, as here and at the
		// end of the settings test.
		assertEquals("Mainmenu", ask.getStringExtra("pr_id"));
		Settingsactivity settings = open(Settingsactivity.class, ask);
		settings.onBackPressed();
		started(settings, Mainmenu.class);

		// With a favourite city stored, mycity opens CityActivity directly with id 19 and the name
		// "Moj grad".
		prefs().putBoolean("favorite_city", true).putString("city", "19").commit();
		home = open(Mainmenu.class);
		assertEquals("19|Moj grad", city(click(home, R.id.mycity, CityActivity.class)));
		click(home, R.id.enteralloption, Alloptionmenu.class);
		assertTrue(home.isFinishing());
	}

	@Test
	public void authorItemShowsTheAuthorOnBothMenus() {
		feed();
		// Both screens offer the same author item, and its dialog closes on the neutral button.
		for (Activity screen : new Activity[] { open(Mainmenu.class), open(Alloptionmenu.class) }) {
			assertTrue(shadowOf(screen).clickMenuItem(R.id.author));
			assertEquals("Autor aplikacije", shadowOf(dialog()).getTitle());
			assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Studio Primer - biro za računarsko"));
			answer(AlertDialog.BUTTON_NEUTRAL);
		}
	}

	@Test
	public void alloptionmenuButtonsOpenTheirScreens() {
		Alloptionmenu menu = open(Alloptionmenu.class);
		// btmycity stays GONE until a favourite city is stored, and the second half shows it
		// VISIBLE.
		assertEquals(View.GONE, menu.findViewById(R.id.btmycity).getVisibility());
		// Button id and screen class in pairs, walked two at a time below.
		Object[] opens = { R.id.btshlist, Shopinglistmenu.class, R.id.btaddress, AddressActivity.class,
				R.id.btneardiscount, Neardiscountmaps.class, R.id.btdiscount, Companipromotion.class,
				R.id.btcategory, Categorylistfirm.class, R.id.btshop, Allshop.class, R.id.bthelp, Helpapp.class,
				R.id.btfavour, Myfavourshop.class, R.id.btlike, Facebooklikeactivity.class };
		for (int i = 0; i < opens.length; i += 2) {
			click(menu, (Integer) opens[i], (Class<?>) opens[i + 1]);
		}
		assertEquals("Alloptionmenu", click(menu, R.id.btsetting, Settingsactivity.class).getStringExtra("pr_id"));
		// By the end of these taps the menu has finished itself.
		assertTrue(menu.isFinishing());

		prefs().putBoolean("favorite_city", true).putString("city", "9").commit();
		menu = open(Alloptionmenu.class);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.btmycity).getVisibility());
		assertEquals("9|Moj grad", city(click(menu, R.id.btmycity, CityActivity.class)));
	}

	@Test
	public void cityMenuListsTheCitiesAndOpensThePickedOne() {
		Alloptionmenu menu = open(Alloptionmenu.class);
		// Picking position 1 opens CityActivity with id "19" and the name "Niš". The list holds 54
		// cities.
		assertEquals("19|Niš", city(pickCity(menu, 1)));
		assertEquals("Izaberi grad", shadowOf(dialog()).getTitle());
		assertEquals(54, dialog().getListView().getCount());
	}

	@Test
	public void cityShowsItsPromotions() {
		feed();
		Alloptionmenu menu = open(Alloptionmenu.class);
		CityActivity nis = open(CityActivity.class, pickCity(menu, 1));
		assertEquals("Niš", text(nis.getWindow().getDecorView(), R.id.text_companyname));
		ListView list = loadedList(nis);
		assertEquals(1, list.getCount());
		tapRow(list, 0);
		assertEquals("103|Market Đurđevak|5|http://promo.example/app/images/logo5.png|Ćuretina i šunka|0",
				product(started(nis, ProductActivity.class)));
		// The city at position 4 lists no promotions.
		assertEquals(0, loadedList(open(CityActivity.class, pickCity(menu, 4))).getCount());
	}

	@Test
	public void settingsStoreTheCityAndShowTheStoredValues() {
		Alloptionmenu menu = open(Alloptionmenu.class);
		menu.findViewById(R.id.btsetting).performClick();
		Settingsactivity settings = follow(menu, Settingsactivity.class);
		assertTrue(((CheckBoxPreference) settings.findPreference("isSplashEnabled")).isChecked());
		// Item 0 opens the city list, and picking row 1 stores city 19, which shows as the last
		// line of the stored values.
		shadowOf(settings.getListView()).performItemClick(0);
		ListView cities = dialog().getListView();
		assertEquals(54, cities.getCount());
		shadowOf(cities).performItemClick(1);
		// The list posts its closing on the dialog's window, not yet attached under Robolectric.
		((ListPreference) settings.findPreference("city")).getDialog().dismiss();
		// Runs the tasks posted by the dismissal before the next item is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(settings.getListView()).performItemClick(1);

		RoboMenu options = new RoboMenu(settings);
		settings.onCreateOptionsMenu(options);
		assertEquals("Show current settings", options.getItem(0).getTitle());
		settings.onOptionsItemSelected(options.getItem(0));
		assertEquals("\ntrue\n19", text(follow(settings, ShowSettingsActivity.class).getWindow().getDecorView(),
				R.id.settings_text_view));
		settings.onBackPressed();
		started(settings, Alloptionmenu.class);
	}

	@Test
	public void helpAndLikePagesShowTheirContent() {
		Alloptionmenu menu = open(Alloptionmenu.class);
		menu.findViewById(R.id.bthelp).performClick();
		View help = follow(menu, Helpapp.class).getWindow().getDecorView();
		assertTrue(text(help, R.id.tekst).startsWith("Početni ekran: "));
		menu.findViewById(R.id.btlike).performClick();
		WebView page = (WebView) follow(menu, Facebooklikeactivity.class).findViewById(R.id.webView1);
		assertTrue(page.getSettings().getJavaScriptEnabled());
		assertEquals("http://www.facebook.com/sample.shop.page", shadowOf(page).getLastLoadedUrl());
	}

	/** Taps the next slide, due min..max ms after the last. */
	private Intent nextSlide(Mainmenu home, long min, long max) {
		ImageView slide = (ImageView) home.findViewById(R.id.ImageView3_Left);
		Object shown = slide.getDrawable();
		waitUntil(() -> slide.getDrawable() != shown);
		long after = System.currentTimeMillis() - at;
		assertTrue(after + " ms", after >= min && after <= max);
		at += after;
		waitUntil(() -> showsLoadedImage(slide));
		slide.performClick();
		return started(home, ProductActivity.class);
	}

	private static Intent pickCity(Alloptionmenu menu, int position) {
		menu.findViewById(R.id.btcity).performClick();
		shadowOf(dialog().getListView()).performItemClick(position);
		// Idling lets the posted work of the list click run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		return started(menu, CityActivity.class);
	}

	private static Intent click(Activity screen, int button, Class<?> opens) {
		screen.findViewById(button).performClick();
		return started(screen, opens.asSubclass(Activity.class));
	}

	private static void answer(int button) {
		AlertDialog shown = dialog();
		shown.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog must be closed after the button and the idle.
		assertFalse(shown.isShowing());
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String product(Intent i) {
		return String.join("|", i.getStringExtra("pr_id"), i.getStringExtra("company"), i.getStringExtra("company_id"),
				i.getStringExtra("company_pic"), i.getStringExtra("discountname"), i.getStringExtra("shlist"));
	}

	private static String city(Intent i) {
		return i.getStringExtra("city_id") + "|" + i.getStringExtra("city");
	}

	private static SharedPreferences.Editor prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
	}
}
