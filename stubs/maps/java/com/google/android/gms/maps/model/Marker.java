// Stand-in for Google Play services' marker: one text line of the map's view.
package com.google.android.gms.maps.model;

public final class Marker {
	private final MarkerOptions options;
	private final Runnable changed;
	private boolean infoWindowShown;

	/** Made by GoogleMap.addMarker, which passes how to redraw the map. */
	public Marker(MarkerOptions options, Runnable changed) {
		this.options = options;
		this.changed = changed;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
		changed.run();
	}

	@Override
	public String toString() {
		return "marker " + options.title + " | " + options.snippet + " | " + options.position
				+ (options.icon == null ? "" : " | hue " + options.icon.hue)
				+ (infoWindowShown ? " | info window open" : "");
	}
}
