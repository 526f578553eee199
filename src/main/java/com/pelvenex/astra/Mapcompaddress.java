/*
 * Shows one place on a map from the launching intent. It reads latitude and longitude as text and
 * parses them to doubles, then centres the camera on that point at zoom level 15. It adds a marker
 * titled with "pr_title" and "pr_address" as its snippet, then opens the marker's info window. The
 * "pr_lat" and "pr_lon" extras must hold numeric text.
 */
package com.pelvenex.astra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class Mapcompaddress extends FragmentActivity {

	GoogleMap map;
	String address, name;
	Double lon_n, lat_n;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapaddress);

		Intent intent = getIntent();

		intent.getStringExtra("pr_id");
		final String lat = intent.getStringExtra("pr_lat");
		final String lon = intent.getStringExtra("pr_lon");

		name = intent.getStringExtra("pr_title");
		address = intent.getStringExtra("pr_address");

		// Double.valueOf throws on null or non-numeric text, so both extras must be present and
		// numeric.
		lat_n = Double.valueOf(lat);
		lon_n = Double.valueOf(lon);

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat_n,
				lon_n), 15));

		Marker marker = map.addMarker(new MarkerOptions()
				.position(new LatLng(lat_n, lon_n))
				.icon(BitmapDescriptorFactory.defaultMarker(120.0f)).anchor(0.5f, 0.5f)
				.title(name)
				.snippet(address));
		// Opens the title and address bubble at once, without waiting for a tap.
		marker.showInfoWindow();

	}

}
