package com.pelvenex.astra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

/**
 * Shows the image at the "imglink" extra full size, with a button that closes the screen.
 */
public class Viewimage extends Activity 
{
	Button closebut;
	
	ImageView bigimage;
		
	String linkimage;
	private ImageLoader imgLoader;
	
	
	
	private ProgressDialog pDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.imgview);
	
	Intent intent = getIntent();
    linkimage  = intent.getStringExtra("imglink");
    
    bigimage = (ImageView)findViewById(R.id.ImageView);

	closebut = (Button)findViewById(R.id.btclose);
	
	closebut.setOnClickListener(new View.OnClickListener() 
    {
    	@Override
    	public void onClick(View v)
    	{    		    		
    		finish();
    	}        
	
    });
	
	// Runs with no arguments; the task reads the linkimage and bigimage fields directly.
	new LoadImage().execute();
	}
	
	/**
	 * Background Async Task to load the image
	 */
	class LoadImage extends AsyncTask<String, String, String> 
	{

		/**
		 * Before starting background thread Show Progress Dialog
		 */
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			pDialog = new ProgressDialog(Viewimage.this);
			pDialog.setProgressStyle(2);
			pDialog.setMessage("Učitavanje ...");
			pDialog.setIndeterminate(false);
			// The dialog is not cancelable, so only onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Loading the image from its link
		 */
		protected String doInBackground(String... args) 
		{			
			// Any exception is printed and swallowed, so onPostExecute still runs and removes the
			// progress dialog.
			try 
			{
				// Creating an image loader object
       		 
       		 	imgLoader = new ImageLoader(Viewimage.this);            		 
       	 
       		 	// Displaying image from URL or from the memory cache
       		 
       		 	imgLoader.DisplayImage(linkimage, bigimage);
				 	
			} 
			
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// The result is unused; onPostExecute always receives null.
			return null;	
			
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String file_url) 
		{
			// dismiss the dialog
			pDialog.dismiss();
			runOnUiThread(new Runnable() {
				public void run() {			   													
						}
	});
			
		}
		
		

	}
	
	
}
