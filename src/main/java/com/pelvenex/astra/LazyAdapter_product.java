/*
 * Binds each entry of a list of string maps to a recycled product row, and wires two taps per row.
 * getView reuses the row's ViewHolder from the view tag. It fills the text views, reads several of
 * them back, and captures those values together with map values in final locals for the click
 * listeners. The add button goes straight to Slinsertproduct when the entry's "shopinglist" value
 * is "1". Otherwise it first asks whether to create a list and, on yes, opens Newshlistactivity.
 * The thumbnail opens Viewimage with the entry's "img_url".
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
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

public class LazyAdapter_product extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;

	/**
	 * Each map is one row keyed by the strings read in getView; the list is held by reference, so
	 * the row count follows whatever the caller's list holds.
	 */
	private ArrayList<HashMap<String, String>> data;

	public LazyAdapter_product(Activity a, ArrayList<HashMap<String, String>> d) {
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
		// Returns the position itself rather than the row map, so callers get an index back.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		HashMap<String, String> song;
		ViewHolder holder = null;

		// A new row is inflated and its view lookups cached in a ViewHolder stored as the tag; a
		// recycled row reuses that tag, so every branch leaves holder and song set before binding.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.list_product, null);
			holder = new ViewHolder();
			holder.id = (TextView) vi.findViewById(R.id.product_id);
			holder.image_link = (TextView) vi.findViewById(R.id.imagelink);
			holder.title = (TextView) vi.findViewById(R.id.title);
			holder.artist = (TextView) vi.findViewById(R.id.artist);
			holder.price_text_cross = (TextView) vi
					.findViewById(R.id.price_text_cross);
			holder.pid = (TextView) vi.findViewById(R.id.promo_id);
			holder.cname = (TextView) vi.findViewById(R.id.c_name);
			holder.duration = (TextView) vi.findViewById(R.id.duration);
			holder.thumb_image = (ImageView) vi.findViewById(R.id.list_image);
			holder.btnEdit = (Button) vi.findViewById(R.id.add);

			song = data.get(position);
			vi.setTag(holder);
		} else {

			song = data.get(position);
			holder = (ViewHolder) vi.getTag();

		}

		holder.id.setText(song.get("id"));
		holder.image_link.setText(song.get("thumb_url"));
		holder.pid.setText(song.get("promoid"));
		holder.cname.setText(song.get("compname"));

		String name = "";
		try {
			// Takes the UTF-8 bytes that were read as ISO-8859-1 and decodes them again as UTF-8.
			// For example, "Š" read as the two Latin-1 characters for bytes C5 A0 becomes "Š"
			// again. The charset exception cannot occur for these two standard charsets, and name
			// would stay "" if it did.
			name = new String(song.get("title").getBytes("ISO-8859-1"),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Turns HTML entities such as &amp; into plain characters.
		String decodedName = Html.fromHtml(name).toString();
		holder.title.setText(decodedName);

		holder.artist.setText(song.get("artist"));
		// The strike-through flag is ORed in on every bind, so recycled rows keep it and no row
		// shows "artist" without it.
		holder.artist.setPaintFlags(holder.artist.getPaintFlags()
				| Paint.STRIKE_THRU_TEXT_FLAG);
		holder.duration.setText(song.get("duration"));
		// When "artist" equals "duration", the struck-out text and its label are hidden; "artist"
		// must be non-null here or equals throws.
		if (song.get("artist").equals(song.get("duration"))) {
			holder.artist.setVisibility(View.INVISIBLE);
			holder.price_text_cross.setVisibility(View.INVISIBLE);
		} else {
			// recycled rows may have been hidden for another item
			holder.artist.setVisibility(View.VISIBLE);
			holder.price_text_cross.setVisibility(View.VISIBLE);
		}
		// These read back the text just set, so they match the map values, except product_title,
		// which holds the decoded title rather than the raw one.
		final String product_id = ((TextView) vi.findViewById(R.id.product_id))
				.getText().toString();
		final String product_title = ((TextView) vi.findViewById(R.id.title))
				.getText().toString();
		final String product_price = ((TextView) vi.findViewById(R.id.artist))
				.getText().toString();
		final String product_duration = ((TextView) vi
				.findViewById(R.id.duration)).getText().toString();
		final String product_imagelink = ((TextView) vi
				.findViewById(R.id.imagelink)).getText().toString();
		final String promoid = ((TextView) vi.findViewById(R.id.promo_id))
				.getText().toString();
		final String companyname = ((TextView) vi.findViewById(R.id.c_name))
				.getText().toString();
		// Taken straight from the map; shlistnum must be non-null because the click handler calls
		// equals on it.
		final String shlistnum = song.get("shopinglist");
		final String discountname = song.get("dname");
		final String companyid = song.get("cid");
		final String companypic = song.get("cpic");

		// A new listener is set on each bind, so a recycled row's button always acts on the entry
		// now shown rather than the one it was inflated for.
		holder.btnEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (shlistnum.equals("1")) {
					Intent intent = new Intent(activity,
							Slinsertproduct.class);
					intent.putExtra("pr_id", product_id);
					intent.putExtra("pr_title", product_title);
					intent.putExtra("pr_price", product_price);
					intent.putExtra("pr_duration", product_duration);
					intent.putExtra("pr_imagelink", product_imagelink);
					intent.putExtra("pr_id2", promoid);
					intent.putExtra("company", companyname);
					intent.putExtra("discountname", discountname);
					intent.putExtra("company_id", companyid);
					intent.putExtra("company_pic", companypic);
					activity.startActivity(intent);

				} else {
					// No shopping list yet, so the user is asked first; the dialog cannot be
					// dismissed by back or outside touch, only by Da or Ne.
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							activity);

					alertDialogBuilder.setTitle("Kupovna lista");

					alertDialogBuilder
							.setMessage(
									"Još nemate kupovnu listu. Da li želite da kreirate kupovnu listu?")
							.setCancelable(false)
							.setPositiveButton("Da",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Intent menuIntent = new Intent(
													activity,
													Newshlistactivity.class);
											// "ProductActivity" under "link" and the promotion id
											// under "pr_id" go with the company details, so the
											// list screen receives the current item's context.
											menuIntent.putExtra("link",
													"ProductActivity");
											menuIntent.putExtra("pr_id",
													promoid);
											menuIntent.putExtra("company",
													companyname);
											menuIntent.putExtra("company_id",
													companyid);
											menuIntent.putExtra("company_pic",
													companypic);
											menuIntent.putExtra("discountname",
													discountname);
											activity.startActivity(menuIntent);
											// The hosting activity is finished after the list
											// screen is started, so it is not left on the back
											// stack.
											activity.finish();
										}
									})
							.setNegativeButton("Ne",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();
										}
									});

					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}
			}
		});

		ImageView image = holder.thumb_image;

		// The thumbnail URL and the row's ImageView go to the adapter's single ImageLoader,
		// created once in the constructor from the application context.
		imageLoader.DisplayImage(song.get(Mainmenu.KEY_THUMB_URL), image);

		final String imagebig = song.get("img_url");

		// Like the button, this listener is replaced on each bind so a tap opens the full image of
		// the current entry.
		holder.thumb_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent imageintent = new Intent(activity, Viewimage.class);

				imageintent.putExtra("imglink", imagebig);

				activity.startActivity(imageintent);
			}
		});

		return vi;
	}

	/**
	 * Caches view lookups per inflated row; descript is never assigned in getView.
	 */
	public static class ViewHolder {
		public TextView id;
		public TextView image_link;
		public TextView title;
		public TextView artist;
		public TextView descript;
		public TextView price_text_cross;
		public TextView pid;
		public TextView cname;
		public TextView duration;
		public ImageView thumb_image;
		Button btnEdit;
	}

}
