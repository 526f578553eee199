package com.pelvenex.astra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the shops from the companies feed; started with a "category_id" extra it lists only that
 * category's shops (the server filters by ?id=). A tap opens Shopdiscount with the shop's
 * products.
 */
public class Allshop extends Activity {

	static final String KEY_SONG = "song";
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_THUMB_URL = "thumb_url";

	String URL;
	String category_id;
	String category_name;
	private ProgressDialog pDialog;

	Firmaddress adapter;
	ListView list;
	ArrayList<HashMap<String, String>> songsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainshop);

		songsList = new ArrayList<HashMap<String, String>>();

		Intent intent = getIntent();
		category_id = intent.getStringExtra("category_id");
		category_name = intent.getStringExtra("category");

		// Without a category (from Alloptionmenu) every shop is listed.
		if (category_id != null) {
			URL = AddressActivity.URL + "?id=" + category_id;
		} else {
			URL = AddressActivity.URL;
		}
		// The category's name, when there is one, titles the screen.
		if (category_name != null) {
			setTitle(category_name);
		}

		new LoadShop().execute();
	}

	/**
	 * Background Async Task to load the shops by making HTTP Request
	 * */
	class LoadShop extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Allshop.this);
			pDialog.setMessage("U\u010ditavanje ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all shops from url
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
					map.put(KEY_ID, parser.getValue(e, KEY_ID));
					map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
					map.put(KEY_THUMB_URL, parser.getValue(e, KEY_THUMB_URL));
					songsList.add(map);
				}
			} catch (Exception e) {
				// Ends the loop; the shops read before the error are still shown.
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();

			list = (ListView) findViewById(R.id.list);
			adapter = new Firmaddress(Allshop.this, songsList);
			list.setAdapter(adapter);

			// Click event for single list row
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Read back from the row's views, as AddressActivity does.
					String product_id = ((TextView) view.findViewById(R.id.product_id))
							.getText().toString();
					String comp_name = ((TextView) view.findViewById(R.id.title))
							.getText().toString();

					Intent intent = new Intent(getApplicationContext(), Shopdiscount.class);
					intent.putExtra("pr_id", product_id);
					intent.putExtra("company", comp_name);
					startActivity(intent);
				}
			});
		}
	}
}
