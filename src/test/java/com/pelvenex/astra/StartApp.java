package com.pelvenex.astra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import feed.FeedServer;

/**
 * The start (README: mvn -q test -Dtest=StartApp): starts the feed stand-in and runs the
 * launcher, Kataloziintro, in Robolectric as the app runs it. After the splash, Mainmenu opens and
 * loads its slideshow; the visible texts of that screen are printed and it is drawn to a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		FeedServer feed = Screens.feed();
		Activity splash = Screens.open(Kataloziintro.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity home = Screens.follow(splash, Mainmenu.class);
		// The first slide comes 1 s after the ads have loaded, then its image, which fades in.
		ImageView slide = (ImageView) home.findViewById(R.id.ImageView3_Left);
		Screens.waitUntil(() -> Screens.showsLoadedImage(slide));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View root = home.getWindow().getDecorView().getRootView();
		List<String> texts = new ArrayList<String>();
		Screens.visibleTexts(root, texts);
		System.out.println("Screen: " + home.getClass().getSimpleName());
		for (String text : texts) {
			System.out.println("  " + text);
		}
		System.out.println("Asked of the feed stand-in: " + feed.requested());

		int w = root.getWidth() > 0 ? root.getWidth() : 360;
		int h = root.getHeight() > 0 ? root.getHeight() : 640;
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, w, h);
		}
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start/" + home.getClass().getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(png)) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
		System.out.println("Picture of the screen: " + png.getAbsolutePath());
	}
}
