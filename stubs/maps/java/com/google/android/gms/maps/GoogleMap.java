// Stand-in for Google Play services' map: keeps the camera and the markers it is given and writes
// them as text lines into the fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng target;
	private float zoom;
	private TextView view;

	GoogleMap() {
	}

	void attach(TextView view) {
		this.view = view;
		show();
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		if (!Float.isNaN(update.zoom)) {
			zoom = update.zoom;
		}
		show();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, this::show);
		markers.add(marker);
		show();
		return marker;
	}

	private void show() {
		if (view == null) {
			return;
		}
		StringBuilder text = new StringBuilder("camera ");
		text.append(target == null ? "-" : target).append(" zoom ").append(zoom);
		for (Marker marker : markers) {
			text.append('\n').append(marker);
		}
		view.setText(text);
	}
}
