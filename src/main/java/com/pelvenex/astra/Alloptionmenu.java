/*
 * Main menu screen in which most buttons start another activity. The city button opens a context
 * menu of cities, and the chosen one goes to CityActivity as a numeric id and a display name
 * through set_city. The "my city" button uses a city id and a favorite_city flag that are read
 * once from the default shared preferences in onCreate. The options menu has one author entry,
 * which shows a contact dialog.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class Alloptionmenu extends Activity {

	Button btnsettings, imgbtshlist, imgbtsnizenja, imgaddress;
	Button btncity, btnneardisc;
	Button btnalldiscount, btncategory, btnshop,btnhelp,btnfavour,btnlike, btnmycity;
	/**
	 * Looks up every button in the alloptiomenu layout and attaches its click handler; each lookup
	 * assumes the id exists in that layout, since a missing view would be null when its listener
	 * is set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alloptiomenu);

		imgbtshlist = (Button) findViewById(R.id.btshlist);
		imgbtshlist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openshopinglistmenu();
			}
		});
		btnsettings = (Button) findViewById(R.id.btsetting);
		btnsettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				opensettings();
			}
		});
		imgaddress = (Button) findViewById(R.id.btaddress);
		imgaddress.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openaddresslist();
			}
		});
		btncity = (Button) findViewById(R.id.btcity);
		// Registering the button makes the system call onCreateContextMenu for it, which
		// openContextMenu relies on below.
		registerForContextMenu(btncity);
		btncity.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// A plain click shows the same city menu that a long press would.
				openContextMenu(v);
			}
		});

		btnneardisc = (Button) findViewById(R.id.btneardiscount);
		btnneardisc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openanearmaps();
			}
		});

		btnalldiscount = (Button) findViewById(R.id.btdiscount);
		btnalldiscount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// start activity
				Intent menuIntent = new Intent(Alloptionmenu.this,
						Companipromotion.class);
				startActivity(menuIntent);
			}
		});
		btncategory = (Button) findViewById(R.id.btcategory);
		btncategory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// start activity
				Intent menuIntent = new Intent(Alloptionmenu.this,
						Categorylistfirm.class);
				startActivity(menuIntent);
			}
		});
		btnshop = (Button) findViewById(R.id.btshop);
		btnshop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// start activity
				Intent menuIntent = new Intent(Alloptionmenu.this, Allshop.class);
				startActivity(menuIntent);
			}
		});
	

		// dugme pomoc
		btnhelp = (Button) findViewById(R.id.bthelp);
		btnhelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//pomoc
				Intent menuIntent = new Intent(Alloptionmenu.this, Helpapp.class);
				startActivity(menuIntent);
			}
		});

		
		btnfavour = (Button) findViewById(R.id.btfavour);
		btnfavour.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//	moj izbor
				Intent menuIntent = new Intent(Alloptionmenu.this, Myfavourshop.class);
				startActivity(menuIntent);
			}
		});

		btnlike = (Button) findViewById(R.id.btlike);
		btnlike.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// like facebook
				Intent menuIntent = new Intent(Alloptionmenu.this, Facebooklikeactivity.class);
				startActivity(menuIntent);
			}
		});
		
		btnmycity = (Button) findViewById(R.id.btmycity);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// ucitavanje zapamcenog grada
				// 2 parametra je prvi, tj. primarni kljuc
				// 3 parametar je defaultna vrednost ako prvi ne postoji
		String	storedPreference = sharedPrefs.getString("city", "-1");
		boolean favoritecity = sharedPrefs.getBoolean("favorite_city", false);
			
		// With no stored city, the default "-1" parses to -1; a stored value that is not a whole
		// number makes parseInt throw here, and onCreate does not complete.
		final int cityid = Integer.parseInt(storedPreference);
		
		// When favorite_city is false, the button keeps the visibility given in the layout.
		if(favoritecity) btnmycity.setVisibility(View.VISIBLE);
		
		// cityid is final and captured here, so the click always uses the value read in this
		// onCreate.
		btnmycity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				/**
				 * Ako je setovano u podesavanjimma da li zelman svoj grad  gde se pamti vrednost slucaja vrednosti
				 */
				//start activity to set city
				set_city(cityid,"Moj grad");
			}
		});
	}

	/**
	 * start activity sa menijem liste za kupovinu
	 */
	protected void openshopinglistmenu() {
		// start activity
		Intent menuIntent = new Intent(Alloptionmenu.this,
				Shopinglistmenu.class);
		startActivity(menuIntent);

	}
	/**
	 * start activiti sa spisak adresa
	 */
	protected void openaddresslist() {
		// start activity
		Intent menuIntent = new Intent(this,AddressActivity.class);
		startActivity(menuIntent);

	}

	/**
	 * Only btncity is registered, so this builds the city list from the searchcity menu resource
	 * for that button and replaces the header text.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.searchcity, menu);
			//ne menja se ID a menja se naslov menua
		menu.setHeaderTitle("Izaberi grad");

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.beograd:
			set_city(9,"Beograd");
			return true;
			
		case R.id.nis:
			set_city(19,"Ni\u0161");
			return true;
			
		case R.id.novisad:
			set_city(28,"Novi sad");
			return true;
			
		case R.id.kragujevac:
			set_city(42,"Kragujevac");
			return true;
		case R.id.apatin:
			set_city(119,"Apatin");
			return true;
			
		case R.id.arandelovac:
			set_city(6,"Aran\u0111elovac");
			return true;
		case R.id.bac:
			set_city(123,"Ba\u010d");
			return true;
		case R.id.backapalanka:
			set_city(26,"Ba\u010dka Palanka");
			return true;
		case R.id.backatopola:
			set_city(124,"Ba\u010dka Topola");
			return true;
		case R.id.banjakoviljaca:
			set_city(122,"Banja Kovilja\u010da");
			return true;
		case R.id.becej:
			set_city(40,"Be\u010dej");
			return true;
		case R.id.belacrkva:
			set_city(125,"Bela Crkva");
			return true;
		case R.id.bor:
			set_city(126,"Bor");
			return true;
		case R.id.cacak:
			set_city(118,"\u010ca\u010dak");
			return true;
		case R.id.cuprija:
			set_city(146,"\u0106uprija");
			return true;
		case R.id.gornjimilanovac:
			set_city(46,"Gornji Milanovac");
			return true;
			
		case R.id.indija:
			set_city(130,"In\u0111ija");
			return true;
			
		case R.id.jagodina:
			set_city(47,"Jagodina");
			return true;
		case R.id.kanjiza:
			set_city(132,"Kanji\u017ea");
			return true;
		case R.id.kikinda:
			set_city(32,"Kikinda");
			return true;
		case R.id.knjazevac:
			set_city(133,"Knja\u017eevac");
			return true;
		case R.id.kosovskamitrovica:
			set_city(49,"Kosovska Mitrovica");
			return true;
		case R.id.kraljevo:
			set_city(43,"Kraljevo");
			return true;
		case R.id.krusevac:
			set_city(50,"Kru\u0161evac");
			return true;
		case R.id.kula:
			set_city(135,"Kula");
			return true;
		case R.id.lazarevac:
			set_city(136,"Lazarevac");
			return true;
		case R.id.leskovac:
			set_city(51,"Leskovac");
			return true;
		case R.id.loznica:
			set_city(7,"Loznica");
			return true;
		case R.id.negotin:
			set_city(138,"Negotin");
			return true;
		case R.id.noviknezevac:
			set_city(139,"Novi Kne\u017eevac");
			return true;
		case R.id.novipazar:
			set_city(8,"Novi Pazar");
			return true;
		case R.id.pancevo:
			set_city(10,"Pan\u010devo");
			return true;
		case R.id.paracin:
			set_city(12,"Para\u0107in");
			return true;
		case R.id.pirot:
			set_city(13,"Pirot");
			return true;
		case R.id.pozarevac:
			set_city(11,"Po\u017earevac");
			return true;
		case R.id.pozega:
			set_city(141,"Po\u017eega");
			return true;
		case R.id.priboj:
			set_city(142,"Priboj");
			return true;
		case R.id.prokuplje:
			set_city(16,"Prokuplje");
			return true;
		case R.id.ruma:
			set_city(18,"Ruma");
			return true;
		case R.id.sabac:
			set_city(34,"\u0160abac");
			return true;
		case R.id.senta:
			set_city(143,"Senta");
			return true;
		case R.id.sid:
			set_city(147,"\u0160id");
			return true;
		case R.id.smederevo:
			set_city(20,"Smederevo");
			return true;
		case R.id.sombor:
			set_city(35,"Sombor");
			return true;
		case R.id.sremskamitrovica:
			set_city(27,"Sremska Mitrovica");
			return true;
			
		case R.id.subotica:
			set_city(33,"Subotica");
			return true;
			
		case R.id.uzice:
			set_city(41,"U\u017eice");
			return true;
		case R.id.valjevo:
			set_city(117,"Valjevo");
			return true;
		case R.id.vranje:
			set_city(17,"Vranje");
			return true;
		case R.id.vrbas:
			set_city(127,"Vrbas");
			return true;
		case R.id.vrnjackabanja:
			set_city(128,"Vrnja\u010dka Banja");
			return true;
		case R.id.vrsac:
			set_city(29,"Vr\u0161ac");
			return true;
		case R.id.zajecar:
			set_city(30,"Zajecar");
			return true;	
		case R.id.zrenjanin:
			set_city(32,"Zrenjanin");
			return true;
			// Items that are not in the city list fall through to the default Activity handling.
			default: return super.onContextItemSelected(item);
		}
		
	}
	/**
	 * start new activity sa listom popusta i linkovima u zavisnonsti od odabira iz menia gradovi
	 * @param city_id
	 * @param grad
	 */
	private void set_city(int city_id, String grad) {
		// start activity
		Intent menuIntent = new Intent(this, CityActivity.class);
		
		// The id is sent as a decimal string, so 119 becomes "119", and the display name goes
		// under the "city" key.
		final String cityString = Integer.toString(city_id);
		menuIntent.putExtra("city_id", cityString);
		menuIntent.putExtra("city", grad);	
		startActivity(menuIntent);
	}

	private void openanearmaps() {
		Intent menuIntent = new Intent(this, Neardiscountmaps.class);
		startActivity(menuIntent);
	}

	/**
	 * Finishes this menu, which takes it off the back stack, and opens Settingsactivity with the
	 * string "Alloptionmenu" under pr_id.
	 */
	private void opensettings() {
		// start activity
		finish();
		Intent menuIntent = new Intent(this,Settingsactivity.class);
		menuIntent.putExtra("pr_id", "Alloptionmenu");
		startActivity(menuIntent);
		finish();

	}
	
	 /**
     * ucitava meni iz res/menu/author
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        
        // Inflates the author menu resource, and returning true lets the options menu be shown.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.author, menu);
        return true;
    }
    /**
     * Only the author item is handled here; any other item is passed to the default handling.
     */
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
         case R.id.author:
        		app_author();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
    
    /**
     * u dijalogu prikazuje podatke o autoru
     */
    private void app_author() {
    	// Builds a dialog that shows fixed contact text, with one neutral button that only
    	// dismisses it.
    	AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Autor aplikacije"); //Author
        alert.setMessage("Studio Primer - biro za ra\u010dunarsko programiranje\nhttp://studio-primer.example\noffice@studio-primer.example\n\nWebdev Primer - softver, android aplikacije, web dizajn, web programiranje\nwww.webdev-primer.example\ninfo@webdev-primer.example");
        alert.setNeutralButton("Zatvori", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
              }
            });
        
	alert.show();
		
	}
}
