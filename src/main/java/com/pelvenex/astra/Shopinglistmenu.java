/*
 * Shows every shopping list held by DataBaseHandler in a ListView and lets the user move on from
 * there. onCreate reads the lists and turns each one into a map keyed by KEY_ID and KEY_TITLE. It
 * hands those maps to ShopinlistAdapter, which reads the same keys back to fill each row. Tapping
 * a row opens Shopinglistproduct with that list's id and name as extras, and the button closes
 * this screen and opens Newshlistactivity.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Shopinglistmenu extends Activity {

	//Data
	DataBaseHandler dbcontroller = new DataBaseHandler(this);
	
    /**
     * Row data for the adapter, one string map per shopping list; ShopinlistAdapter keeps this
     * same list object, and onCreate fills it completely before setAdapter is called.
     */
    ArrayList<HashMap<String, String>> songsList;
    
    ArrayList<Shopinglist> shoplists = new ArrayList<Shopinglist>();
    /**
     * Map keys shared with ShopinlistAdapter, which reads them as Shopinglistmenu.KEY_ID and
     * Shopinglistmenu.KEY_TITLE to fill each row.
     */
    static final String KEY_ID = "id";
	static final String KEY_TITLE = "name";
	
	
	//Buttons
	Button addnewshlist;
	
	ShopinlistAdapter adapter;
	TextView entryid;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopinglist);  
        
        songsList = new ArrayList<HashMap<String, String>>();
        
        addnewshlist = (Button)findViewById(R.id.newshlist);
        
        addnewshlist.setOnClickListener(new View.OnClickListener()
        {
        	@Override
        	public void onClick(View v)
        	{
        		insert_newshlist();	        		
        	}
        });
        
        
        int shlistnumber = dbcontroller.getshlistcountnumber();
        
        // With no lists the toast is shown, but onCreate still goes on and builds the screen with
        // an empty ListView.
        if(shlistnumber == 0)
        {
        	Toast.makeText(getBaseContext(),"Još nemate kreiranu kupovnu listu.", Toast.LENGTH_SHORT).show();
        }
        
        dbcontroller.getshlistcount();
        
        List<Shopinglist> shlist = dbcontroller.getshopinglist();
        
        for (Shopinglist cn : shlist) {        	
      	  
		      // adding each child node to HashMap key => value
		      HashMap<String, String> map = new HashMap<String, String>();
		      
		      // The maps hold only strings, so a list with id 7 is stored as "7".
		      map.put(KEY_ID, Integer.toString(cn.getID()));
		      map.put(KEY_TITLE, cn.getName());	
		      		     
		      songsList.add(map);
		      
        }	
      	   
        
        ListView dataList = (ListView) findViewById(R.id.list);

        dataList.setItemsCanFocus(false);
        
		adapter=new ShopinlistAdapter(this, songsList);
		dataList.setAdapter(adapter);		
		
		// Click event for single list row
		dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent,View v, int position,long id)
			{			  
			  // Id and name are read back from the tapped row's own TextViews, which
			  // ShopinlistAdapter filled from the map at this position, rather than from
			  // songsList.
			  entryid = (TextView)v.findViewById(R.id.txtid);
			  String idofdatabase = entryid.getText().toString();
			  
			  TextView txtname = (TextView)v.findViewById(R.id.txtTitle);
			  String sl_name = txtname.getText().toString();
			  			  
			  
			  // Launching new Activity on selecting single List Item
		      Intent objIndent = new Intent(getApplicationContext(), Shopinglistproduct.class);
		 			      			      			      			      			      
		      // sending pid to next activity
		      objIndent.putExtra("promoId", idofdatabase);
			  // Shopinglistproduct reads these two extras under the same names: it parses
			  // "promoId" as an int and shows "slname" as its title.
			  objIndent.putExtra("slname", sl_name);
		 
		      // starting new activity
		      startActivity(objIndent);
			}			
		  	});		 			 
		
    } 
     
    


	public void insert_newshlist()
	{
	 // This activity is finished before the new one starts, so it is not kept underneath
	 // Newshlistactivity.
	 finish();
	 Intent menuIntent = new Intent(this, Newshlistactivity.class);	
	 // Sends the string "Shopinglistmenu" under "link"; Slinsertproduct sends "ProductActivity"
	 // under the same key.
	 menuIntent.putExtra("link", "Shopinglistmenu");
	 startActivity(menuIntent);
	}
	
}
