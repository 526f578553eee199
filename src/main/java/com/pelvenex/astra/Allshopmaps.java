package com.pelvenex.astra;

import android.app.ProgressDialog;
import android.content.Intent;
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
 * Shows every address of one company on the map, from the "company_id" and "companyname" extras:
 * a marker per address titled with the company's name, the camera on the first address.
 */
public class Allshopmaps extends FragmentActivity {

	static final String KEY_SONG = "song";
	static final String KEY_LAT = "latitude";
	static final String KEY_LON = "longitude";
	static final String address = "address";

	GoogleMap map;
	String URL;
	String company_id;
	String company_name;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> songsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapaddress);

		songsList = new ArrayList<HashMap<String, String>>();

		Intent intent = getIntent();
		company_id = intent.getStringExtra("company_id");
		company_name = intent.getStringExtra("companyname");

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		URL = "http://services.example/services/discount/serbian/companyaddress.php?id="
				+ company_id;
		new LoadAddress().execute();
	}

	/**
	 * Background Async Task to load the company's addresses by making HTTP Request
	 * */
	class LoadAddress extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Allshopmaps.this);
			pDialog.setMessage("U\u010ditavanje adresa...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all company addresses from the XML feed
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
					map.put(KEY_LAT, parser.getValue(e, KEY_LAT));
					map.put(KEY_LON, parser.getValue(e, KEY_LON));
					map.put(address, parser.getValue(e, address));
					songsList.add(map);
				}
			} catch (Exception e) {
				// Ends the loop; the addresses read before the error are still shown.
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
			show_addresses();
		}
	}

	private void show_addresses() {
		boolean first = true;
		for (HashMap<String, String> song : songsList) {
			LatLng position = toLatLng(song.get(KEY_LAT), song.get(KEY_LON));
			if (first) {
				map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 12));
				first = false;
			}
			map.addMarker(new MarkerOptions()
					.position(position)
					.title(company_name)
					.snippet(LazyAdapter.repair(song.get(address))));
		}
	}

	/**
	 * The position of lat and lon; either not being a number throws NumberFormatException.
	 */
	static LatLng toLatLng(String lat, String lon) {
		return new LatLng(Double.valueOf(lat), Double.valueOf(lon));
	}
}
