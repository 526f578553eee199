package com.pelvenex.astra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the addresses of one company, whose id comes from the "pr_id" extra.
 */
public class Companyaddress extends Activity  {
	// All static variables
	String URL;
	// XML node keys
	static final String KEY_SONG = "song"; // parent node
	static final String KEY_ID = "id";
/**
 * No initializer here; HashMap accepts a null key, so the put in LoadAddress does not throw while
 * it is unset.
 */
static	String KEY_TITLE;
	static final String KEY_LAT = "latitude";
	static final String KEY_LON = "longitude";
	static final String address = "address";
	static final String telephone = "telephone";
	static final String city = "city";

	String prodid;
	String comp_name;
	ListView list;
	Adapter_companyaddress adapter;
	private ProgressDialog pDialog;
	// Songs list
	ArrayList<HashMap<String, String>> songsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainaddresscompany);

		songsList = new ArrayList<HashMap<String, String>>();
		Intent intent = getIntent();
		prodid = intent.getStringExtra("pr_id");
		// If "pr_name" is missing, the title shows "null" through string concatenation.
		comp_name=intent.getStringExtra("pr_name");
		TextView company_title= (TextView) findViewById(R.id.text_companyname);
		company_title.setText("Adresar:    "+comp_name);
		
		// Set before the task starts, since doInBackground reads this field.
		URL="http://services.example/services/discount/serbian/companyaddress.php?id="
				+ prodid;
		new LoadAddress().execute();
	
		
		
		

	}

	
	

	class LoadAddress extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Companyaddress.this);
			pDialog.setMessage("Učitavanje adresa...");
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
					// creating new HashMap
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					// adding each child node to HashMap key => value
					map.put(KEY_ID, parser.getValue(e, KEY_ID));
					// Every row gets the same company name from the intent, not a value from the
					// XML.
					map.put(KEY_TITLE, comp_name);
				
					map.put(KEY_LAT, parser.getValue(e, KEY_LAT));
					map.put(KEY_LON, parser.getValue(e, KEY_LON));
					map.put(address, parser.getValue(e, address));
					map.put(telephone, parser.getValue(e, telephone));
					map.put(city, parser.getValue(e, city));
				
					

					// adding HashList to ArrayList
					songsList.add(map);
				}
			} catch (Exception e) {
				// Ends the loop; the rows parsed before the failure are still displayed.
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all songs
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				public void run() {
					/**
					 * Updating parsed XML data into ListView
					 * */
					list = (ListView) findViewById(R.id.list);
					// Keeps row children from taking focus, so the list itself handles row
					// selection.
					list.setItemsCanFocus(false);
					// Getting adapter by passing xml data ArrayList
					adapter = new Adapter_companyaddress(Companyaddress.this, songsList);
					list.setAdapter(adapter);
					
				}
			});

		}
	}

}
