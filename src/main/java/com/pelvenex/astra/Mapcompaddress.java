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
	String tit, name;
	Double lon_n, lat_n;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapaddress);

		Intent intent = getIntent();

		intent.getStringExtra("pr_id");
		final String tx = intent.getStringExtra("pr_lat");
		final String ty = intent.getStringExtra("pr_lon");

		name = intent.getStringExtra("pr_title");
		tit = intent.getStringExtra("pr_address");

		// A missing extra throws NullPointerException, and a non-numeric one throws
		// NumberFormatException.
		lat_n = Double.valueOf(tx);
		lon_n = Double.valueOf(ty);

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMap();

		// Centres the map on the address at zoom level 15.
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat_n,
				lon_n), 15));

		// Hue 120 on the 0–360 wheel gives a green marker, and the 0.5/0.5 anchor centres the icon
		// on the point.
		Marker melbourne = map.addMarker(new MarkerOptions()
				.position(new LatLng(lat_n, lon_n))
				.icon(BitmapDescriptorFactory.defaultMarker(120.0f)).anchor(0.5f, 0.5f)
				.title(name)
				.snippet(tit));
		// Opens the info window at once with the title and the address snippet.
		melbourne.showInfoWindow();

	}

}
