/*
 * An ArrayAdapter that renders CategoryBean items into rows inflated from the given layout id,
 * showing an id, a name and an image resource. A new row gets a ViewHolder stored as its tag, and
 * a recycled row reuses that holder. The child views are still looked up again on every call
 * before being filled from the item at that position.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class Firmcategory extends ArrayAdapter<CategoryBean> {

    private CategoryBean objBean;
    private Activity activity;
    private int row;
    private List<CategoryBean> items;

    public Firmcategory(Activity act, int row, List<CategoryBean> items) {
        super(act, row, items);
        this.activity = act;
        this.row = row;
        this.items = items;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        if (view == null) {
          
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row layout's own size attributes are not applied
            // against the list.
            view = inflater.inflate(row, null);

            holder = new ViewHolder();
     

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A position past the end of items returns the view unchanged, which for a recycled row
        // keeps its old content.
        if ((items == null) || ((position + 1) > items.size()))
            return view;

        objBean = items.get(position);

        holder.tid = (TextView) view.findViewById(R.id.product_id);
    	holder.tname = (TextView) view.findViewById(R.id.title);
       		holder.thumb_image = (ImageView) view.findViewById(R.id.list_image);

        // An empty or blank value clears the recycled view's previous text. Non-empty text is
        // parsed as HTML.
        if (holder.tid != null && objBean.getid() != null && objBean.getid().trim().length() > 0) {
            holder.tid.setText(Html.fromHtml(objBean.getid()));
        } else if (holder.tid != null) {
            holder.tid.setText("");
        }
        if (holder.tname != null && objBean.getname() != null && objBean.getname().trim().length() > 0) {
            holder.tname.setText(Html.fromHtml(objBean.getname()));
        } else if (holder.tname != null) {
            holder.tname.setText("");
        }
        
        
        // getpic supplies a drawable resource id. The row layout must contain list_image, or this
        // call throws.
        holder.thumb_image.setImageResource(objBean.getpic());
        
    	
     

        return view;
    }

    /**
     * Holds the row's child views, attached to the row through setTag.
     */
    public class ViewHolder {
        public TextView tid, tname;
        ImageView thumb_image;

    }



}
