// Stand-in for Google Play services' maps fragment, which no registry serves and nothing here can
// run: its view shows as text lines what the map would draw (camera, then each marker).
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(inflater.getContext());
		view.setBackgroundColor(0xFFA5D6A7);
		view.setTextColor(Color.BLACK);
		view.setPadding(16, 16, 16, 16);
		map.attach(view);
		return view;
	}

	public GoogleMap getMap() {
		return map;
	}
}
