/*
 * Shows the favourite catalogs stored in the local database as a tappable list. onCreate reads
 * every stored Myshop row through DataBaseHandler and copies its id, name and picture into a
 * string map under the KEY_ constants. It then hands the list of maps to Myshopadapter. A row tap
 * reads the id and title back from that row's views and passes them to Choosenmyshop as "pr_id"
 * and "company" extras. The refresh menu item reloads by starting a fresh copy of this activity
 * and finishing the current one.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Myfavourshop extends Activity{
	
	 /**
	  * Map keys that Myshopadapter reads each row value under; renaming one here breaks the row
	  * binding.
	  */
	 static final String KEY_TITLE = "name";
	 static final String KEY_IMAGE = "image";
	 static final String KEY_ID = "id";
	
	 ArrayList<HashMap<String, String>> songsList;
	 ArrayList<Myshop> myshops = new ArrayList<Myshop>();

	 Myshopadapter adapter;
	 Button addnewshlist;
	 TextView entryid;

	 String prodid;
	 String shoplist_name;
	 /**
	  * Built during field initialisation with this activity as its context, so it exists before
	  * onCreate runs.
	  */
	 DataBaseHandler dbcontroller=new DataBaseHandler(this);

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.main_myshop);
         
         songsList = new ArrayList<HashMap<String, String>>();
 		  // Rows arrive in the order getmyshop returns them; an empty result leaves the list
 		  // empty, not null.
 		  List<Myshop> shlist = dbcontroller.getmyshop();
 		for (Myshop cn : shlist) {
		
		HashMap<String, String> map = new HashMap<String, String>();
       
        // The int id is stored as text because every map value is a String.
        map.put(KEY_ID, Integer.toString(cn.getID()));
        map.put(KEY_TITLE, cn.getName());
        map.put(KEY_IMAGE, cn.getPic());
        
        // adding HashList to ArrayList
       songsList.add(map);
 		}
           ListView dataList = (ListView) findViewById(R.id.list);

           // Getting adapter by passing xml data ArrayList
           adapter = new Myshopadapter(this, songsList);
           dataList.setAdapter(adapter);

           // Click event for single list row
           dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

           @Override
           public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        	    Intent intent = new Intent(getApplicationContext(),Choosenmyshop.class);
        	    
        	    // The extras come from the tapped row's views rather than from songsList, so they
        	    // are whatever the adapter wrote into those views.
        	    TextView productid = (TextView) view.findViewById(R.id.product_id);
        	    String product_id = productid.getText().toString();
            	intent.putExtra("pr_id", product_id);
            	
            	TextView produsername = (TextView) view.findViewById(R.id.title);
        	    String comp_name = produsername.getText().toString();
                 
            	intent.putExtra("company", comp_name);

        	    startActivity(intent);
            	
            }
        });

 	}
	
	
    	
     // Inflate the menu; this adds items to the action bar if it is present.
     @Override
     public boolean onCreateOptionsMenu(Menu menu) {
          
           MenuInflater inflater = getMenuInflater();
     	   // Returning true is what makes the inflated menu appear.
     	   inflater.inflate(R.menu.refresh, menu);
           return true;
     }
     
 	/* (non-Java-doc)
 	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
 	 */
 	@Override
 	public boolean onOptionsItemSelected(MenuItem item) {
 		boolean rt = false;
            switch (item.getItemId()) {
 			case R.id.refresh:
 				// reload the favourite list
 				refresh_myshop();
 				rt = true;
 				break;
            default:
 				
 				rt = super.onOptionsItemSelected(item);
 				break;
 			}
            return rt;
 	}

     
     /**
      * Restarting rebuilds songsList and the adapter from the database; finish keeps the old
      * instance off the back stack so Back does not return to a stale list.
      */
     private void refresh_myshop() {
 		Intent menuIntent = new Intent(this, Myfavourshop.class);
 		startActivity(menuIntent);
 		finish();
     }
}
