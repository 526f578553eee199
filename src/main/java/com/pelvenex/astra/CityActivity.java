package com.pelvenex.astra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the promotions of one city, given by the "city_id" and "city" extras (both strings). A
 * tap opens ProductActivity with the same extras as Companipromotion sends; a city without
 * promotions shows an empty list. Choosenmyshop shows a shop's catalogues the same way, through
 * layout(), name() and url().
 */
public class CityActivity extends Activity {

	DataBaseHandler db = new DataBaseHandler(this);

	static final String KEY_SONG = "song";

	String URL;
	int shlistcount;

	ListView list;
	LazyAdapter adapter;
	private ProgressDialog pDialog;
	ArrayList<HashMap<String, String>> songsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());

		songsList = new ArrayList<HashMap<String, String>>();

		TextView title = (TextView) findViewById(R.id.text_companyname);
		title.setText(name());

		// Only zero versus non-zero matters, for the "shlist" extra.
		shlistcount = db.getshlistcountnumber();

		URL = url();
		new LoadCity().execute();
	}

	int layout() {
		return R.layout.maincity;
	}

	String name() {
		return getIntent().getStringExtra("city");
	}

	String url() {
		return "http://promo.example/app/discount/serbian/citypromotion.php?id="
				+ getIntent().getStringExtra("city_id");
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null;
	}

	/**
	 * Background Async Task to load the city's promotions by making HTTP Request
	 * */
	class LoadCity extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(CityActivity.this);
			pDialog.setMessage("U\u010ditavanje ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting the city's promotions from url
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
					map.put(Companipromotion.KEY_ID, parser.getValue(e, Companipromotion.KEY_ID));
					map.put(Companipromotion.KEY_TITLE, parser.getValue(e, Companipromotion.KEY_TITLE));
					map.put(Companipromotion.KEY_THUMB_URL, parser.getValue(e, Companipromotion.KEY_THUMB_URL));
					map.put(Companipromotion.KEY_VALIDDATE, parser.getValue(e, Companipromotion.KEY_VALIDDATE));
					map.put(Companipromotion.discountname, parser.getValue(e, Companipromotion.discountname));
					map.put(Companipromotion.company_id, parser.getValue(e, Companipromotion.company_id));
					songsList.add(map);
				}
			} catch (Exception e) {
				// Ends the loop; the promotions read before the error are still shown.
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
			adapter = new LazyAdapter(CityActivity.this, songsList);
			list.setAdapter(adapter);

			// Click event for single list row
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if (isNetworkConnected()) {
						// Read back from the row's views, as Companipromotion does.
						String product_id = ((TextView) view.findViewById(R.id.product_id))
								.getText().toString();
						String company_name = ((TextView) view.findViewById(R.id.title))
								.getText().toString();
						String company_id = ((TextView) view.findViewById(R.id.company_id))
								.getText().toString();
						String company_pic = ((TextView) view.findViewById(R.id.company_pic))
								.getText().toString();
						String discountname = ((TextView) view.findViewById(R.id.discount_name))
								.getText().toString();

						Intent intent = new Intent(getApplicationContext(), ProductActivity.class);
						intent.putExtra("pr_id", product_id);
						intent.putExtra("company", company_name);
						intent.putExtra("company_id", company_id);
						intent.putExtra("company_pic", company_pic);
						intent.putExtra("discountname", discountname);
						// "0" when no shopping list exists, "1" otherwise.
						if (shlistcount == 0) {
							intent.putExtra("shlist", "0");
						} else {
							intent.putExtra("shlist", "1");
						}
						startActivity(intent);
					} else {
						Toast.makeText(getBaseContext(),
								"Aplikacija nije detektovala mrežnu konekciju!!!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
}
