package com.pelvenex.astra;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the help screen; the text on what each screen does lives in the help layout.
 */
public class Helpapp extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
