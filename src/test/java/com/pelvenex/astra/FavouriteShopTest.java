/*
 * Tests of the favourite-shop screens. Favourites are written straight into the database with
 * addmyshop, then reached through the options screen's button, so the list, a shop's catalogues
 * and the delete are checked end to end. tapMenu calls the screen's own onCreateOptionsMenu and
 * onOptionsItemSelected, so only items the screen really inflates can be tapped. Images load in
 * the background and are waited for.
 */
package com.pelvenex.astra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import feed.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class FavouriteShopTest {
	private static final String LOGO3 = "http://promo.example/app/images/logo3.png";

	/**
	 * Writes one favourite row under the keys shopid, shopname and shopimage.
	 */
	private static void favourite(String id, String name, String image) {
		HashMap<String, String> shop = new HashMap<String, String>();
		shop.put("shopid", id);
		shop.put("shopname", name);
		shop.put("shopimage", image);
		new DataBaseHandler(RuntimeEnvironment.getApplication()).addmyshop(shop);
	}

	/** Opens the favourites as the app does, with the button of the options screen. */
	private static Myfavourshop favourites() {
		Alloptionmenu options = Screens.open(Alloptionmenu.class);
		options.findViewById(R.id.btfavour).performClick();
		return Screens.follow(options, Myfavourshop.class);
	}

	/** Taps an item of the options menu that the screen itself inflates. */
	private static void tapMenu(Activity screen, int id) {
		Menu menu = new RoboMenu(screen);
		// The menu is filled from the screen's own resources, so an id it lacks fails the
		// assertNotNull below instead of passing a null item on.
		screen.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(id);
		assertNotNull("no such menu item", item);
		// The screen must report the item as handled.
		assertTrue(screen.onOptionsItemSelected(item));
	}

	private static String title(ListView list, int position) {
		return Screens.text(list.getAdapter().getView(position, null, list), R.id.title);
	}

	@Test
	public void listsFavouritesAndRefreshRebuildsFromDatabase() {
		Screens.feed();
		favourite("3", "Prodavnica Šumadija", LOGO3);
		Myfavourshop favourites = favourites();
		ListView list = Screens.loadedList(favourites);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Prodavnica Šumadija", Screens.text(row, R.id.title));
		ImageView picture = (ImageView) row.findViewById(R.id.list_image);
		Screens.waitUntil(() -> Screens.showsLoadedImage(picture));

		favourite("7", "Tehno Žika", "http://promo.example/app/images/logo7.png");
		// Refresh finishes this screen and starts a new Myfavourshop. That screen reads the
		// database again and now finds both rows, in the order they were added.
		tapMenu(favourites, R.id.refresh);
		assertTrue(favourites.isFinishing());
		ListView rebuilt = Screens.loadedList(Screens.follow(favourites, Myfavourshop.class));
		assertEquals(2, rebuilt.getAdapter().getCount());
		assertEquals("Tehno Žika", title(rebuilt, 1));
	}

	@Test
	public void shopShowsItsCataloguesAndOpensOne() {
		FeedServer feed = Screens.feed();
		favourite("3", "Prodavnica Šumadija", LOGO3);
		Myfavourshop favourites = favourites();
		Screens.tapRow(Screens.loadedList(favourites), 0);
		Choosenmyshop shop = Screens.follow(favourites, Choosenmyshop.class);
		assertEquals("Prodavnica Šumadija", Screens.text(shop.getWindow().getDecorView(), R.id.text_companyname));
		ListView catalogues = Screens.loadedList(shop);
		// The shop's catalogues are requested with its id, 3.
		assertTrue(feed.requested().contains("http://promo.example/app/discount/serbian/shoppromotion.php?id=3"));
		assertEquals(2, catalogues.getAdapter().getCount());
		assertEquals("Nedeljna akcija – čokolade",
				Screens.text(catalogues.getAdapter().getView(0, null, catalogues), R.id.discount_name));

		Screens.tapRow(catalogues, 1);
		Intent product = Screens.started(shop, ProductActivity.class);
		assertEquals("104", product.getStringExtra("pr_id"));
		assertEquals("Prodavnica Šumadija", product.getStringExtra("company"));
		assertEquals("3", product.getStringExtra("company_id"));
		assertEquals(LOGO3, product.getStringExtra("company_pic"));
		assertEquals("Praznični popust", product.getStringExtra("discountname"));
		// No shopping list exists in this test, so shlist is "0".
		assertEquals("0", product.getStringExtra("shlist"));
	}

	@Test
	public void deleteRemovesShopFromFavourites() {
		Screens.feed();
		favourite("3", "Prodavnica Šumadija", LOGO3);
		favourite("7", "Tehno Žika", "http://promo.example/app/images/logo7.png");
		Myfavourshop favourites = favourites();
		Screens.tapRow(Screens.loadedList(favourites), 0);
		Choosenmyshop shop = Screens.follow(favourites, Choosenmyshop.class);
		Screens.loadedList(shop);

		// Delete removes the shop, shows the toast, finishes, and goes back to Myfavourshop with
		// FLAG_ACTIVITY_CLEAR_TOP, which drops the screens above an existing instance.
		tapMenu(shop, R.id.shopdelete);
		assertEquals("Katalog je uklonjen iz omiljenih kataloga.", ShadowToast.getTextOfLatestToast());
		assertTrue(shop.isFinishing());
		Intent back = Screens.started(shop, Myfavourshop.class);
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Opened from that intent, the list holds only shop 7.
		ListView list = Screens.loadedList(Screens.open(Myfavourshop.class, back));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Tehno Žika", title(list, 0));
	}
}
