package com.pelvenex.astra;

import android.app.ProgressDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shows on the map every shop that has a discount now, a marker each with its name and address.
 * The camera goes to the device's last known location when there is one, otherwise to the first
 * shop.
 */
public class Neardiscountmaps extends FragmentActivity {

	static final String URL = "http://promo.example/app/discount/serbian/neardiscount.php";
	static final String KEY_SONG = "song";
	static final String KEY_TITLE = "title";
	static final String KEY_LAT = "latitude";
	static final String KEY_LON = "longitude";
	static final String address = "address";

	GoogleMap map;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> songsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapsnear);

		songsList = new ArrayList<HashMap<String, String>>();

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		new LoadNearDiscount().execute();
	}

	/**
	 * Background Async Task to load the shops by making HTTP Request
	 * */
	class LoadNearDiscount extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Neardiscountmaps.this);
			pDialog.setMessage("U\u010ditavanje ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the shops with a discount from url
		 * */
		protected String doInBackground(String... args) {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName(KEY_SONG);
			try {
				// looping through all song nodes <song>
				for (int i = 0; i < nl.getLength(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
					map.put(KEY_LAT, parser.getValue(e, KEY_LAT));
					map.put(KEY_LON, parser.getValue(e, KEY_LON));
					map.put(address, parser.getValue(e, address));
					songsList.add(map);
				}
			} catch (Exception e) {
				// Ends the loop; the shops read before the error are still shown.
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog and put the markers on
		 * the map
		 * **/
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();
			show_shops();
		}
	}

	private void show_shops() {
		LatLng camera = last_location();
		for (HashMap<String, String> song : songsList) {
			LatLng position = Allshopmaps.toLatLng(song.get(KEY_LAT), song.get(KEY_LON));
			if (camera == null) {
				camera = position;
			}
			map.addMarker(new MarkerOptions()
					.position(position)
					.title(LazyAdapter.repair(song.get(KEY_TITLE)))
					.snippet(LazyAdapter.repair(song.get(address))));
		}
		if (camera != null) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(camera, 12));
		}
	}

	/**
	 * The device's last known position, from GPS or else from the network, or null when neither
	 * knows one.
	 */
	private LatLng last_location() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location == null) {
			return null;
		}
		return new LatLng(location.getLatitude(), location.getLongitude());
	}
}
