/*
 * Runs the main menu screen. In onCreate it shows a toast and finishes when no active network is
 * reported; otherwise it starts LoadSlideshow. LoadSlideshow parses an XML feed off the main
 * thread into six parallel arrays indexed by entry. onPostExecute then starts a Timer whose ticks
 * post AnimateandSlideShow back to the main thread. Each tick shows the next image and makes a tap
 * on it open ProductActivity for that entry. The buttons open the other screens, and onDestroy
 * cancels the timer.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Mainmenu extends Activity {
	Button enterbutton, categorybutton, btnmycity;
	ImageButton alloptionbutton;
	String download_image_url;
	Button btnmyshop;

	// XML node keys
	static final String KEY_SONG = "song"; // parent node
	static final String KEY_ID = "id";
	static final String KEY_TITLE = "title";
	static final String KEY_ARTIST = "artist";
	static final String KEY_DURATION = "duration";
	static final String KEY_THUMB_URL = "thumb_url";
	public static final String KEY_VALIDDATE = "validdate";
	public static final String discountname = "discountname";
	public static final String company_id = "company_id";
	ListView list;
	LazyAdapter adapter;
	private ProgressDialog pDialog;
	private ImageLoader imgLoader;
	/**
	 * IMAGE_URLS and the five arrays below are filled together in doInBackground, and entry i in
	 * each describes the same slideshow item.
	 */
	private String[] IMAGE_URLS;
	private String[] PRODUCT_ID;
	private String[] COMPANY_NAME;
	private String[] COMPANY_PIC;
	private String[] COMPANY_ID;
	private String[] DISCOUNT_NAME;
	ImageView slidingimage;
	/**
	 * currentimageindex is the next image to show and wraps at the array length; shownindex is the
	 * one currently on screen.
	 */
	public int currentimageindex = 0;
	int shlistcount;
	public int shownindex;
	TimerTask task;
	Timer timer;
	ImageView listimg;

	public TextView dt;

	/**
	 * KEY_SONG entries from this feed fill the parallel arrays in LoadSlideshow.
	 */
	static final String URL = "http://studio-primer.example/koca/discount/serbian/mainpageads.php";

	/**
	 * Built at field initialisation with this activity as context; it is read only once in
	 * onCreate for shlistcount.
	 */
	DataBaseHandler db = new DataBaseHandler(this);

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);

		// Check if Internet present
		if (!isNetworkConnected()) {
			Toast.makeText(getBaseContext(),
					"Aplikacija nije detektovala mrežnu konekciju!!!",
					Toast.LENGTH_SHORT).show();
			// finish() does not stop onCreate, so the code below still runs and wires the buttons
			// while the activity closes.
			finish();
		} else {
			// Calling background Async task to load the slideshow
			new LoadSlideshow().execute();
		}

		// Read once per creation; AnimateandSlideShow turns it into the "0" or "1" shlist extra.
		shlistcount = db.getshlistcountnumber();

		enterbutton = (Button) findViewById(R.id.enter);

		enterbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Connectivity is checked again at click time, since the network may drop after
				// the screen opened.
				if (isNetworkConnected()){
					enter_promo();
				}
				else
				{
					 Toast.makeText(getBaseContext(),"Aplikacija nije detektovala internet konekciju!!!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		alloptionbutton = (ImageButton) findViewById(R.id.enteralloption);

		alloptionbutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enter_alloption();
			}
		});

		categorybutton = (Button) findViewById(R.id.category);

		categorybutton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				enter_category();
			}
		});

		btnmycity = (Button) findViewById(R.id.mycity);

		final SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		String storedPreference = sharedPrefs.getString("city", "-1");
		final boolean favoritecity = sharedPrefs.getBoolean("favorite_city", false);
		// The city preference is stored as text with "-1" as default, so an unset city gives -1
		// here; non-numeric text would make parseInt throw.
		final int cityid = Integer.parseInt(storedPreference);

		// favoritecity and cityid are captured once, so a city picked in settings applies only
		// after this activity is created again. The Settings button therefore finishes it.
		btnmycity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (favoritecity) {
					set_city(cityid, "Moj grad");
				} else {
					AlertDialog.Builder alert = new AlertDialog.Builder(
							Mainmenu.this);
					alert.setTitle("Moj grad");

					alert.setMessage("Morate prvo izabrati grad u podešavanjima, da bi ste koristili fukkciju moj grad."
							+ "Da li zelite da u podešavanjima izaberete grad?")
							.setCancelable(false)
							.setPositiveButton("Da",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Intent menuIntent = new Intent(
													Mainmenu.this,
													Settingsactivity.class);
											// The Settings screen is given "Mainmenu" under pr_id,
											// and this activity then finishes.
											menuIntent.putExtra("pr_id",
													"Mainmenu");
											startActivity(menuIntent);

											finish();
										}
									})
							.setNegativeButton("Ne",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											// if this button is clicked, just
											// close
											// the dialog box and do nothing
											dialog.cancel();
										}
									});

					alert.show();
				}
			}
		});

		btnmyshop = (Button) findViewById(R.id.prefer);

		btnmyshop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent menuIntent = new Intent(Mainmenu.this,
						Myfavourshop.class);
				startActivity(menuIntent);

			}
		});

	}

	/**
	 * Unlike enter_promo and enter_category, this finishes the menu first, so back from
	 * Alloptionmenu does not return here.
	 */
	protected void enter_alloption() {
		finish();
		Intent menuIntent = new Intent(this, Alloptionmenu.class);
		startActivity(menuIntent);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The slideshow's timer would go on posting to this screen once it is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	protected void enter_promo() {
		Intent menuIntent = new Intent(this, Companipromotion.class);
		startActivity(menuIntent);
	}

	/**
	 * Shows one slideshow frame per timer tick. With 3 entries the ticks show 0, 1, 2, 0, and so
	 * on, because the index advances after display and resets when it reaches the length. An empty
	 * or unloaded feed makes it return before touching any view.
	 */
	private void AnimateandSlideShow() {
		// nothing to show when the server returned no entries
		if (IMAGE_URLS == null || IMAGE_URLS.length == 0) {
			return;
		}
		// shownindex keeps the index being shown, so a tap opens that entry even though
		// currentimageindex has already moved on.
		shownindex=currentimageindex;
		slidingimage = (ImageView) findViewById(R.id.ImageView3_Left);
		imgLoader = new ImageLoader(this);
		imgLoader.DisplayImage(IMAGE_URLS[currentimageindex], slidingimage);

		slidingimage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						ProductActivity.class);
				intent.putExtra("pr_id", PRODUCT_ID[shownindex]);
				intent.putExtra("company", LazyAdapter.repair(COMPANY_NAME[shownindex]));
				intent.putExtra("company_id", COMPANY_ID[shownindex]);
				intent.putExtra("company_pic", COMPANY_PIC[shownindex]);
				String name = "";

				try {
					// Re-decodes the UTF-8 bytes that were read as ISO-8859-1, as the product
					// adapter does for titles, then turns HTML entities into plain characters.
					name = new String(DISCOUNT_NAME[shownindex].getBytes("ISO-8859-1"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				String decodedName = Html.fromHtml(name).toString();
				intent.putExtra("discountname", decodedName);

				// Collapses the list count to a flag, e.g. 0 lists gives "0" and 3 lists gives
				// "1".
				if (shlistcount == 0) {

					intent.putExtra("shlist", "0");

				} else {

					intent.putExtra("shlist", "1");
				}
				startActivity(intent);
			}
		});
		// The animation is replayed on each tick so every new image enters the same way.
		Animation rotateimage = AnimationUtils.loadAnimation(this,
				R.layout.mainmenuadvert);
		slidingimage.startAnimation(rotateimage);
		currentimageindex++;
		if (currentimageindex == IMAGE_URLS.length) {
			currentimageindex = 0;
		}
	}

	protected void enter_category() {
		Intent menuIntent = new Intent(this, Categorylistfirm.class);

		startActivity(menuIntent);
	}

	/**
	 * Only asks whether the system reports an active network; whether that network reaches the
	 * server is not tested.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else {
			return true;
		}
	}

	private void set_city(int cityId, String grad) {
		Intent menuIntent = new Intent(this, CityActivity.class);
		// The id is sent as decimal text, e.g. 7 becomes "7" and an unset city -1 becomes "-1".
		String cityString= Integer.toString(cityId);
		menuIntent.putExtra("city_id", cityString);

		menuIntent.putExtra("city", grad);

		startActivity(menuIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.author, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Only the author item is handled here; every other item falls through to the framework's
		// default handling.
		switch (item.getItemId()) {
		case R.id.author:
			app_author();
			result = true;
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void app_author() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Autor aplikacije");
		alert.setMessage("Studio Primer - biro za računarsko programiranje\nhttp://studio-primer.example\noffice@studio-primer.example\n\nVega - softver, android aplikacije, web dizajn, web programiranje\nwww.vega-web.example\ninfo@vega-web.example");
		alert.setNeutralButton("Zatvori",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		alert.show();
	}

	/**
	 * Background Async Task to load the slideshow entries by making HTTP Request
	 * */
	class LoadSlideshow extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog cannot be cancelled, so the menu stays covered until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(Mainmenu.this);
			pDialog.setMessage("Učitavanje ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting all slideshow entries from url
		 * */
		@Override
		protected String doInBackground(String... args) {
			XMLParser parser = new XMLParser();
			String xml = parser.getXmlFromUrl(URL); // getting XML from URL
			Document doc = parser.getDomElement(xml); // getting DOM element
			// Each KEY_SONG element is one slideshow entry.
			NodeList nl = doc.getElementsByTagName(KEY_SONG);

			// All arrays are sized before parsing, so if the loop fails part way, later slots stay
			// null while the length still counts them.
			IMAGE_URLS = new String[nl.getLength()];
			PRODUCT_ID = new String[nl.getLength()];
			COMPANY_NAME = new String[nl.getLength()];
			DISCOUNT_NAME = new String[nl.getLength()];
			COMPANY_ID = new String[nl.getLength()];
			COMPANY_PIC = new String[nl.getLength()];
			// Only the per-entry loop is inside the try; an exception there is printed and the
			// arrays keep whatever was filled so far.
			try {
				// All six arrays share index i. IMAGE_URLS and COMPANY_PIC both take thumb_url.
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					PRODUCT_ID[i] = parser.getValue(e, KEY_ID);
					COMPANY_NAME[i] = parser.getValue(e, KEY_TITLE);
					IMAGE_URLS[i] = parser.getValue(e, KEY_THUMB_URL);
					DISCOUNT_NAME[i] = parser.getValue(e, discountname);
					COMPANY_ID[i] = parser.getValue(e, company_id);
					COMPANY_PIC[i] = parser.getValue(e, KEY_THUMB_URL);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is not used; the data reaches the main thread through the array fields.
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog and call
		 * slider images
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all entries
			pDialog.dismiss();

			// onPostExecute runs on the main thread, so this Handler posts to it; the Timer's own
			// thread must not touch views, so each tick only posts.
			final Handler mHandler = new Handler();

			// Create runnable for posting
			final Runnable mUpdateResults = new Runnable() {
				public void run() {
					AnimateandSlideShow();
				}
			};

			int delay = 1000; // delay for 1 sec.

			int period = 4000; // repeat every 4 sec.

			timer = new Timer();

			// Fixed-rate scheduling fires at about 1 s, 5 s, 9 s and so on. The Timer is kept in
			// the field so onDestroy can cancel it.
			timer.scheduleAtFixedRate(new TimerTask() {

				public void run() {
					mHandler.post(mUpdateResults);

				}

			}, delay, period);

		}

	}

}
