package r063.edu.client.util;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.BaseAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

import edu.norrilor.face.R;
import r063.edu.client.db.DownloadDatabase;
import r063.edu.client.db.DownloadDetail;
import r063.edu.client.db.DownloadRecord;

/**
 * Downloads one lesson file from the course server to the storage its detail names, then starts
 * the next task queued in downloadList. A failed download leaves the detail unfinished.
 */
public class DownloadTask extends AsyncTask {

	private final Context context;
	private final int detailId;
	private BaseAdapter adapter;

	/**
	 * index is not stored.
	 */
	public DownloadTask(Context context, int detailId, int index) {
		this.context = context;
		this.detailId = detailId;
	}

	public int getDetailId() {
		return detailId;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	protected Object doInBackground(Object[] params) {
		DownloadDatabase db = new DownloadDatabase(context);
		// Storage type 0 is the SD card, 1 the phone
		File file = new File(db.queryStorageType(detailId) == 0 ? context.getExternalFilesDir(null)
				: context.getFilesDir(), "" + detailId);
		try (InputStream in = new URL(context.getString(R.string.server_url) + "file/" + detailId).openStream();
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int size = 0;
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				size += n;
				// The path stays empty while bytes arrive, so the detail counts as unfinished
				// until the last update below stores the real path.
				db.updateDetail(detailId, size, "");
				publishProgress(size);
			}
			db.updateDetail(detailId, size, file.getPath());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return null;
	}

	// Keeps the detail in the cached downloads list current for the downloading screen
	protected void onProgressUpdate(Object[] values) {
		List records = (List) CacheStore.get("downloads");
		for (int i = 0; records != null && i < records.size(); i++) {
			for (Object o : ((DownloadRecord) records.get(i)).getDetails()) {
				if (((DownloadDetail) o).getDetailId() == detailId)
					((DownloadDetail) o).setDownloadedSize((Integer) values[0]);
			}
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	protected void onPostExecute(Object result) {
		List list = (List) CacheStore.get("downloadList");
		// The queue head runs next. An AsyncTask executes only once, so each queued entry must be
		// a task that has not run yet.
		list.remove(this);
		if (list.size() > 0)
			((DownloadTask) list.get(0)).execute();
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
