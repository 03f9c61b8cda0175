package edu.norrilor.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import r063.edu.client.util.ImageCache;
import r063.edu.client.util.ImageLoadTask;

/**
 * One picture a path, from the image cache; a picture not cached yet is loaded, and shows on a
 * later refresh.
 */
public final class GalleryAdapter extends ArrayAdapter {

	private final ImageCache imageCache = new ImageCache();
	/**
	 * Created on the thread that builds the adapter, so the load tasks are posted to that thread.
	 */
	private final Handler handler = new Handler();

	GalleryAdapter(Homepage homepage) {
		// Homepage's imagePaths must be filled before this runs.
		this(homepage, homepage.imagePaths);
	}

	public GalleryAdapter(Context context, String[] paths) {
		super(context, 0, paths);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = new ImageView(getContext());
		Bitmap bitmap = imageCache.loadBitmap((String) getItem(position));
		// A picture not cached yet is set as null here, and the load task fills it in later.
		if (bitmap == null)
			handler.post(new ImageLoadTask(view, (String) getItem(position)));
		view.setImageBitmap(bitmap);
		return view;
	}
}
