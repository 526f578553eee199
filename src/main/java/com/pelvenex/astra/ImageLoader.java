package com.pelvenex.astra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Shows images from URLs in ImageViews. A view shows R.drawable.no_image until its image is loaded
 * off the main thread; the image is then set on the main thread, but only if the view still waits
 * for that URL, since list rows are recycled. DisplayImage may be called from any thread, because
 * every change to a view is made on the main thread.
 */
public class ImageLoader {

	private static final String TAG = "ImageLoader";
	private static final int TIMEOUT = 30000;
	final int stub_id = R.drawable.no_image;

	/**
	 * The cache, the pending URLs and the threads are shared by all loaders, because screens create
	 * many of them (Mainmenu makes one for every slide).
	 */
	private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8 / 1024)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// in kilobytes, at least 1 so tiny images still count
			return Math.max(1, bitmap.getByteCount() / 1024);
		}
	};
	private static final Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private static final ExecutorService executorService = Executors.newFixedThreadPool(4,
			new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ImageLoader");
					// never keeps the process alive
					t.setDaemon(true);
					return t;
				}
			});

	private final Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * Shows no_image (or the cached image) on imageView at once and, when url is not cached, loads
	 * it in the background. A null or empty url, or a failed load, leaves no_image.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		final String link = (url == null || url.length() == 0) ? null : url;
		imageViews.put(imageView, link);

		runOnMainThread(new Runnable() {
			public void run() {
				// A later call for the same view sets the view itself.
				if (!isWaitingFor(imageView, link)) {
					return;
				}
				// Looked up when this runs, so a bitmap cached meanwhile is not covered again.
				Bitmap cached = (link == null) ? null : memoryCache.get(link);
				if (cached != null) {
					imageView.setImageBitmap(cached);
				} else {
					imageView.setImageResource(stub_id);
				}
			}
		});

		if (link != null && memoryCache.get(link) == null) {
			executorService.submit(new PhotoLoader(link, imageView));
		}
	}

	/**
	 * Loads one URL on a worker thread and hands the bitmap to the main thread.
	 */
	class PhotoLoader implements Runnable {
		final String url;
		final ImageView imageView;

		PhotoLoader(String url, ImageView imageView) {
			this.url = url;
			this.imageView = imageView;
		}

		public void run() {
			// The row may already show another item.
			if (!isWaitingFor(imageView, url)) {
				return;
			}
			Bitmap loaded = memoryCache.get(url);
			if (loaded == null) {
				loaded = getBitmap(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
			}
			final Bitmap bitmap = loaded;
			handler.post(new Runnable() {
				public void run() {
					if (isWaitingFor(imageView, url)) {
						imageView.setImageBitmap(bitmap);
					}
				}
			});
		}
	}

	/**
	 * Downloads and decodes the image at url, or returns null when that fails.
	 */
	private Bitmap getBitmap(String url) {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(TIMEOUT);
			c.setReadTimeout(TIMEOUT);
			c.setInstanceFollowRedirects(true);
			InputStream in = new BufferedInputStream(c.getInputStream());
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) {
					Log.e(TAG, "Not an image: " + url);
				}
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.e(TAG, "Cannot load " + url, e);
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}

	private static boolean isWaitingFor(ImageView imageView, String url) {
		String tag = imageViews.get(imageView);
		return (tag == null) ? url == null : tag.equals(url);
	}

	/**
	 * Runs r at once when already on the main thread, otherwise posts it there.
	 */
	private void runOnMainThread(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}
}
