package com.pelvenex.astra;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

/**
 * Shows the current catalogues of one favourite shop, given by the "pr_id" (shop id) and
 * "company" extras, as CityActivity shows a city's promotions; a tap opens ProductActivity. The
 * options menu removes the shop from the favourites.
 */
public class Choosenmyshop extends CityActivity {

	@Override
	int layout() {
		return R.layout.main_choseenshop;
	}

	@Override
	String name() {
		return getIntent().getStringExtra("company");
	}

	@Override
	String url() {
		return "http://promo.example/app/discount/serbian/shoppromotion.php?id="
				+ getIntent().getStringExtra("pr_id");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.myshopdelete, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rt = false;
		switch (item.getItemId()) {
		case R.id.shopdelete:
			// remove the shop from the favourites
			delete_myshop();
			rt = true;
			break;
		default:
			rt = super.onOptionsItemSelected(item);
			break;
		}
		return rt;
	}

	/**
	 * Deletes this shop from the favourites and goes back to a fresh Myfavourshop, which replaces
	 * the one that opened this screen.
	 */
	private void delete_myshop() {
		db.deltemyshop(Integer.parseInt(getIntent().getStringExtra("pr_id")));
		Toast.makeText(getBaseContext(), "Katalog je uklonjen iz omiljenih kataloga.",
				Toast.LENGTH_SHORT).show();

		Intent menuIntent = new Intent(this, Myfavourshop.class);
		menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(menuIntent);
		finish();
	}
}
