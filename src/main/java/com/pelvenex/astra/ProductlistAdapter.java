/*
 * Binds shopping-list products, each held as a string map, to rows of the product_list layout, and
 * gives each row a delete button. getView reuses row views through ViewHolder and shows the
 * regular price struck through beside the discount price. When the two price strings are equal, it
 * hides the regular price and the price_text_cross view. The delete button opens Deleteproduct
 * with the row's product id, list name and list id, then finishes the hosting activity.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductlistAdapter extends BaseAdapter
{
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    String shlistid;
    
    public ProductlistAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        // The caller's list is kept by reference, so later changes to it show up on the next bind.
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader= new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        // One row per map.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the map.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views in its tag so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder{
		public TextView txtTitle;
		public TextView din;
		public ImageView image;
		public TextView idof;
		public TextView txtdescription;
		public TextView txtpricereg;
		public TextView txtpricediscount;
		Button btndelete;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        HashMap<String, String> song;
        
       
        ViewHolder holder;
        
        song = data.get(position);
        if(convertView==null){
       	
            vi = inflater.inflate(R.layout.product_list, null);
           
            
        	holder = new ViewHolder();
        	
        	
        	holder.txtTitle = (TextView) vi.findViewById(R.id.title);
        	holder.idof = (TextView) vi.findViewById(R.id.product_id);
			holder.txtpricereg=(TextView) vi.findViewById(R.id.pricereg);
			holder.txtpricediscount=(TextView) vi.findViewById(R.id.pricediscount);
			holder.din=(TextView) vi.findViewById(R.id.price_text_cross);
			holder.image = (ImageView) vi.findViewById(R.id.list_image);
			holder.btndelete=(Button) vi.findViewById(R.id.delete);
			vi.setTag(holder);
			
        }
        else
        	holder=(ViewHolder)vi.getTag();
        		
        holder.idof.setText(song.get("id"));
        holder.txtTitle.setText(song.get("name"));
        
        holder.txtpricereg.setText(song.get("price"));
        // The strike flag is OR-ed onto the existing paint flags, so any flags already set stay
        // on.
        holder.txtpricereg.setPaintFlags(holder.txtpricereg.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.txtpricediscount.setText(song.get("discprice"));
        // An exact text match: "120" and "120" hide the old price, while "120" and "120.00" keep
        // it visible. The map must hold a "price" value.
        if(song.get("price").equals(song.get("discprice"))){
        	holder.txtpricereg.setVisibility(View.INVISIBLE);
        	holder.din.setVisibility(View.INVISIBLE);
        }
        else{
        	// Set back to visible because a recycled row may have hidden them for an earlier
        	// product.
        	holder.txtpricereg.setVisibility(View.VISIBLE);
        	holder.din.setVisibility(View.VISIBLE);
        }
        
       
             shlistid=song.get("shlist");
     	
     	
     	// Read back from the row view just filled, so it equals the map's "id" value.
     	TextView prodid = (TextView) vi.findViewById(R.id.product_id);
     	final String product_id = prodid.getText().toString();
     	
     	final String shn=song.get("shlname");
     	
     	// Each bind installs a new listener, so a recycled row's button acts on the product it now
     	// shows.
     	holder.btndelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,Deleteproduct.class);
 			    	String where="product";
    		    
     			    intent.putExtra("where",where);
     				intent.putExtra("pr_id",product_id);
     				intent.putExtra("slname",shn);
     				intent.putExtra("sh_list",shlistid);
     				
     				activity.startActivity(intent);
     			 	// The hosting activity is finished, so Deleteproduct opens in its place.
     			 	activity.finish();
						
						
					}
				});
			
       
        
        ImageView image=holder.image;
        // ImageLoader fetches and sets the image from the row's "image" link.
        imageLoader.DisplayImage(song.get("image"), image);
        return vi;
    }
}
