package com.pelvenex.astra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the shop categories from the categories feed, each with one of the icons c1 to c9. A tap
 * opens Allshop with the shops of that category.
 */
public class Categorylistfirm extends Activity {

	static final String URL = "http://promo.example/app/discount/serbian/allcategory.php";
	static final String KEY_SONG = "song";
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";

	/**
	 * Icons by position: the tenth category gets c1 again, and so on.
	 */
	static final int[] ICONS = { R.drawable.c1, R.drawable.c2, R.drawable.c3,
			R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7,
			R.drawable.c8, R.drawable.c9 };

	private ProgressDialog pDialog;
	Firmcategory adapter;
	ListView list;
	ArrayList<CategoryBean> categoryList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maincategory);

		// Created before the task starts, because doInBackground appends to it.
		categoryList = new ArrayList<CategoryBean>();
		new LoadCategory().execute();
	}

	/**
	 * Background Async Task to load all categories by making HTTP Request
	 * */
	class LoadCategory extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(Categorylistfirm.this);
			pDialog.setMessage("U\u010ditavanje ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all categories from url
		 * */
		protected String doInBackground(String... args) {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			NodeList nl = doc.getElementsByTagName(KEY_SONG);
			try {
				// looping through all song nodes <song>
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					CategoryBean bean = new CategoryBean();
					bean.setid(parser.getValue(e, KEY_ID));
					bean.setname(LazyAdapter.repair(parser.getValue(e, KEY_TITLE)));
					bean.setpic(ICONS[i % ICONS.length]);
					categoryList.add(bean);
				}
			} catch (Exception e) {
				// Ends the loop; the categories read before the error are still shown.
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) {
			pDialog.dismiss();

			list = (ListView) findViewById(R.id.list);
			adapter = new Firmcategory(Categorylistfirm.this, R.layout.list_category, categoryList);
			list.setAdapter(adapter);

			// Click event for single list row
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Taken from the bean: Firmcategory leaves a blank id out of the row.
					CategoryBean bean = categoryList.get(position);
					Intent shops = new Intent(getApplicationContext(), Allshop.class);
					shops.putExtra("category_id", bean.getid());
					shops.putExtra("category", bean.getname());
					startActivity(shops);
				}
			});
		}
	}
}
