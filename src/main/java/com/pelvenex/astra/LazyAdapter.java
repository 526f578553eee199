package com.pelvenex.astra;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds one list_row per promotion map (keys id, title, company_id, thumb_url, discountname,
 * validdate). The screens that use it read the row's views back on a tap.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position, not the row's map, as the other adapters do.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_row, parent, false);
			holder = new ViewHolder();
			holder.id = (TextView) vi.findViewById(R.id.product_id);
			holder.title = (TextView) vi.findViewById(R.id.title);
			holder.company_id = (TextView) vi.findViewById(R.id.company_id);
			holder.company_pic = (TextView) vi.findViewById(R.id.company_pic);
			holder.discount_name = (TextView) vi.findViewById(R.id.discount_name);
			holder.datevalid = (TextView) vi.findViewById(R.id.datevalid);
			holder.thumb_image = (ImageView) vi.findViewById(R.id.list_image);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}

		HashMap<String, String> song = data.get(position);

		holder.id.setText(song.get(Companipromotion.KEY_ID));
		holder.title.setText(repair(song.get(Companipromotion.KEY_TITLE)));
		holder.company_id.setText(song.get(Companipromotion.company_id));
		holder.company_pic.setText(song.get(Companipromotion.KEY_THUMB_URL));
		holder.discount_name.setText(repair(song.get(Companipromotion.discountname)));
		holder.datevalid.setText(song.get(Companipromotion.KEY_VALIDDATE));

		imageLoader.DisplayImage(song.get(Companipromotion.KEY_THUMB_URL), holder.thumb_image);

		return vi;
	}

	/**
	 * Repairs feed text as LazyAdapter_product does: XMLParser gives one char per byte, so the
	 * chars are turned back into those bytes and read as UTF-8 ("Å¡" becomes "š"), then HTML
	 * entities are decoded.
	 */
	static String repair(String s) {
		String name = "";
		try {
			name = new String(s.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return Html.fromHtml(name).toString();
	}

	public static class ViewHolder {
		public TextView id;
		public TextView title;
		public TextView company_id;
		public TextView company_pic;
		public TextView discount_name;
		public TextView datevalid;
		public ImageView thumb_image;
	}
}
