/*
 * Shows the preference screen built from R.xml.preferences and offers one menu entry that opens
 * ShowSettingsActivity. On Back it returns to one of two menus, chosen by the "pr_id" extra read
 * at creation.
 */
package com.pelvenex.astra;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Menu;
import android.view.MenuItem;

public class Settingsactivity extends PreferenceActivity  {
	Intent menuIntent;
	String back;
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 addPreferencesFromResource(R.xml.preferences);
	 Intent intent = getIntent();
	 back = intent.getStringExtra("pr_id");
	 }
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	 menu.add(Menu.NONE, 0, Menu.NONE, "Show current settings");
	 return super.onCreateOptionsMenu(menu);
	 }
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	 boolean retVal = true;
	 switch (item.getItemId()) {
	 // Id 0 is the only entry added in onCreateOptionsMenu; other ids return false, so the event
	 // is not consumed.
	 case 0: Intent tla = new Intent(Settingsactivity.this,ShowSettingsActivity.class);
	 startActivity(tla);
	 break;
	 default: retVal = false;
	 }
	 return retVal;
	 }
	 @Override
	 public void onBackPressed() {
 	    finish();
 		// Only the exact string "Mainmenu" leads back to Mainmenu; any other string leads to
 		// Alloptionmenu.
 		if (back.equals("Mainmenu"))
    	{menuIntent= new Intent(this,Mainmenu.class);}
 		else
    	{menuIntent= new Intent(this,Alloptionmenu.class);}
    	startActivity(menuIntent);
 	    super.onBackPressed();
 	}
	}
