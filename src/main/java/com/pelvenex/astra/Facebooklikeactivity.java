/*
 * Shows a fixed web page in a WebView with JavaScript enabled.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Facebooklikeactivity extends Activity {
	  private WebView likeWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.likewebview);
		 likeWebView = (WebView) findViewById(R.id.webView1);

		 likeWebView.getSettings().setJavaScriptEnabled(true);
		 String url = "http://www.facebook.com/sample.shop.page";
		   likeWebView.loadUrl(url);
	}

	
}
