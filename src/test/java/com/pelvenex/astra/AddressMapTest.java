/*
 * Robolectric tests of the address and map screens, run against the fed XML. In the first path a
 * company in the address list leads to its addresses, and an address button opens a map with one
 * marker. The product and near-discount maps each mark several shops. mapText reads the map
 * fragment's view as text, with one line for the camera and one per marker, so each assert
 * compares the whole map at once. The location tests set the GPS or network last known fix before
 * the screen opens, because Neardiscountmaps reads it only once its shops have loaded.
 */
package com.pelvenex.astra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AddressMapTest {

	@Test
	public void addressListOpensCompanyAddresses() {
		Screens.feed();
		Alloptionmenu menu = Screens.open(Alloptionmenu.class);
		menu.findViewById(R.id.btaddress).performClick();
		AddressActivity companies = Screens.follow(menu, AddressActivity.class);
		Screens.tapRow(Screens.loadedList(companies), 0);
		Intent sent = Screens.started(companies, Companyaddress.class);
		// The tapped row sends the company's id and name on as pr_id and pr_name, the same two
		// extras the next test passes by hand.
		assertEquals("3", sent.getStringExtra("pr_id"));
		assertEquals("Prodavnica Šumadija", sent.getStringExtra("pr_name"));

		Companyaddress addresses = Screens.open(Companyaddress.class, sent);
		// The label and the company name are joined by four spaces, and the assert matches them
		// exactly.
		assertEquals("Adresar:    Prodavnica Šumadija", Screens.text(addresses.getWindow().getDecorView(), R.id.text_companyname));
		ListView list = Screens.loadedList(addresses);
		assertEquals(2, list.getAdapter().getCount());
		// Position 1 is the second address. Passing no recycled view makes the adapter build a
		// fresh row from its data.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Niš", Screens.text(row, R.id.citycompanyname));
		assertEquals("Obrenovićeva 5", Screens.text(row, R.id.adresa));
		assertEquals("018 222 333", Screens.text(row, R.id.telephone));
	}

	@Test
	public void addressButtonShowsItOnTheMap() {
		Screens.feed();
		Intent company = new Intent().putExtra("pr_id", "7").putExtra("pr_name", "Tehno Žika");
		Companyaddress addresses = Screens.open(Companyaddress.class, company);
		ListView list = Screens.loadedList(addresses);
		list.getAdapter().getView(0, null, list).findViewById(R.id.add).performClick();
		Mapcompaddress map = Screens.follow(addresses, Mapcompaddress.class);
		// A single marker at zoom 15 with hue 120 and its info window open. The lines of the other
		// maps carry no hue.
		assertEquals("camera 43.8914,20.3497 zoom 15.0\n"
				+ "marker Čačak | Gradsko šetalište 2 | 43.8914,20.3497 | hue 120.0 | info window open", mapText(map));
	}

	@Test
	public void productMapButtonMarksEveryAddressOfTheCompany() {
		Screens.feed();
		Intent catalog = new Intent().putExtra("pr_id", "101").putExtra("company", "Prodavnica Šumadija")
				.putExtra("company_id", "3").putExtra("company_pic", "http://promo.example/app/images/logo3.png")
				.putExtra("discountname", "Nedeljna akcija – čokolade");
		ProductActivity product = Screens.open(ProductActivity.class, catalog);
		product.findViewById(R.id.gm).performClick();
		Allshopmaps map = Screens.follow(product, Allshopmaps.class);
		// The markers appear only after the addresses have loaded, so the test waits for a marker
		// line before comparing.
		Screens.waitUntil(() -> mapText(map).contains("marker"));
		assertEquals("camera 44.8125,20.4612 zoom 12.0\n"
				+ "marker Prodavnica Šumadija | Kneza Miloša 12 | 44.8125,20.4612\n"
				+ "marker Prodavnica Šumadija | Obrenovićeva 5 | 43.3209,21.8958", mapText(map));
	}

	@Test
	public void nearDiscountMapCentresOnLastKnownLocation() {
		Screens.feed();
		// last_location asks GPS first, so this fix at 44.8,20.5 wins over the first shop's
		// 44.8125,20.4612.
		knownLocation(LocationManager.GPS_PROVIDER, 44.8, 20.5);
		Alloptionmenu menu = Screens.open(Alloptionmenu.class);
		menu.findViewById(R.id.btneardiscount).performClick();
		Neardiscountmaps map = Screens.follow(menu, Neardiscountmaps.class);
		Screens.waitUntil(() -> mapText(map).contains("marker"));
		// Markers follow feed order, and their titles and snippets pass through
		// LazyAdapter.repair.
		assertEquals("camera 44.8,20.5 zoom 12.0\n"
				+ "marker Prodavnica Šumadija | Kneza Miloša 12, Beograd | 44.8125,20.4612\n"
				+ "marker Market Đurđevak | Bulevar oslobođenja 30, Novi Sad | 45.2671,19.8335\n"
				+ "marker Tehno Žika | Gradsko šetalište 2, Čačak | 43.8914,20.3497", mapText(map));
	}

	@Test
	public void nearDiscountMapFallsBackToNetworkThenFirstShop() {
		Screens.feed();
		// With no GPS fix, last_location falls back to NETWORK_PROVIDER, and the camera goes to
		// 45.0,20.0.
		knownLocation(LocationManager.NETWORK_PROVIDER, 45.0, 20.0);
		Neardiscountmaps network = Screens.open(Neardiscountmaps.class);
		Screens.waitUntil(() -> mapText(network).contains("marker"));
		// Only the camera line is checked. The full text is the failure message.
		assertTrue(mapText(network), mapText(network).startsWith("camera 45.0,20.0 zoom 12.0\n"));

		// With the network fix cleared and GPS never set, last_location returns null, so
		// show_shops aims the camera at the first shop.
		knownLocation(LocationManager.NETWORK_PROVIDER, null);
		Neardiscountmaps none = Screens.open(Neardiscountmaps.class);
		Screens.waitUntil(() -> mapText(none).contains("marker"));
		assertTrue(mapText(none), mapText(none).startsWith("camera 44.8125,20.4612 zoom 12.0\n"));
	}

	private static String mapText(FragmentActivity screen) {
		// support-v4 wraps the fragment's own view, the stand-in's TextView, in a frame.
		View view = screen.getSupportFragmentManager().findFragmentById(R.id.map).getView();
		return ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
	}

	private static void knownLocation(String provider, double lat, double lon) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lon);
		// The (String, Location) overload is the only one that can take null, which is how a
		// provider's fix gets cleared.
		knownLocation(provider, location);
	}

	private static void knownLocation(String provider, Location location) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(provider, location);
	}
}
