package com.pelvenex.astra;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the shopping lists for Slinsertproduct to pick one: txtid holds the list's id (read back
 * on a tap), txtTitle its name, txtordinalnumber "1.", "2." and so on. The delete button of the
 * row layout is hidden, since this screen only picks a list.
 */
public class ChoseshopinlistAdapter extends ArrayAdapter<Shopinglist> {

	private Activity activity;
	private int row;
	private ArrayList<Shopinglist> items;

	public ChoseshopinlistAdapter(Activity act, int row, ArrayList<Shopinglist> items) {
		super(act, row, items);
		this.activity = act;
		this.row = row;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(row, parent, false);
			holder = new ViewHolder();
			holder.idof = (TextView) view.findViewById(R.id.txtid);
			holder.txtTitle = (TextView) view.findViewById(R.id.txtTitle);
			holder.on = (TextView) view.findViewById(R.id.txtordinalnumber);
			holder.btndelete = view.findViewById(R.id.button_del);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Shopinglist item = items.get(position);

		holder.idof.setText(Integer.toString(item.getID()));
		holder.txtTitle.setText(item.getName());
		// Numbering is 1-based: position 0 shows "1.".
		holder.on.setText(Integer.toString(position + 1) + ".");
		holder.btndelete.setVisibility(View.GONE);

		return view;
	}

	public static class ViewHolder {
		public TextView idof;
		public TextView txtTitle;
		public TextView on;
		View btndelete;
	}
}
