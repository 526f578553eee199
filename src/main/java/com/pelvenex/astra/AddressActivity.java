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

public class AddressActivity extends Activity{

	static final String URL = "http://webdev-primer.example/services/discount/serbian/allcompany.php";
	static final String KEY_SONG = "song"; 
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_THUMB_URL = "thumb_url";
	String prodid;
	private ProgressDialog pDialog;

	Firmaddress adapter;
	ListView list;
	ArrayList<HashMap<String, String>> songsList;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainaddress);

		// Hashmap for ListView
		songsList = new ArrayList<HashMap<String, String>>();
		// Loading song in Background Thread
		new LoadAdress().execute();

	}

	/**
	 * Background Async Task to Load all song by making HTTP Request
	 * */
	class LoadAdress extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(AddressActivity.this);
			pDialog.setMessage("U\u010ditavanje ..."); //Loading ...
			pDialog.setIndeterminate(false);
			// The dialog is not cancelable, so it stays until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All songs from url
		 * */
		protected String doInBackground(String... args) {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element

			NodeList nl = doc.getElementsByTagName(KEY_SONG);
			// looping through all song nodes <song>
			try {
				// The catch sits outside the loop, so an error stops parsing there. Rows added
				// before the error are kept and are still shown.
				for (int i = 0; i < nl.getLength(); i++) {
					// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					// adding each child node to HashMap key => value
					map.put(KEY_ID, parser.getValue(e, KEY_ID));
					map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
					map.put(KEY_THUMB_URL, parser.getValue(e, KEY_THUMB_URL));

					// adding HashList to ArrayList
					songsList.add(map);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after loading
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so runOnUiThread runs this at once.
				public void run() {
					list = (ListView) findViewById(R.id.list);
					// songsList is handed to the adapter only after doInBackground has finished
					// filling it.
					adapter = new Firmaddress(AddressActivity.this, songsList);

					// Getting adapter by passing xml data ArrayList
					list.setAdapter(adapter);

					// Click event for single list row
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
							// getting values from selected ListItem
							String product_id = ((TextView) view.findViewById(R.id.product_id))
									.getText().toString();
							// Starting new intent
							Intent intent = new Intent(getApplicationContext(),
									Companyaddress.class);
							intent.putExtra("pr_id", product_id);
							// Dodaje se naziv firme
							
							String comp_name = ((TextView) view.findViewById(R.id.title))
									.getText().toString();
							intent.putExtra("pr_name", comp_name);
							
							// Starting company address activity
							startActivity(intent);

						}
					}); // list.setOnItemClickListener

				} // public void run()
			});

		}// protected void onPostExecute(String file_url)

	}

}// public class AddressActivity extends Activity
