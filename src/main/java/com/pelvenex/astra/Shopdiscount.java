/*
 * Loads a shop's discounted products and shows them in a list. onCreate reads the product id and
 * company name from the launching intent, builds the request URL from the id and starts
 * LoadProduct. Its background step downloads and parses XML through XMLParser, filling songsList
 * with one map per <song> node. Its post-execute step then dismisses the progress dialog and binds
 * songsList to the ListView through LazyAdapter_product. songsList is shared between the two steps
 * and is filled only in the background step.
 */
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

public class Shopdiscount extends Activity {
    String prodid;
    String company_name;
    // Progress Dialog
    private ProgressDialog pDialog;
 
    // Products XML URL
    String URL;
    
    // Songs list
    ArrayList<HashMap<String, String>> songsList;
    
    // XML node keys
    static final String KEY_SONG = "song"; // parent node
    /**
     * These child tag names are read from each <song> node and also serve as the map keys the
     * adapter receives.
     */
    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    static final String KEY_ARTIST = "artist";
    static final String KEY_DURATION = "duration";
    static final String KEY_THUMB_URL = "thumb_url";
    static final String img_url= "img_url";
    /**
     * promoid and compname are map keys whose values come from the intent extras rather than from
     * the XML.
     */
    static final String promoid = "promoid";
    static final String compname= "compname";
    static final String ptc= "ptc";
    ListView list;
    LazyAdapter_product adapter;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainproduct);
 
        songsList = new ArrayList<HashMap<String, String>>();
        
        Intent intent=getIntent();
        prodid=intent.getStringExtra("pr_id");
        company_name=intent.getStringExtra("company");
        TextView company_title = (TextView) findViewById(R.id.text_companyname);
        company_title.setText(company_name);
    
        // For a pr_id of 42 the request ends in getshop_product.php?id=42.
        URL="http://catalog-service.example/services/discount/serbian/getshop_product.php?id="+prodid;
        
        new LoadProduct().execute();
 
       
    }
 
    /**
     * Runs the fetch and parse off the UI thread; onPreExecute, doInBackground and onPostExecute
     * run in that order.
     */
    class LoadProduct extends AsyncTask<String, String, String> {
 
        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Shopdiscount.this);
            pDialog.setMessage("Ucitavanje proizvoda...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, so it covers the screen until onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }
 
        /**
         * getting All products from url
         * */
        protected String doInBackground(String... args) {
            XMLParser parser = new XMLParser();
 
            // Getting XML from URL
            String xml = parser.getXmlFromUrl(URL); // getting XML
 
            // Parsing the XML
            Document doc = parser.getDomElement(xml); // getting DOM element
 
            // Each <song> element becomes one list row; if there are none, the loop runs zero
            // times and the list stays empty.
            NodeList nl = doc.getElementsByTagName(KEY_SONG);
           
            
            // looping through all song nodes <song>
            try {
            	for (int i = 0; i < nl.getLength(); i++) {
                    // creating new HashMap
                    HashMap<String, String> map = new HashMap<String, String>();
                    Element e = (Element) nl.item(i);
                    // adding each child node to HashMap key => value
                    map.put(KEY_ID, parser.getValue(e, KEY_ID));
                    map.put(KEY_TITLE, parser.getValue(e, KEY_TITLE));
                    map.put(KEY_ARTIST, parser.getValue(e, KEY_ARTIST));
                    map.put(KEY_DURATION, parser.getValue(e, KEY_DURATION));
                    map.put(KEY_THUMB_URL, parser.getValue(e, KEY_THUMB_URL));
                    map.put(img_url, parser.getValue(e, img_url));
                    // Every row gets the same shop id and company name, taken from the intent
                    // rather than from the XML.
                    map.put(promoid, prodid);
                    map.put(compname, company_name);
                    // adding HashList to ArrayList
                    songsList.add(map);
                }
            }  catch (Exception e) {
                // An exception ends the loop but keeps the rows added before it, and the list
                // still shows those rows.
                e.printStackTrace();
            } 
            
            
            
            	// The returned value carries nothing; onPostExecute reads songsList instead.
            	return null;            
        }
 
        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                public void run() {
                    /**
                     * Updating parsed XML data into ListView
                     * */
                	 
                    list=(ListView)findViewById(R.id.list);
                    list.setItemsCanFocus(false);
                    // The adapter receives the list built in the background, one row per map.
                    adapter=new LazyAdapter_product(Shopdiscount.this, songsList);
                    list.setAdapter(adapter);
                }
            });
 
        }
 
    }

   
	
}
