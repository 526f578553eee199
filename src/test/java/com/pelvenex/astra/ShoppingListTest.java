/*
 * Exercises the shopping-list screens in Robolectric: creating a list, adding a catalogue product
 * through Slinsertproduct, showing and deleting products and lists, and a DataBaseHandler upgrade.
 * Tests seed lists and products straight into DataBaseHandler and read them back with stored.
 * Screens are chained by opening the Intent that the previous screen started (Screens.follow).
 * Tests that open ProductActivity call Screens.feed first, because the catalogue rows come from
 * the FeedServer.
 */
package com.pelvenex.astra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {

	/**
	 * The first catalogue product's name, also used by openList for seeded rows, so stored strings
	 * and row titles compare equal.
	 */
	private static final String CHOCOLATE = "Čokolada mlečna 100g";
	private static final String SHOP = "Prodavnica Šumadija";
	private static final String OFFER = "Nedeljna akcija – čokolade";
	/**
	 * Sent as company_pic and expected back unchanged on the Intent that leads to
	 * Newshlistactivity.
	 */
	private static final String LOGO = "http://promo.example/app/images/logo3.png";
	/**
	 * The toasts expected after a successful insert and after one refused because the list already
	 * holds the product.
	 */
	private static final String ADDED = "Proizvod ubacen u kupovnu listu";
	private static final String REFUSED = "Proizvod vec postoji u kupovnoj listi";

	@Test
	public void newListIsSavedAndListedNumbered() {
		Shopinglistmenu menu = Screens.open(Shopinglistmenu.class);
		assertEquals("Još nemate kreiranu kupovnu listu.", getTextOfLatestToast());
		menu.findViewById(R.id.newshlist).performClick();
		assertTrue(menu.isFinishing());
		// Read from the inside out: open the form that the menu started, save "Vikend", open the
		// Shopinglistmenu Intent that the save started, then wait for its adapter.
		ListView list = Screens.loadedList(Screens.open(Shopinglistmenu.class,
				save(Screens.follow(menu, Newshlistactivity.class), Shopinglistmenu.class)));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1.", Screens.text(row(list, 0), R.id.txtordinalnumber));
		assertEquals("Vikend", Screens.text(row(list, 0), R.id.txtTitle));
	}

	@Test
	public void addWithoutListCreatesOneAndReturnsToTheCatalogue() {
		Screens.feed();
		ProductActivity products = tapAdd(catalogue());
		// With no list saved, tapping add shows a dialog; its positive button leads to creating a
		// list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted by the click before the test checks finishing and the started
		// Intent.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(products.isFinishing());
		// The extras carry the catalogue id, company id and logo, so saving the new list can lead
		// back to the same catalogue.
		Intent create = Screens.started(products, Newshlistactivity.class);
		assertEquals("101", create.getStringExtra("pr_id"));
		assertEquals("3", create.getStringExtra("company_id"));
		assertEquals(LOGO, create.getStringExtra("company_pic"));
		// This time save returns an Intent for ProductActivity; that catalogue is reopened with it
		// and add is tapped again.
		ProductActivity again = tapAdd(save(Screens.open(Newshlistactivity.class, create), ProductActivity.class));
		assertEquals(SHOP + "  -  " + OFFER, text(again, R.id.text_companyname));
		// Now that a list exists, add goes straight to Slinsertproduct with the product's title.
		assertEquals(CHOCOLATE, Screens.started(again, Slinsertproduct.class).getStringExtra("pr_title"));
	}

	/**
	 * With one list, Slinsertproduct inserts at once and finishes, and the same Intent again is
	 * refused without changing the list. With two lists, it shows a list to pick from, and
	 * duplicates are refused per list.
	 */
	@Test
	public void insertAddsToTheOnlyListOrToTheTappedOne() {
		Screens.feed();
		lists("Vikend");
		Intent add = Screens.started(tapAdd(catalogue()), Slinsertproduct.class);
		assertTrue(Screens.open(Slinsertproduct.class, add).isFinishing());
		assertEquals(ADDED, getTextOfLatestToast());
		// The stored format: name, image URL, regular and discount price, separated by spaces and
		// ended by ';'.
		String stored = CHOCOLATE + " http://promo.example/app/images/p1001.png 150,00 119,99;";
		assertEquals(stored, stored(1));
		Screens.open(Slinsertproduct.class, add);
		assertEquals(REFUSED, getTextOfLatestToast());
		assertEquals(stored, stored(1));

		lists("Slava");
		// With two lists, the screen asks which list to use, through the row tapped below.
		ListView choice = (ListView) Screens.open(Slinsertproduct.class, add).findViewById(R.id.list);
		assertEquals(View.VISIBLE, choice.getVisibility());
		View row = Screens.tapRow(choice, 1);
		assertEquals("2.", Screens.text(row, R.id.txtordinalnumber));
		assertEquals("Slava", Screens.text(row, R.id.txtTitle));
		assertEquals(ADDED, getTextOfLatestToast());
		assertEquals(stored, stored(2));
		// Row 0 is list 1, which already holds the product, so the refusal toast is expected and
		// list 1 is unchanged.
		Screens.tapRow((ListView) Screens.open(Slinsertproduct.class, add).findViewById(R.id.list), 0);
		assertEquals(REFUSED, getTextOfLatestToast());
		assertEquals(stored, stored(1));
	}

	@Test
	public void tappedListShowsItsProducts() {
		Shopinglistproduct shown = openList();
		assertEquals("Kupovna lista:    Vikend", text(shown, R.id.text_shlistname));
		ListView list = Screens.loadedList(shown);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals(CHOCOLATE, Screens.text(first, R.id.title));
		assertEquals("150,00", Screens.text(first, R.id.pricereg));
		// Tests only the strike-through bit, so other paint flags do not affect the result.
		assertTrue((((TextView) first.findViewById(R.id.pricereg)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("119,99", Screens.text(first, R.id.pricediscount));
		View second = row(list, 1);
		assertEquals("220,00", Screens.text(second, R.id.pricediscount));
		// The second product's seeded prices are equal, and its regular price is hidden rather
		// than struck through.
		assertEquals(View.INVISIBLE, second.findViewById(R.id.pricereg).getVisibility());
		// scrolling, the list reuses the second row's view for the first product
		assertEquals(View.VISIBLE, list.getAdapter().getView(0, second, list).findViewById(R.id.pricereg).getVisibility());
	}

	/**
	 * Each delete button finishes its screen and starts Deleteproduct, which then starts the
	 * screen again with the shorter list.
	 */
	@Test
	public void deleteButtonsRemoveTheProductAndTheList() {
		Shopinglistproduct shown = openList();
		row(Screens.loadedList(shown), 0).findViewById(R.id.delete).performClick();
		assertTrue(shown.isFinishing());
		Shopinglistproduct again = deleted(shown, Shopinglistproduct.class);
		assertEquals("Kupovna lista:    Vikend", text(again, R.id.text_shlistname));
		ListView left = Screens.loadedList(again);
		assertEquals(1, left.getAdapter().getCount());
		assertEquals("Sok od đumbira 1l", Screens.text(row(left, 0), R.id.title));

		Shopinglistmenu menu = Screens.open(Shopinglistmenu.class);
		row(Screens.loadedList(menu), 0).findViewById(R.id.button_del).performClick();
		assertTrue(menu.isFinishing());
		ListView lists = Screens.loadedList(deleted(menu, Shopinglistmenu.class));
		assertEquals(1, lists.getAdapter().getCount());
		assertEquals("Slava", Screens.text(row(lists, 0), R.id.txtTitle));
		// Deleting list 1 also leaves no products stored for it, while list 2 keeps its own.
		assertEquals("", stored(1));
		// "null" appears because product() stores no image, and string concatenation prints a null
		// image as "null".
		assertEquals("Šećer kristal 1kg null 110,00 95,00;", stored(2));
	}

	@Test
	public void upgradeRecreatesTheTablesAndPibIsStored() {
		lists("Vikend");
		DataBaseHandler db = db();
		// Calls the upgrade directly, from version 1 to 2, on the open writable database;
		// afterwards the saved list is gone.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getshlistcountnumber());
		assertEquals(1, db.updatepib(new HashMap<String, String>(Map.of("sifravred", "101234567"))));
	}

	/** A tap on the first of two lists in Shopinglistmenu. */
	private static Shopinglistproduct openList() {
		// The lists get ids 1 and 2 in insertion order, which the product calls below rely on to
		// fill "Vikend" and "Slava".
		lists("Vikend", "Slava");
		product(1, CHOCOLATE, "150,00", "119,99");
		product(1, "Sok od đumbira 1l", "220,00", "220,00");
		product(2, "Šećer kristal 1kg", "110,00", "95,00");
		Shopinglistmenu menu = Screens.open(Shopinglistmenu.class);
		Screens.tapRow(Screens.loadedList(menu), 0);
		return Screens.follow(menu, Shopinglistproduct.class);
	}

	/** Catalogue 101 with the extras that Companipromotion sends. */
	private static Intent catalogue() {
		// Builds the Intent directly, with string extras only, including "shlist" set to "0".
		return new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("pr_id", "101")
				.putExtra("company", SHOP).putExtra("company_id", "3").putExtra("company_pic", LOGO)
				.putExtra("discountname", OFFER).putExtra("shlist", "0");
	}

	/** A tap on the add button of the catalogue's first product. */
	private static ProductActivity tapAdd(Intent intent) {
		ProductActivity products = Screens.open(ProductActivity.class, intent);
		row(Screens.loadedList(products), 0).findViewById(R.id.add).performClick();
		return products;
	}

	/** Saves a list named "Vikend"; the Intent of the screen the form goes back to. */
	private static Intent save(Newshlistactivity form, Class<? extends Activity> back) {
		((EditText) form.findViewById(R.id.list_edit)).setText("Vikend");
		form.findViewById(R.id.button_newlist).performClick();
		return Screens.started(form, back);
	}

	/** The screen that Deleteproduct opens after a delete button. */
	private static <T extends Activity> T deleted(Activity from, Class<T> screen) {
		// Two hops: from the screen to Deleteproduct, then from Deleteproduct to the expected
		// screen.
		return Screens.follow(Screens.follow(from, Deleteproduct.class), screen);
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate a fresh row each time.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(Activity screen, int id) {
		// Searches the whole window's decor view, so any view of the screen can be read by id.
		return Screens.text(screen.getWindow().getDecorView(), id);
	}

	/** Name, image, regular and discount price of the list's products. */
	private static String stored(int list) {
		// Stays empty when the list has no products, which the list-deletion test relies on.
		String all = "";
		for (Productlist p : db().getproductlist(list)) {
			all += p.getName() + " " + p.getimage() + " " + p.getregularprice() + " " + p.getdiscountprice() + ";";
		}
		return all;
	}

	private static void lists(String... names) {
		for (String name : names) {
			// Map.of is immutable, so its entries are copied into a HashMap before being passed
			// on.
			db().addnewlist(new HashMap<String, String>(Map.of("listname", name)));
		}
	}

	private static void product(int list, String name, String regular, String discount) {
		// The list id is passed as text, e.g. 1 becomes "1".
		db().addnewproduct(new HashMap<String, String>(Map.of("listid", "" + list, "productname", name,
				"regularprice", regular, "discountprice", discount)));
	}

	private static DataBaseHandler db() {
		return new DataBaseHandler(RuntimeEnvironment.getApplication());
	}
}
