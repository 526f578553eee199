/*
 * Shows the products of one discounted catalog, loaded from an XML feed, and lets the user save
 * the catalog as a favourite or open its shop map. onCreate takes the product id, company name,
 * company id, picture and discount name from the intent. It also sets a "0"/"1" flag from the
 * database's shopping-list count, builds the feed address from the product id and starts
 * LoadProduct. LoadProduct fetches and parses the feed off the UI thread into songsList and then
 * binds LazyAdapter_product. The favourites menu item calls add_myshop, which checks the database
 * before inserting.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ProductActivity extends Activity {
	// All static variables
    String URL; 
    // XML Node Keys
    static final String KEY_SONG = "song"; // parent node
    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    static final String KEY_ARTIST = "artist";
    static final String KEY_DURATION = "duration";
    static final String KEY_THUMB_URL = "thumb_url";
    static final String img_url = "img_url";
    static final String shopinglist = "shopinglist";
    static final String promoid = "promoid";
    static final String compname = "compname";
    static final String ptc = "ptc";
    static final String dname = "dname";
    static final String cid = "cid";
    static final String cpic = "cpic";
    
    DataBaseHandler db=new DataBaseHandler(this);
    
    ListView list;
    LazyAdapter_product adapter;
    ArrayList<HashMap<String, String>> songsList;
    /**
     * Per-screen values from the intent, copied into every row map so each row carries its catalog
     * context.
     */
    String shlistnumber, company_name, discount_name, companyid, companypic, promo_type_catalog;
    String prodid;
    int shlistcount;
    ImageButton allshopmaps;
    
    // Progress Dialog
 	private ProgressDialog pDialog;
 	
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.mainproduct);
         
 		songsList = new ArrayList<HashMap<String, String>>();
 		
 		 Intent intent = getIntent();
          prodid = intent.getStringExtra("pr_id");
          company_name = intent.getStringExtra("company");
          companyid = intent.getStringExtra("company_id");
          companypic = intent.getStringExtra("company_pic");
          discount_name = intent.getStringExtra("discountname");
          
          shlistcount=db.getshlistcountnumber();
  		  // Any positive count gives "1": three lists give "1", none gives "0".
  		  if (shlistcount==0) {
  			  shlistnumber="0";
  		      } 
  		  else{
  	    	 shlistnumber="1";
  		      }
 		
          TextView company_title = (TextView) findViewById(R.id.text_companyname);
          company_title.setText(company_name+"  -  "+discount_name);
          
          allshopmaps = (ImageButton) findViewById(R.id.gm);   
          allshopmaps.setOnClickListener(new View.OnClickListener() {
        	  @Override
              public void onClick(View v) {
                  Intent menuIntent = new Intent(ProductActivity.this, Allshopmaps.class);
                  menuIntent.putExtra("company_id",companyid); 
                  menuIntent.putExtra("companyname",company_name); 
                  startActivity(menuIntent);
              }
          });  
          
          // The product id is appended to the query string as given, without encoding.
          URL = "http://catalog.example/discount/serbian/getproduct.php?id=" + prodid;

	        // The task runs once per onCreate, which returns before any rows exist.
	        new LoadProduct().execute();
 	
 	}
    
    // Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	  
          MenuInflater inflater = getMenuInflater();
    	  inflater.inflate(R.menu.myshop, menu);
          return true;
}
	
	/* (non-Java-doc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rt = false;
           switch (item.getItemId()) {
			
			case R.id.shop:
				// add the catalog to the favourites
				add_myshop();
				rt = true;
				break;
				
           default:
				
				rt = super.onOptionsItemSelected(item);
				break;
			}
           return rt;
	}
    
    // Loads the product list in the background
    class LoadProduct extends AsyncTask<String, String, String> {
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog before loading products
			pDialog = new ProgressDialog(ProductActivity.this);
			pDialog.setMessage("Ucitavanje proizvoda...");
			pDialog.setIndeterminate(false);
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

		XMLParser parser = new XMLParser();
		// The network fetch runs here on the background thread, keeping the UI thread free.
		String xml = parser.getXmlFromUrl(URL); // getting XML from URL
		// Each song element becomes one list row.
		NodeList nl = parser.getDomElement(xml).getElementsByTagName(KEY_SONG); // getting DOM element

		// An exception ends the loop early; rows added before it stay in songsList and are still
		// shown.
		try {
		// looping through all song nodes <song>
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
			// These intent values repeat unchanged in every row.
			map.put(promoid, prodid);
			map.put(compname, company_name);
			map.put(shopinglist, shlistnumber);
			map.put(dname, discount_name);
			map.put(cid, companyid);
			map.put(cpic, companypic);
			
			// adding HashList to ArrayList
			songsList.add(map);
		}
		   
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
				// The result is unused; onPostExecute only needs the filled songsList.
				return null;
			}

	    	@Override
			protected void onPostExecute(String file_url) {
				// dismiss the dialog after loading the products
				pDialog.dismiss();
				
				// updating UI from Background Thread
				runOnUiThread(new Runnable() {
					// onPostExecute already runs on the UI thread, so this Runnable runs
					// immediately there.
					public void run() {				
						 
					list = (ListView) findViewById(R.id.list);
					// Children of a row do not take focus.
					list.setItemsCanFocus(false);
					  // Getting adapter by passing xml data ArrayList
			          adapter = new LazyAdapter_product(ProductActivity.this, songsList);
			          list.setAdapter(adapter);
					
					}
				});

			}
    	}
    
    private void add_myshop() {
    	
       // companyid must parse as an int; Integer.valueOf throws on null or non-numeric text.
       int shopnumber= db.getmyshopnumber(Integer.valueOf(companyid));
       
       // A positive count means the catalog is already saved, so the insert is skipped and a
       // notice is shown instead of adding a duplicate.
       if(shopnumber>0){
    	   Toast.makeText(getBaseContext(), "Katalog se nalazi medju omiljenim katalozima.", Toast.LENGTH_SHORT).show();      
      }
      else{
           // Keys passed to addmyshop; the same company id later drives the duplicate check above.
           HashMap<String, String> queryValues = new HashMap<String, String>();
		   queryValues.put("shopid", companyid);
           queryValues.put("shopimage", companypic);
           queryValues.put("shopname", company_name);

           db.addmyshop(queryValues);
         
		   Toast.makeText(getBaseContext(), "Dodato u omiljene kataloge", Toast.LENGTH_SHORT).show();
      }
}
}
