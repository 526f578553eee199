package com.pelvenex.astra;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds one list_myshop row per favourite shop map built by Myfavourshop (keys id, name, image).
 * The values come from the database, so they are shown as stored.
 */
public class Myshopadapter extends Firmaddress {

	public Myshopadapter(Activity a, ArrayList<HashMap<String, String>> d) {
		super(a, d, R.layout.list_myshop);
	}

	@Override
	void bind(ViewHolder holder, HashMap<String, String> song) {
		// Myfavourshop reads product_id and title back on a tap.
		holder.id.setText(song.get(Myfavourshop.KEY_ID));
		holder.title.setText(song.get(Myfavourshop.KEY_TITLE));
		imageLoader.DisplayImage(song.get(Myfavourshop.KEY_IMAGE), holder.thumb_image);
	}
}
