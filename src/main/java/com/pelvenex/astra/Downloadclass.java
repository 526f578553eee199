/*
 * Fetches a semicolon-separated list of image file names from a text URL and downloads each file
 * into an "astracontact" folder on external storage. It then opens Companipromotion and finishes.
 * All network work runs on one background thread. A failed file download is logged and skipped,
 * and the next screen opens even if fetching the list itself failed.
 */
package com.pelvenex.astra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Downloadclass extends Activity {
	URL textUrl;
	BufferedReader bufferReader;
	String stringText;
	String StringBuffer;
	String[] separated;

	@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
		
	// Android refuses network access on the main thread, so the downloads run on their own.
	new Thread(new Runnable() { public void run() {
	try {
		stringText = "";
		StringBuffer = "";
		
		textUrl = new URL("http://www.services.example/services/promotionvaluedownload.txt");
		
		bufferReader = new BufferedReader(    new InputStreamReader(textUrl.openStream()));
		// readLine strips line terminators, so lines are joined without separators; for example,
		// "a.jpg;" and "b.jpg" become "a.jpg;b.jpg".
		while ((StringBuffer = bufferReader.readLine()) != null) {
			stringText += StringBuffer;
		}
		
		// split drops trailing empty strings, so "a;b;" yields two names, not three.
		separated = stringText.split(";");
		
		for (int i = 0; i < separated.length; i++) {
			download_file("http://www.services.example/services/product_image/"+ separated[i], separated[i]);
		}

	} catch (MalformedURLException e) {
		e.printStackTrace();
	} catch (IOException f) {
		f.printStackTrace();
	}
	
	
	
	
	// Switches back to the UI thread to start the next activity once every download has been
	// attempted.
	runOnUiThread(new Runnable() { public void run() {
	finish();
	Intent mainIntent = new Intent(Downloadclass.this,Companipromotion.class);
	startActivity(mainIntent);
	}});
	}}).start();
	
	}



	/**
	 * Fetches fileURL with a GET request and writes the body to astracontact/fileName. Any
	 * exception is logged and the method returns normally.
	 */
	public void download_file(String fileURL, String fileName) {
	try {

	File root = android.os.Environment.getExternalStorageDirectory();

	URL u = new URL(fileURL);
	HttpURLConnection c = (HttpURLConnection) u.openConnection();
	c.setRequestMethod("GET");
	c.setDoOutput(false);
	c.connect();
	File dir = new File(root.getAbsolutePath() + "/"+"astracontact");
	File file = new File(dir, fileName);
	// Canonical paths resolve names such as "../x" that would land outside the folder; such names
	// are skipped without writing.
	if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
		c.disconnect();
		Log.d("Downloader", "Skipping file outside download folder: " + fileName);
		return;
	}
	// FileOutputStream does not create parent directories, so the folder is made first.
	dir.mkdirs();
	FileOutputStream f = new FileOutputStream(file);
	InputStream in = c.getInputStream();
	byte[] buffer = new byte[1024];
	int len1 = 0;
	// Copies in 1024-byte chunks until read reports no more data.
	while ((len1 = in.read(buffer)) > 0) {
	f.write(buffer, 0, len1);
	}
	f.close();
	
	}
	catch (Exception e) {
	// getMessage can be null, which String.valueOf turns into "null" for the log.
	Log.d("Downloader", String.valueOf(e.getMessage()));
	}
	}

}
