/*
 * Handles a tap on one item inside a download record's sub-list. It first sets the item's icon to
 * a wait image when the shared "downloadList" queue has tasks, or to a pause image otherwise. It
 * then appends a DownloadTask for the item unless a task with the same detail id is already
 * queued, and starts that task at once when the queue was empty. Finally it refreshes the outer
 * list.
 */
package edu.norrilor.face;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import r063.edu.client.util.CacheStore;
import r063.edu.client.util.DownloadTask;
import r063.edu.client.db.DownloadDetail;
import r063.edu.client.db.DownloadRecord;

final class DownloadItemClickListener implements View.OnClickListener {

	private DownloadRecordAdapter adapter;
	private final ImageView imageView;
	/**
	 * Index of the detail within the record that adapter.position selects.
	 */
	private final int position;

	DownloadItemClickListener(DownloadRecordAdapter adapter,
			ImageView imageView, int currentPosition) {
		this.adapter = adapter;
		this.imageView = imageView;
		position = currentPosition;

	}
	

	@SuppressWarnings("unchecked")
	 public final void onClick(View v)
	 {

		if (CacheStore.get("downloadList") != null
				&& ((List) CacheStore.get("downloadList")).size() > 0) {
			imageView.setImageDrawable(adapter.manage.imageCache
					.loadDrawable(adapter.manage.getResources(),
							R.drawable.wait));
			
		} else {
			imageView.setImageDrawable(adapter.manage.imageCache
					.loadDrawable(adapter.manage.getResources(),
							R.drawable.pause));
		}


		// adapter.position picks the record and position picks the detail within it.
		DownloadDetail dd = (DownloadDetail) ((DownloadRecord) adapter.manage.records
				.get(adapter.position)).getDetails().get(position);
		List list;
		boolean startNow = false;
		if (CacheStore.get("downloadList") != null) {
			list = (List) CacheStore.get("downloadList");
			if (list.size() == 0)
				startNow = true;
		} else {
			list = new ArrayList();
			startNow = true;
		}
		// Skip items that are already queued
		int size = list.size();
		for (int i = 0; i < size; i++) {
			if (((DownloadTask) list.get(i)).getDetailId() == dd.getDetailId()) {
				return;
			}
		}
		
		// The task's context comes from the shared cache key "current_context", not from the
		// tapped view.
		Context context = (Context) CacheStore.get("current_context");
		DownloadTask download = new DownloadTask(
				context, dd.getDetailId(),
				dd.getIndex());
		// Attached to the outer list adapter, the same adapter DownloadNowLoader sets on every
		// queued task.
		download.setAdapter(adapter.manage.adapter);
		list.add(download);

		CacheStore.put("downloadList", list);

		// The queue was empty or absent before this add, so the new task sits at index 0.
		if (startNow == true)
			((DownloadTask) list.get(0)).execute();
		adapter.manage.adapter.notifyDataSetChanged();
	}
}
