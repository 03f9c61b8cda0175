package r063.edu.client.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The pictures that ImageLoadTask has loaded, kept for the process, and the app's own drawables. */
public class ImageCache {

	/**
	 * Static and synchronized, since ImageLoadTask writes to it from its own thread and every
	 * ImageCache instance reads the same map.
	 */
	static final Map bitmaps = Collections.synchronizedMap(new HashMap());

	public Bitmap loadBitmap(String url) {
		return (Bitmap) bitmaps.get(url);
	}

	public Drawable loadDrawable(Resources resources, int id) {
		// No theme is applied to the drawable.
		return resources.getDrawable(id, null);
	}
}
