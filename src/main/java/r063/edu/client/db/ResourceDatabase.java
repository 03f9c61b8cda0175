package r063.edu.client.db;

import android.content.Context;

/** Tells which lessons of a course are already queued or downloaded. */
public class ResourceDatabase extends DownloadDatabase {

	public ResourceDatabase(Context context) {
		super(context);
	}

	/**
	 * True for any stored detail, whether finished or still queued.
	 */
	public boolean isDownloaded(int detailId) {
		return queryStorageType(detailId) != -1;
	}
}
