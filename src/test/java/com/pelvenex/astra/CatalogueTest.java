/*
 * Robolectric tests of the promotion list, a catalogue's products, the favourites menu item,
 * categories and shops, product info and the image download, all against the fed XML and the app's
 * database through DataBaseHandler. catalogue() opens a catalogue the way a user reaches it, by
 * tapping the first promotion. addList saves shopping lists, and the extras a tap sends onward
 * depend on them. Most tests check the intent each tap starts, the rows the adapters build, and
 * whether images finish loading, which they do in the background.
 */
package com.pelvenex.astra;

import static org.junit.Assert.*;
import static com.pelvenex.astra.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	/**
	 * The first promotion's shop, logo and deal as the feed gives them. They are reused to check
	 * extras and database rows.
	 */
	private static final String SHOP = "Prodavnica Šumadija";
	private static final String LOGO = "http://promo.example/app/images/logo3.png";
	private static final String DEAL = "Nedeljna akcija – čokolade";

	/**
	 * Each call builds a new handler on the application context, and the rows written through one
	 * are read through the next.
	 */
	private static DataBaseHandler db() {
		return new DataBaseHandler(RuntimeEnvironment.getApplication());
	}

	/**
	 * Saves one shopping list under the key listname. With at least one list, a promotion tap
	 * sends shlist "1" instead of "0".
	 */
	private static void addList(String name) {
		HashMap<String, String> values = new HashMap<>();
		values.put("listname", name);
		db().addnewlist(values);
	}

	private static String shown(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * True when any URL the feed server has been asked for ends with end.
	 */
	private static boolean asked(String end) {
		return feed().requested().stream().anyMatch(url -> url.endsWith(end));
	}

	private static ProductActivity catalogue() {
		feed();
		Companipromotion promotions = open(Companipromotion.class);
		tapRow(loadedList(promotions), 0);
		return follow(promotions, ProductActivity.class);
	}

	@Test
	public void promotionTapOpensItsCatalogue() {
		addList("Nedelja");
		feed();
		Companipromotion promotions = open(Companipromotion.class);
		ListView list = loadedList(promotions);
		// The promotions are requested with id=1.
		assertTrue(asked("allpromotion.php?id=1"));
		assertEquals(3, list.getAdapter().getCount());
		View row = tapRow(list, 0);
		assertEquals(SHOP, text(row, R.id.title));
		assertEquals(DEAL, text(row, R.id.discount_name));
		assertEquals("01.12. - 31.12.2026.", text(row, R.id.datevalid));
		// The row image loads in the background, so the test waits until the view shows it.
		waitUntil(() -> showsLoadedImage((ImageView) row.findViewById(R.id.list_image)));
		Intent intent = started(promotions, ProductActivity.class);
		assertEquals("101", intent.getStringExtra("pr_id"));
		assertEquals(SHOP, intent.getStringExtra("company"));
		assertEquals("3", intent.getStringExtra("company_id"));
		assertEquals(LOGO, intent.getStringExtra("company_pic"));
		assertEquals(DEAL, intent.getStringExtra("discountname"));
		assertEquals("1", intent.getStringExtra("shlist"));
	}

	@Test
	public void promotionTapWithoutListsOrNetwork() {
		feed();
		Companipromotion promotions = open(Companipromotion.class);
		ListView list = loadedList(promotions);
		tapRow(list, 1);
		// No list was saved in this test, so shlist is "0".
		assertEquals("0", started(promotions, ProductActivity.class).getStringExtra("shlist"));
		// With the active network gone, the next tap shows the toast, and the assert below shows
		// that no screen was started.
		shadowOf((ConnectivityManager) promotions.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		tapRow(list, 1);
		assertEquals("Aplikacija nije detektovala mrežnu konekciju!!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(promotions).getNextStartedActivity());
	}

	@Test
	public void catalogueShowsProductsBigImageAndMap() {
		ProductActivity product = catalogue();
		// The header joins shop and deal with "  -  ".
		assertEquals(SHOP + "  -  " + DEAL, shown(product, R.id.text_companyname));
		ListView list = loadedList(product);
		assertEquals(3, list.getAdapter().getCount());
		View sale = list.getAdapter().getView(0, null, list);
		assertEquals("Čokolada mlečna 100g", text(sale, R.id.title));
		// The artist view holds the regular price, struck through while duration shows the lower
		// one.
		TextView regular = (TextView) sale.findViewById(R.id.artist);
		assertEquals("150,00", regular.getText().toString());
		assertEquals(View.VISIBLE, regular.getVisibility());
		assertTrue((regular.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("119,99", text(sale, R.id.duration));
		// Row 1 hides the regular price and its cross mark as INVISIBLE, so the row keeps its
		// layout.
		View same = list.getAdapter().getView(1, null, list);
		assertEquals("Sok od đumbira 1l", text(same, R.id.title));
		assertEquals(View.INVISIBLE, same.findViewById(R.id.artist).getVisibility());
		assertEquals(View.INVISIBLE, same.findViewById(R.id.price_text_cross).getVisibility());

		// Tapping the image opens Viewimage, which requests the big variant, p1001big.png, of the
		// product picture.
		sale.findViewById(R.id.list_image).performClick();
		Viewimage big = follow(product, Viewimage.class);
		waitUntil(() -> showsLoadedImage((ImageView) big.findViewById(R.id.ImageView)));
		assertTrue(asked("/p1001big.png"));
		big.findViewById(R.id.btclose).performClick();
		assertTrue(big.isFinishing());

		product.findViewById(R.id.gm).performClick();
		Intent map = started(product, Allshopmaps.class);
		assertEquals("3", map.getStringExtra("company_id"));
		assertEquals(SHOP, map.getStringExtra("companyname"));
	}

	@Test
	public void menuAddsCompanyToFavouritesOnce() {
		ProductActivity product = catalogue();
		// The first tap adds the company and the second only reports that it is already there, so
		// the database holds one row. Its id comes back as the int 3.
		shadowOf(product).clickMenuItem(R.id.shop);
		assertEquals("Dodato u omiljene kataloge", ShadowToast.getTextOfLatestToast());
		shadowOf(product).clickMenuItem(R.id.shop);
		assertEquals("Katalog se nalazi medju omiljenim katalozima.", ShadowToast.getTextOfLatestToast());
		List<Myshop> shops = db().getmyshop();
		assertEquals(1, shops.size());
		Myshop shop = shops.get(0);
		assertEquals(3, shop.getID());
		assertEquals(SHOP, shop.getName());
		assertEquals(LOGO, shop.getPic());
	}

	@Test
	public void categoriesAndShopsLeadToShopProducts() {
		feed();
		Alloptionmenu menu = open(Alloptionmenu.class);
		menu.findViewById(R.id.btcategory).performClick();
		Categorylistfirm categories = follow(menu, Categorylistfirm.class);
		ListView list = loadedList(categories);
		// Four categories, whose icons come from drawables; row 1 shows c2.
		assertEquals(4, list.getAdapter().getCount());
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("Tehnika i računari", text(second, R.id.title));
		ImageView icon = (ImageView) second.findViewById(R.id.list_image);
		assertEquals(R.drawable.c2, shadowOf(icon.getDrawable()).getCreatedFromResId());
		tapRow(list, 0);
		Allshop shops = follow(categories, Allshop.class);
		ListView shopList = loadedList(shops);
		// Allshop takes the tapped category's name as its title.
		assertEquals("Hrana i piće", shops.getTitle().toString());
		assertEquals(2, shopList.getAdapter().getCount());
		// tapRow returns the tapped row, whose title names the shop that is then followed.
		assertEquals("Market Đurđevak", text(tapRow(shopList, 1), R.id.title));
		Shopdiscount discount = follow(shops, Shopdiscount.class);
		ListView products = loadedList(discount);
		assertEquals("Market Đurđevak", shown(discount, R.id.text_companyname));
		assertEquals(1, products.getAdapter().getCount());
		assertEquals("Ćureća prsa 1kg", text(products.getAdapter().getView(0, null, products), R.id.title));

		// The shop button lists all four shops, without a category filter.
		menu.findViewById(R.id.btshop).performClick();
		ListView all = loadedList(follow(menu, Allshop.class));
		assertEquals(4, all.getAdapter().getCount());
	}

	@Test
	public void productinfoShowsExtrasAndLoadsListsOnlyWhenMoreThanOne() {
		feed();
		addList("Nedelja");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Productinfo.class)
				.putExtra("pr_title", "Čokolada mlečna 100g").putExtra("pr_description", "Mlečna čokolada")
				.putExtra("pr_price", "150,00").putExtra("pr_duration", "119,99")
				.putExtra("pr_imagelink", "http://promo.example/app/images/p1001.png");
		Productinfo info = open(Productinfo.class, intent);
		assertEquals("Čokolada mlečna 100g", shown(info, R.id.title));
		assertEquals("Mlečna čokolada", shown(info, R.id.description));
		assertEquals("150,00", shown(info, R.id.artist));
		assertEquals("119,99", shown(info, R.id.duration));
		waitUntil(() -> showsLoadedImage((ImageView) info.findViewById(R.id.list_image)));
		info.findViewById(R.id.add).performClick();
		// With only one list saved, tapping add leaves shoplists empty. After a second list both
		// are loaded, in the order they were saved.
		assertTrue(info.shoplists.isEmpty());
		addList("Praznik");
		info.findViewById(R.id.add).performClick();
		assertEquals(2, info.shoplists.size());
		assertEquals("Praznik", info.shoplists.get(1).getName());
	}

	@Test
	public void downloadSavesImagesIntoAstracontactOnly() {
		feed();
		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root, "astracontact");
		assertFalse(dir.exists());
		Downloadclass download = open(Downloadclass.class);
		// Downloadclass runs in the background and finishes itself when done. It then starts
		// Companipromotion, checked below.
		waitUntil(download::isFinishing);
		assertTrue(new File(dir, "akcija101.png").length() > 0);
		assertTrue(new File(dir, "akcija102.png").length() > 0);
		// The saved images must be inside astracontact and nowhere else under the storage root.
		assertFalse(new File(root, "izvan.png").exists());
		assertTrue(download.isFinishing());
		started(download, Companipromotion.class);
	}
}
