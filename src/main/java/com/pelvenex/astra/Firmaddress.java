/*
 * Turns each map of the list into one row. getView inflates the row layout only when no recycled
 * view is passed in, and keeps the row's three views in a ViewHolder stored as the view's tag.
 * bind() then fills those views from the map at that position. The image goes to ImageLoader, and
 * the id is put into a text view so tap handlers can read it back.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds one list_address row per company map (keys id, title, thumb_url), for AddressActivity
 * and Allshop. The company name is repaired, since names carry Serbian letters. Myshopadapter
 * binds favourite shops the same way through its own row layout and bind().
 */
public class Firmaddress extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private int row;
	public ImageLoader imageLoader;

	public Firmaddress(Activity a, ArrayList<HashMap<String, String>> d) {
		this(a, d, R.layout.list_address);
	}

	/**
	 * The layout given here must contain product_id, title and list_image, since getView looks up
	 * exactly those three views in it.
	 */
	Firmaddress(Activity a, ArrayList<HashMap<String, String>> d, int row) {
		activity = a;
		data = d;
		this.row = row;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// A recycled view already carries its holder in its tag, so the view lookups run once per
		// inflated row, not once per bind.
		if (convertView == null) {
			vi = inflater.inflate(row, parent, false);
			holder = new ViewHolder();
			holder.id = (TextView) vi.findViewById(R.id.product_id);
			holder.title = (TextView) vi.findViewById(R.id.title);
			holder.thumb_image = (ImageView) vi.findViewById(R.id.list_image);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		bind(holder, data.get(position));
		return vi;
	}

	void bind(ViewHolder holder, HashMap<String, String> song) {
		holder.id.setText(song.get(AddressActivity.KEY_ID));
		holder.title.setText(LazyAdapter.repair(song.get(AddressActivity.KEY_TITLE)));
		imageLoader.DisplayImage(song.get(AddressActivity.KEY_THUMB_URL), holder.thumb_image);
	}

	public static class ViewHolder {
		public TextView id;
		public TextView title;
		public ImageView thumb_image;
	}
}
