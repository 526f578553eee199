/*
 * Binds a list of string maps to rows of the companyaddress layout, one row per map, and lets each
 * row's button start Mapcompaddress with that row's values. getView reuses rows through a
 * ViewHolder kept as the view tag. It fills the id, coordinate and telephone fields directly, and
 * re-decodes the address and city text and strips HTML from them. It then reads the shown texts
 * back into final locals that the button's click listener captures.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class Adapter_companyaddress extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public Adapter_companyaddress(Activity a,
			ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the row map, so any caller that needs the row's data
	 * has to index the data list directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		final String company_id, company_title, company_lat, company_lon, company_address;
		HashMap<String, String> song;
		song = data.get(position);
		ViewHolder holder;

		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// views are looked up once and cached in a ViewHolder stored as the tag; recycled rows
		// skip these lookups.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.companyaddress, null);
			holder = new ViewHolder();
			
			holder.id = (TextView) vi.findViewById(R.id.product_id);
			holder.c_city = (TextView) vi.findViewById(R.id.citycompanyname);
			holder.c_lat = (TextView) vi.findViewById(R.id.latit);
			holder.c_lon = (TextView) vi.findViewById(R.id.longit);
			holder.c_address = (TextView) vi.findViewById(R.id.adresa);
			holder.c_telephone= (TextView) vi.findViewById(R.id.telephone);
			
			holder.btnEdit = (Button) vi.findViewById(R.id.add);

			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		/**
		 * Follow bellow peaces of code to update data to you layout
		 */
		holder.id.setText(song.get("id"));
	
		
		holder.c_lat.setText(song.get("latitude"));
		holder.c_lon.setText(song.get("longitude"));
		holder.c_telephone.setText(song.get("telephone"));
		
		/**
		 * Tekst stize kao ISO-8859-1 bajtovi, ponovo se dekodira kao UTF-8 zbog srpskih karaktera
		 */
		String cityname = "";
		String name = "";
		  
		// Only UnsupportedEncodingException is caught, so each row map needs "address" and "city"
		// keys, because a null from get makes getBytes throw; if the exception does occur, any
		// name not yet assigned stays empty.
		try {
			// Latin-1 maps each char to exactly one byte, so this recovers the received bytes, and
			// UTF-8 decoding then rejoins multi-byte sequences; for example, two chars that
			// carried one two-byte letter become a single char.
			name = new String(song.get("address").getBytes("ISO-8859-1"), "UTF-8");
			cityname = new String(song.get("city").getBytes("ISO-8859-1"), "UTF-8"); 

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}      
		
		// fromHtml turns entities and tags into plain text, so escaped markup in the address is
		// shown as characters rather than as raw codes.
		String decodedName = Html.fromHtml(name).toString();		
		holder.c_address.setText(decodedName);
 
		String decodedNamecity = Html.fromHtml(cityname).toString();
		holder.c_city.setText(decodedNamecity);
		// The extras are read back from the TextViews that were just filled, so they match this
		// position even in a recycled row; the city text is sent as the title, and the telephone
		// is not sent.
		company_id = ((TextView) vi.findViewById(R.id.product_id)).getText()
				.toString();
		company_title = ((TextView) vi.findViewById(R.id.citycompanyname)).getText()
				.toString();
		company_lat = ((TextView) vi.findViewById(R.id.latit)).getText().toString();
		company_lon = ((TextView) vi.findViewById(R.id.longit)).getText().toString();
		company_address = ((TextView) vi.findViewById(R.id.adresa)).getText().toString();
	
	
		// A new listener replaces the old one on every bind, so a recycled row's button never
		// keeps the values captured for an earlier position.
		holder.btnEdit.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
				// Starting map activity for the selected address
				Intent intent = new Intent(activity,Mapcompaddress.class);
				intent.putExtra("pr_id", company_id);
				intent.putExtra("pr_title", company_title);
				intent.putExtra("pr_lat", company_lat);
				intent.putExtra("pr_lon", company_lon);
				intent.putExtra("pr_address", company_address);
				activity.startActivity(intent);
			}
		});


		return vi;
	}

	/**
	 * ViewHolder class. It is the Wrapper class of the ListView Layout
	 * elements.
	 */

	public static class ViewHolder {
		public TextView id;
		public TextView c_city;
		public ImageView thumb_image;
		public TextView title;
		public TextView c_lat, c_lon;
		public TextView c_address;
		public TextView c_telephone;
		Button btnEdit;
	}
}
