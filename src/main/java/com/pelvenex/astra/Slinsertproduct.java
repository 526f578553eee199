/*
 * Adds one product, received through intent extras, to a shopping list and picks its path by how
 * many lists exist. With several lists it shows them and inserts into the one the user taps. With
 * exactly one it inserts there directly, and with none it asks whether to create a list and can
 * open Newshlistactivity. The first two paths refuse a product whose name the database already
 * counts, and each path ends by finishing the activity.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Slinsertproduct extends Activity {

	//Database
	DataBaseHandler db = new DataBaseHandler(this);
	
	String getname;
	String get_id;
	String getimage;
	String getprice;
	String getdiscountprice;
	String getdescription;
	String imageurl;
	String prodid;
	String companyname;
	
	ChoseshopinlistAdapter adapter;
	TextView entryid;
	ListView dataList;
	
	//Productlist
	TextView txtname;
	TextView txtid;
	TextView txtprice;
	TextView txtdiscountprice;
	TextView txtdescription;
	
	
	
	/**
	 * Holds the lists shown when there is more than one; it is the same list object given to
	 * ChoseshopinlistAdapter.
	 */
	ArrayList<Shopinglist> shoplists = new ArrayList<Shopinglist>(); 
	
	/**
	 * The activity itself, used to build the AlertDialog in the zero-list branch.
	 */
	final Context context = this;
	
	
	 
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.listwithtitle);
        
        
        Intent intent = getIntent();
        get_id  = intent.getStringExtra("pr_id");
        getname = intent.getStringExtra("pr_title");
        getprice = intent.getStringExtra("pr_price");
        // The value of the "pr_duration" extra is what is stored below under "discountprice".
        getdiscountprice = intent.getStringExtra("pr_duration");
        getimage = intent.getStringExtra("pr_imagelink");
        // "pr_id2" and "company" are used only in the zero-list branch, where they are forwarded
        // to Newshlistactivity.
        prodid = intent.getStringExtra("pr_id2");
        companyname = intent.getStringExtra("company");
        
        // The count picks one of three branches: more than 1, exactly 1, or 0. For any other value
        // none runs, and only the layout is shown.
        int shlistcount = db.getshlistcountnumber();
        
        
        if(shlistcount>1)
	    {
	        dataList = (ListView) findViewById(R.id.list);	        		
	        
	        List<Shopinglist> shlist = db.getshopinglist();
	        
	              
	    	  for (Shopinglist cn : shlist) {
	          		String log = "ID:"+cn.getID()+" Name: " + cn.getName();
	          		// Writing shopping list data to log	           
	          		Log.d("Result: ", log);
	          		 
					shoplists.add(cn);					
	          } 	   
	                     
	         adapter=new ChoseshopinlistAdapter(this, (R.layout.shlist_list), shoplists);	     
	         // setVisibility(VISIBLE) is called only in this branch; the one-list and zero-list
	         // paths never touch the ListView.
	         dataList.setVisibility(View.VISIBLE);       
	         dataList.setAdapter(adapter);
	        	         	         
	         
        
	         // Click event for single list row         
	         dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	               
	         
	      
	         @Override
	         public void onItemClick(AdapterView<?> parent,View v, int position,long id) {
	                 
	        	 entryid = (TextView)v.findViewById(R.id.txtid);
		         
	        	 // Passes both the product name and the tapped row's list id, whereas the
	        	 // single-list branch below passes only the name.
	        	 int productcount = db.getshlistproductcountnumbermorelist(getname, entryid.getText().toString());
	        	 	        	 
	        	 if(productcount>0)
	        	 {
	        		 Toast.makeText(getBaseContext(),"Proizvod vec postoji u kupovnoj listi",Toast.LENGTH_SHORT).show();
	        		 // finish() runs in both outcomes, so one tap ends the screen and at most one
	        		 // insert happens per visit.
	        		 finish();
	        	 }
	        	 
	        	 else
	        	 {
	        		// insert new product in the selected shoplist
				     	 
	        		
	        		HashMap<String, String> queryValues = new HashMap<String, String>();
			    	             	
	        		// The list id is the text of the tapped row's txtid view, for example "2",
	        		// stored as a string like every other value in the map.
	        		queryValues.put("listid", entryid.getText().toString());
	        			             
	        		queryValues.put("productname", getname);
	        		queryValues.put("productimage", getimage);
	        		queryValues.put("regularprice", getprice);
	        		queryValues.put("discountprice", getdiscountprice);	                	             
	        	             
			    	db.addnewproduct(queryValues);         
	        
			    	Toast.makeText(getBaseContext(),"Proizvod ubacen u kupovnu listu",Toast.LENGTH_SHORT).show();
			    	finish();
			    	
			    	
	        	 }
	        	 
	         }
	         });
	         	         	     
	    }
        
        
           
    	  
	    else if (shlistcount==1)
	    {
	    	// The duplicate check here uses only the product name, since there is just one list it
	    	// could be in.
	    	int countshlistnumber = db.getshlistproductcountnumber(getname);
	    	
	    	if(countshlistnumber > 0)
	    	{
	    		Toast.makeText(getBaseContext(),"Proizvod vec postoji u kupovnoj listi",Toast.LENGTH_SHORT).show();
	    		finish();
	    		
	    	}
	    	
	    	else
	    	{	    	
	    	// With a single list there is no choice to make, so its id is fetched from the
	    	// "idnumber" entry of this map instead of from a tapped row.
	    	HashMap<String, String> idshlist = db.get_id_shopinglist();
	    	
	    	String shlistid= idshlist.get("idnumber");
	    		    		
    		// insert new product in the only shoplist
	    		    		
    		HashMap<String, String> queryValues = new HashMap<String, String>();
             	             
            queryValues.put("listid", shlistid);
                    
            queryValues.put("productname", getname);
            queryValues.put("productimage", getimage);
            queryValues.put("regularprice", getprice);
            queryValues.put("discountprice", getdiscountprice);	                	             
                 
        	db.addnewproduct(queryValues);         
            
        	Toast.makeText(getBaseContext(),"Proizvod ubacen u kupovnu listu",Toast.LENGTH_SHORT).show();
        	// Finishing after the toast returns straight to the previous screen once the product
        	// is stored.
        	finish();	    		    		
	    	}
	    } 
	    
	    else if(shlistcount==0)
	    {	    	
    	    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		
    	    // The dialog is made non-cancelable below, so it closes only through "Da" or "Ne", and
    	    // both buttons finish the activity.
    	    alertDialogBuilder.setTitle("Kupovna lista");

    	    // set dialog message		 
    	    alertDialogBuilder.setMessage("Još nemate kupovnu listu. Da li želite da kreirate kupovnu listu?")
    		.setCancelable(false)
    		.setPositiveButton("Da",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				  				
				  Intent menuIntent = new Intent(Slinsertproduct.this, Newshlistactivity.class);	
				  // "link" is "ProductActivity" here, while Shopinglistmenu sends
				  // "Shopinglistmenu"; "pr_id" carries the value of the "pr_id2" extra, not of
				  // "pr_id".
				  menuIntent.putExtra("link", "ProductActivity");
				  menuIntent.putExtra("pr_id", prodid);
				  menuIntent.putExtra("company", companyname);
				  startActivity(menuIntent);
				  // No product is inserted on this path; this screen is finished once
				  // Newshlistactivity has been started.
				  finish();
    		}
    		  })
    		.setNegativeButton("Ne",new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog,int id) {
    				// Declining finishes the activity without inserting anything, and then cancels
    				// the dialog.
    				finish();
    				dialog.cancel();
    			}
    		});		 
    		  // create alert dialog
    		  AlertDialog alertDialog = alertDialogBuilder.create();		 
     
    		  // show it
    		  alertDialog.show();
	    }
      
    }
}
