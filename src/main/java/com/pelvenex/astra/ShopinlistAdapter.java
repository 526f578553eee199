/*
 * Binds the string maps built by Shopinglistmenu to rows of the shlist_list layout. Each row shows
 * the list's id, its name and a 1-based ordinal. Its delete button opens Deleteproduct for that id
 * and then finishes the hosting activity. Rows are recycled through ViewHolder tags, so each
 * inflated view is searched for its child views only once.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopinlistAdapter extends BaseAdapter
{
 	private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    private LayoutInflater inflater=null;
    public ShopinlistAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the map; code that needs the row data must index the
     * list passed to the constructor.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
   
    /**
     * A recycled convertView already carries its ViewHolder tag, so only new views are inflated
     * and searched. Every text and the click listener are set again on each call because the
     * reused view may have shown a different row.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        HashMap<String, String> song;
        
        final ViewHolder holder;		
		
		       
        if(convertView==null)
        {        	
        	vi = inflater.inflate(R.layout.shlist_list, null);
        	holder = new ViewHolder();
        	
        	holder.txtTitle = (TextView) vi.findViewById(R.id.txtTitle);	
    		holder.idof = (TextView)vi.findViewById(R.id.txtid);
    		holder.on = (TextView)vi.findViewById(R.id.txtordinalnumber);
    		holder.btndelete = (Button)vi.findViewById(R.id.button_del);
    			 
    		vi.setTag(holder);
        }
    	else
    	{	    	
    		holder = (ViewHolder) vi.getTag();
    	}
        
        song = data.get(position);
        
        holder.idof.setText(song.get(Shopinglistmenu.KEY_ID));
        holder.txtTitle.setText(song.get(Shopinglistmenu.KEY_TITLE));
        // Position 0 is shown as "1." and position 4 as "5.".
        holder.on.setText(Integer.toString(position+1)+".");
        
        // Read back from the TextView set just above, so it equals this position's KEY_ID value;
        // it is final so the listener below can capture it.
        final String product_id = ((TextView)vi.findViewById(R.id.txtid)).getText().toString();         
        
              
        holder.btndelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
            	Intent intent = new Intent(activity,Deleteproduct.class);
            	
            	// The id sent as "pr_id" is this row's KEY_ID value, which is a shopping list id,
            	// and "where" is set to "shlist".
            	intent.putExtra("where", "shlist");
            	intent.putExtra("pr_id", product_id);
            	
            	activity.startActivity(intent);
            	// The host activity is finished right after Deleteproduct is started, so this list
            	// screen does not stay beneath it.
            	activity.finish();
            }
        });      
       
       
        return vi;
    }
    
    public static class ViewHolder{
    	
    	public TextView txtTitle;
    	public TextView idof;
    	public TextView on;
    	Button btndelete;
    }
    
}
