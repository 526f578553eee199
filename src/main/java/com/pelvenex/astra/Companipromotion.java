/*
 * Loads a list of promotions from an XML feed in the background and shows it in a ListView.
 * Tapping a row opens ProductActivity when a network is present. onCreate reads the number of
 * shopping lists from the local database and starts LoadPromotions. doInBackground fills
 * songsList, and onPostExecute binds that list to a LazyAdapter. The click handler reads its
 * values back from the tapped row's TextViews, not from songsList, and passes whether any shopping
 * list exists as the "shlist" extra.
 */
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

public class Companipromotion extends Activity {
	
	/**
	 * The helper is built at field initialisation with this as its context. SQLiteOpenHelper opens
	 * nothing until a get*Database call, so the first real database access is getshlistcountnumber
	 * in onCreate.
	 */
	DataBaseHandler db=new DataBaseHandler(this);

	
	// All static variables
	static final String URL = "http://promo.example/app/discount/serbian/allpromotion.php?id="+Companipromotion.id_country;
	// XML node keys
	static final int id_country=1;
	public static final String KEY_ID ="id";
	/**
	 * Each promotion record is one element with this tag; the other keys name child elements read
	 * from it.
	 */
	public static final String KEY_SONG = "song"; // parent node
	public static final String KEY_TITLE = "title";
		public static final String KEY_DURATION = "duration";
		public static final String KEY_ARTIST = "artist";
		public static final String KEY_VALIDDATE = "validdate";
		public static final String KEY_THUMB_URL = "thumb_url";
		/**
		 * discountname and company_id serve both as child element names in the feed and as keys in
		 * each row map.
		 */
		public static final String discountname = "discountname";
		public static final String company_id = "company_id";
		public static final String descript = "descript";

	/**
	 * Overwritten for every record, so after the loop it holds the thumb_url of the last record
	 * parsed.
	 */
	String download_image_url;
	ListView list;
	LazyAdapter adapter;
	private ProgressDialog pDialog;
	// Songs list
	ArrayList<HashMap<String, String>> songsList;

	 double screen_size;
	 /**
	  * Read once in onCreate, so a shopping list created while this activity stays alive does not
	  * change the "shlist" extra sent on click.
	  */
	 int shlistcount;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Must exist before the task starts, because doInBackground appends to it.
		songsList = new ArrayList<HashMap<String, String>>();

		screen_size=getResources().getDisplayMetrics().density;
		
	
		shlistcount=db.getshlistcountnumber();
		new LoadPromotions().execute();

	}
	
    /**
     * The result only reflects whether getActiveNetworkInfo returned an object; the network's
     * connected state is not examined.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
         // There are no active networks.
            return false;
        } else
            return true;
    }

	

	/**
	 * Background Async Task to Load all recorded by making HTTP Request
	 * */
	class LoadPromotions extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Companipromotion.this);
			pDialog.setProgressStyle(2);
			pDialog.setMessage("Učitavanje ...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting All recorded from the promotion XML feed
		 * */
		protected String doInBackground(String... args) {
			XMLParser parser = new XMLParser();
			
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element

			NodeList nl = doc.getElementsByTagName(KEY_SONG);
			// looping through all song nodes <song>
			try {
				// One HashMap per record element, in document order; an empty feed leaves
				// songsList empty and the list shows no rows.
				for (int i = 0; i < nl.getLength(); i++) {
					// creating new HashMap
					
					
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					// adding each child node to HashMap key => value
					map.put(KEY_ID, parser.getValue(e, KEY_ID));
					map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
					map.put(KEY_THUMB_URL, parser.getValue(e, KEY_THUMB_URL));
					map.put(KEY_VALIDDATE, parser.getValue(e, KEY_VALIDDATE));
					map.put(discountname, parser.getValue(e,discountname));
					map.put(company_id, parser.getValue(e, company_id));
					
					
					
	
					
					
				
					download_image_url = parser.getValue(e, KEY_THUMB_URL);
					// adding HashList to ArrayList
					songsList.add(map);
					
					
					
					
				}
				
				
			} catch (Exception e) {
				
				// Records added before the exception stay in songsList and are still shown.
				e.printStackTrace();
			}

			// The result is not used; onPostExecute ignores its argument.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all recorded
			pDialog.dismiss();

			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so runOnUiThread executes this
				// Runnable immediately.
				public void run() {
					/**
					 * Updating parsed XML data into ListView
					 * */
				
					list = (ListView) findViewById(R.id.list);

					// Getting adapter by passing xml data ArrayList
					adapter = new LazyAdapter(Companipromotion.this, songsList);
					list.setAdapter(adapter);

					// Click event for single list row
					list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							if(isNetworkConnected()){
							Intent intent = new Intent(getApplicationContext(),
									ProductActivity.class);
							
							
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
							

							// Starting new intent
							intent.putExtra("pr_id", product_id);
							intent.putExtra("company", company_name);
							intent.putExtra("company_id", company_id);
							intent.putExtra("company_pic", company_pic);
							intent.putExtra("discountname", discountname);
						// The extra is "0" only when there are no shopping lists; for example, 3
						// lists gives "1".
						if(shlistcount==0){
							intent.putExtra("shlist", "0");
						}else{
							intent.putExtra("shlist", "1");
						}
							
							
							startActivity(intent);
							}else{
								 Toast.makeText(Companipromotion.this.getBaseContext(),
								            "Aplikacija nije detektovala mrežnu konekciju!!!", 
								            Toast.LENGTH_SHORT).show();
							}
						}
					});

				}
			});

		}
	}
	/**
	 * Checks thresholds from highest to lowest and returns the first match. For example, density
	 * 2.625 fails the 3.0 test and passes 2.0, giving "xhdpi", while 0.75 falls through every test
	 * to "ldpi".
	 */
	private static String getDensityName(Context context) {
	    float density = context.getResources().getDisplayMetrics().density;
	    if (density >= 4.0) {
	        return "xxxhdpi";
	    }
	    if (density >= 3.0) {
	        return "xxhdpi";
	    }
	    if (density >= 2.0) {
	        return "xhdpi";
	    }
	    if (density >= 1.5) {
	        return "hdpi";
	    }
	    if (density >= 1.0) {
	        return "mdpi";
	    }
	    return "ldpi";
	}

}
