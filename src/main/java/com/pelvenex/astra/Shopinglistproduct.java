/*
 * Shows the products of one shopping list, chosen by the id and name that Shopinglistmenu passes
 * as the "promoId" and "slname" extras. onCreate titles the screen with the list name and loads
 * that list's products from DataBaseHandler. It turns each product into a string map and gives the
 * maps to ProductlistAdapter for the ListView.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Shopinglistproduct extends Activity {

	DataBaseHandler dbcontroller = new DataBaseHandler(this);
	
    ArrayList<HashMap<String, String>> songsList;
    
    ArrayList<Productlist> products = new ArrayList<Productlist>();
    
    String shoplist_name;
    String shlistid;
    
    static final String KEY_SHLIST = "shlist";
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "name";
	static final String shlname = "shlname";
	static final String KEY_IMAGE = "image";
	static final String KEY_PRICE = "price";
	static final String KEY_DISCPRICE = "discprice";
		
	
	//Buttons
	Button addnewshlist;
	
	ProductlistAdapter adapter;
	TextView entryid;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productlist);  
        
        songsList = new ArrayList<HashMap<String, String>>();
        
        Intent intent = getIntent();
        
        // Null if the activity was started without "slname"; string concatenation then makes the
        // title read "Kupovna lista:    null".
        shoplist_name = intent.getStringExtra("slname");
        
        TextView shoplist_title = (TextView)findViewById(R.id.text_shlistname);
        
        shoplist_title.setText("Kupovna lista:    "+shoplist_name);        
        
        shlistid  = intent.getStringExtra("promoId");       
             
        
        // "promoId" must hold a decimal integer such as "3"; Integer.parseInt throws
        // NumberFormatException on null or any other text, and that ends onCreate.
        int idshlist = Integer.parseInt(shlistid);      
        
        List<Productlist> shlist = dbcontroller.getproductlist(idshlist);
        
                
        for (Productlist cn : shlist) {   
        	        	    	  
		      // adding each child node to HashMap key => value
		      HashMap<String, String> map = new HashMap<String, String>();
		      
		      map.put(KEY_ID, Integer.toString(cn.getID()));
		      map.put(KEY_TITLE, cn.getName());	
		      map.put(KEY_IMAGE, cn.getimage());
		      map.put(KEY_PRICE, cn.getregularprice());
			  map.put(KEY_DISCPRICE, cn.getdiscountprice());
			  // The list's id and name are copied into every product map, so each row's data
			  // carries both the product fields and the list it belongs to.
			  map.put(KEY_SHLIST, shlistid);
			  map.put(shlname, shoplist_name);
		      		     
		      songsList.add(map);		      		      
		      
        }	
      	   
        
        ListView dataList = (ListView) findViewById(R.id.list);
        
		adapter=new ProductlistAdapter(this, songsList);
		
				
		// All products were added to songsList before this call, so the adapter has the full data
		// on its first layout.
		dataList.setAdapter(adapter);			
		
    } 
     	
}
