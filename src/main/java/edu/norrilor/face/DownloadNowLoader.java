/*
 * Fills DownloadManageNow with the records still downloading from DownloadDatabase. When a list is
 * already cached under "downloads", it empties and refills that same object so the cache keeps
 * pointing at it. It then shows either the list or the empty view, builds a new adapter when
 * records exist, attaches the adapter to every queued DownloadTask, and hides the loading view.
 */
package edu.norrilor.face;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import r063.edu.client.util.CacheStore;
import r063.edu.client.db.DownloadDatabase;
import r063.edu.client.util.DownloadTask;

final class DownloadNowLoader implements Runnable {

	private DownloadManageNow manage;

	DownloadNowLoader(DownloadManageNow downloadManage) {

		manage = downloadManage;
		
	}

	public final void run() {
		if (CacheStore.get("downloads") != null) {
			manage.records = (List) CacheStore.get("downloads");
			// removeAll on the list itself empties it in place and keeps the cached object.
			manage.records.removeAll(manage.records);
			DownloadDatabase db = new DownloadDatabase(
					manage.context);
			manage.records.addAll(db.queryDownloading());
			db.close();

		} else {
			DownloadDatabase db = new DownloadDatabase(
					manage.context);
			manage.records = db.queryDownloading();
			db.close();
			CacheStore.put("downloads", manage.records);
		}

		int n = manage.records.size();
		if (n != 0) {
			
			manage.listView.setVisibility(ListView.VISIBLE);
			manage.emptyView.setVisibility(TextView.GONE);
			// All flags start false, with five spare slots beyond the record count.
			manage.expanded = new boolean[n+5];
			for (int i = 0; i < n+5; i++)
				manage.expanded[i] = false;

			manage.adapter = new DownloadNowAdapter(manage);
			manage.listView.setAdapter(manage.adapter);
		} else {
			
			manage.listView.setVisibility(ListView.INVISIBLE);
			manage.emptyView.setVisibility(TextView.VISIBLE);
		}
		
		// With no records found, every queued task gets whatever adapter manage already held.
		if (CacheStore.get("downloadList") != null) {
			List list = (List) CacheStore
					.get("downloadList");
			int length = list.size();
			for (int i = 0; i < length; i++) {
						
				((DownloadTask) list.get(i))
								.setAdapter(manage.adapter);
				
			}
			
		}
		manage.loadingView.setVisibility(View.GONE);
		
	}

}
