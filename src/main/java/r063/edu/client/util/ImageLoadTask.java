/*
 * Fetches one picture by URL on a worker thread, stores it in ImageCache's shared map and then
 * sets it on the view through a handler. run must be called on a thread with a Looper, such as the
 * main thread through Handler.post, since that is where the result is sent back.
 */
package r063.edu.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Loads a picture off the main thread into the image cache, then shows it in its view. */
public final class ImageLoadTask implements Runnable {

	private final ImageView view;
	private final String url;

	public ImageLoadTask(ImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	public void run() {
		// Created on the calling thread so the result is posted back to that thread's queue.
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					// decodeStream returns null for data it cannot decode; that null is cached,
					// and loadBitmap then still reports a miss.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					// Cached before the view is updated, so rows drawn later find the picture
					// without loading it again.
					ImageCache.bitmaps.put(url, bitmap);
					handler.post(new Runnable() {
						public void run() {
							// Views may only be changed on the UI thread, hence the post.
							view.setImageBitmap(bitmap);
						}
					});
				} catch (IOException e) {
					// On failure nothing is cached and the view keeps whatever it showed.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
