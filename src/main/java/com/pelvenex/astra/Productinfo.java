/*
 * Shows one product's id, name, description, prices and image from intent extras, and wires an add
 * button. onCreate copies each extra straight into its TextView and gives the image link to
 * ImageLoader. The add button calls insert_newproduct, which reads the shopping lists from the
 * database into shoplists and logs each one.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Productinfo extends Activity{
	
	/**
	 * Created at field initialisation with this activity as context, before onCreate.
	 */
	DataBaseHandler db=new DataBaseHandler(this);
	ShopinlistAdapter adapter;
	TextView txtid,txtname, txtdescription, txtprice, txtdiscountprice;
	String get_id, getname, getdescription, getprice, getdiscountprice, getimage ;
    ImageView imgproduct;
	String imageurl;
	Button insertbutton;
	public ImageLoader imageLoader; 
	ArrayList<Shopinglist> shoplists = new ArrayList<Shopinglist>();
	ListView dataList;

	TextView entryid;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.productinfo);
         
        dataList=(ListView)findViewById(R.id.lv);
        imageLoader=new ImageLoader(this);
          
        Intent intent = getIntent();
        get_id = intent.getStringExtra("pr_id");
        getname = intent.getStringExtra("pr_title");
        getdescription = intent.getStringExtra("pr_description");
        getprice = intent.getStringExtra("pr_price");
        // The "pr_duration" extra carries the discount price.
        getdiscountprice = intent.getStringExtra("pr_duration");
        getimage = intent.getStringExtra("pr_imagelink");
        
        txtid = (TextView)findViewById(R.id.product_id);
        txtname = (TextView)findViewById(R.id.title);
        txtdescription = (TextView)findViewById(R.id.description);
        // The regular price goes into the view with id artist and the discount price into the view
        // with id duration.
        txtprice = (TextView)findViewById(R.id.artist);
        txtdiscountprice = (TextView)findViewById(R.id.duration);
        imgproduct=(ImageView)findViewById(R.id.list_image);
        
        txtid.setText(get_id);
        txtname.setText(getname);
        txtdescription.setText(getdescription);
        txtprice.setText(getprice);
        txtdiscountprice.setText(getdiscountprice);
        
        imageurl=getimage;
        // Loading is left to ImageLoader; the activity keeps no bitmap of its own.
        imageLoader.DisplayImage(imageurl, imgproduct);

        insertbutton=(Button)findViewById(R.id.add);
        insertbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				insert_newproduct();
			}
		});
	}
	
	
	public void insert_newproduct(){
		
		// The lists are loaded only when more than one shopping list exists; with 0 or 1, a click
		// does nothing. Each click appends every list to shoplists again.
		if(db.getshlistcountnumber()>1){
			List<Shopinglist> shlist = db.getshopinglist();
			// looping through all rows and adding to list
			for (Shopinglist cn : shlist) {
			// Gives log lines such as "ID:3 Name: Weekly", one per list.
			String log = "ID:" + cn.getID() + " Name: " + cn.getName();
			// Writing shopping lists to log
			Log.d("Result: ", log);
			shoplists.add(cn);
			}
			return;
			}
				
		
	}
	
	
	

}
