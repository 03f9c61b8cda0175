/*
 * Loads finished downloads from DownloadDatabase into DownloadManageBefore and caches the list
 * under "downloaded". It shows either the list or the empty view and points every queued
 * DownloadTask at the adapter for finished downloads.
 */
package edu.norrilor.face;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import r063.edu.client.util.CacheStore;
import r063.edu.client.util.DownloadTask;
import r063.edu.client.db.DownloadDatabase;

final class DownloadedLoader implements Runnable {

	private DownloadManageBefore manage;

	DownloadedLoader(DownloadManageBefore manage) {
		this.manage = manage;
	}

	public final void run() {
		DownloadDatabase db = new DownloadDatabase(manage.context);
		// Each run caches a fresh query result, whereas DownloadNowLoader refills the list it
		// already has.
		manage.records = db.queryDownloaded();
		CacheStore.put("downloaded", manage.records);
		db.close();
		
		
		int n = manage.records.size();
		if (n != 0) {
			manage.listView.setVisibility(ListView.VISIBLE);
			manage.emptyView.setVisibility(TextView.GONE);
			// All flags start false, with ten spare slots beyond the record count.
			manage.expanded = new boolean[n+10];
			for (int i = 0; i < n+10; i++)
				manage.expanded[i] = false;

			manage.adapter = new DownloadedAdapter(manage);
			manage.listView.setAdapter(manage.adapter);
		} else {
			manage.listView.setVisibility(ListView.INVISIBLE);
			manage.emptyView.setVisibility(TextView.VISIBLE);
		}
		
		if (CacheStore.get("downloadList") != null) {
			List list = (List) CacheStore
					.get("downloadList");
			int length = list.size();
			for (int i = 0; i < length; i++) {

				((DownloadTask) list.get(i))
								.setAdapter(manage.adapter);
				
			}
			// Any non-null queue, even an empty one, makes the list visible and hides the empty
			// view, overriding the empty case above.
			manage.listView.setVisibility(ListView.VISIBLE);
			manage.emptyView.setVisibility(TextView.GONE);
		}
		manage.loadingView.setVisibility(View.GONE);
		
	}

}
