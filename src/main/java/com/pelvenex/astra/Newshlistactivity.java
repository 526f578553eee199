/*
 * Creates a new shopping list from the typed name and then returns to the screen that opened it.
 * The "link" extra chooses the return path. When it equals "ProductActivity", the product extras
 * are kept in fields so insert_newlist can pass them back to ProductActivity. Any other value goes
 * to Shopinglistmenu.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

public class Newshlistactivity  extends Activity {
	
	EditText list_name;
	Button newlist;
	String prodid;
	String companyname;
	String company_id;
	String company_pic;
	String discountname;
    String shlistnumber;
    String linkid;
	
	DataBaseHandler db=new DataBaseHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insertnewlist); 
		
		Intent intent = getIntent();
        linkid = intent.getStringExtra("link");
        // equals is called on the extra directly, so the caller must always supply "link".
        if(linkid.equals("ProductActivity")){
		prodid = intent.getStringExtra("pr_id");
        companyname = intent.getStringExtra("company");
        company_id = intent.getStringExtra("company_id");
        company_pic = intent.getStringExtra("company_pic");
        discountname = intent.getStringExtra("discountname");
        }
	
		list_name = (EditText) findViewById(R.id.list_edit);
		newlist = (Button) findViewById(R.id.button_newlist);
		newlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				insert_newlist();
				}
			});
	}
	
	public void insert_newlist(){

	HashMap<String, String> queryValues = new HashMap<String, String>();
	// The name is stored exactly as typed, including an empty string.
	queryValues.put("listname", list_name.getText().toString());
	
	db.addnewlist(queryValues);
	
    if(linkid.equals("ProductActivity")){
		// finish comes before startActivity, so this screen leaves the back stack and the target
		// opens in its place.
		finish();
		Intent menuIntent = new Intent(this, ProductActivity.class);
	    menuIntent.putExtra("pr_id",prodid); 
	    menuIntent.putExtra("company",companyname); 
	    menuIntent.putExtra("company_id",company_id); 
	    menuIntent.putExtra("company_pic",company_pic); 
	    menuIntent.putExtra("discountname",discountname);
	    // The "shlist" extra is set to "1" together with the product extras that were carried in.
	    menuIntent.putExtra("shlist","1");
		startActivity(menuIntent);
		}
    else{
    	finish();
    	// Any link other than "ProductActivity" lands here, with no extras passed on.
    	Intent menuIntent = new Intent(this, Shopinglistmenu.class);
    	 startActivity(menuIntent);
    }
	
	
	}

}
