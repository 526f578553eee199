/*
 * A layout-less activity that deletes either a shopping-list product or a whole list, chosen by
 * the "where" extra, then opens the next screen and finishes. "product" deletes one product row
 * and returns to Shopinglistproduct, passing the list id and name as "promoId" and "slname". Any
 * other value deletes the list with its products and opens Shopinglistmenu.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Deleteproduct extends Activity {
	

	DataBaseHandler db=new DataBaseHandler(this);
    String get_id,get_where;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Intent intent=getIntent();
	        get_where=intent.getStringExtra("where");
	        // The "where" extra must be present; a null value throws here.
	        if(get_where.equals("product")){
	            get_id=intent.getStringExtra("pr_id");
	        db.delteshlistproduct(Integer.parseInt(get_id));
	        String idofdatabase=intent.getStringExtra("sh_list");
   		
	        Intent objIndent = new Intent(getApplicationContext(),Shopinglistproduct.class);
	        objIndent.putExtra("promoId",idofdatabase);
   		 objIndent.putExtra("slname", intent.getStringExtra("slname"));
   		 startActivity(objIndent);
	        finish();
	        }else{
	        	get_id=intent.getStringExtra("pr_id");
	        	    db.delteshlist(Integer.parseInt(get_id));
	        	    
	        	    Intent objIndent = new Intent(getApplicationContext(),Shopinglistmenu.class);
	        		 startActivity(objIndent);
	        	    finish();

	        }
	
}
}
