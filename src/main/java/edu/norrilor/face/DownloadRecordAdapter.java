/*
 * Fills one nested list with the lessons of a single record on the downloading screen. Each row
 * checks the shared download queue in CacheStore to pick its icon. Taps on the icon go to
 * DownloadItemClickListener with this adapter, the icon view and the lesson's index.
 */
package edu.norrilor.face;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import r063.edu.client.db.DownloadDetail;
import r063.edu.client.db.DownloadRecord;
import r063.edu.client.util.CacheStore;
import r063.edu.client.util.DownloadTask;
import r063.edu.client.util.Utils;

/**
 * The lessons of download record position: title, downloaded and total size, and an icon that is
 * wait while the lesson is queued and pause otherwise; a tap on the icon queues it again.
 */
final class DownloadRecordAdapter extends ArrayAdapter {

	final DownloadManageNow manage;
	final int position;

	DownloadRecordAdapter(DownloadManageNow manage, int position) {
		// The adapter lists the record's own details list, so position must be valid in
		// manage.records when this runs.
		super(manage, 0, ((DownloadRecord) manage.records.get(position)).getDetails());
		this.manage = manage;
		this.position = position;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; convertView is not used.
		View view = LayoutInflater.from(manage).inflate(R.layout.select_layout, null);
		DownloadDetail detail = (DownloadDetail) getItem(index);
		((TextView) view.findViewById(R.id.select_black_7531)).setText(detail.getTitle());
		((TextView) view.findViewById(R.id.select_volume_7534)).setText(Utils.formatSize(detail.getDownloadedSize())
				+ "/" + Utils.formatSize(detail.getTotalSize()));
		int icon = R.drawable.pause;
		// With no queue stored under downloadList, the loop does not run and every lesson keeps
		// the pause icon.
		List list = (List) CacheStore.get("downloadList");
		for (int i = 0; list != null && i < list.size(); i++) {
			// Any queued DownloadTask with the same detail id turns the icon to wait; e.g. detail
			// 42 queued gives wait, detail 43 not queued gives pause.
			if (((DownloadTask) list.get(i)).getDetailId() == detail.getDetailId())
				icon = R.drawable.wait;
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.select_checkBox_7533);
		imageView.setImageDrawable(manage.imageCache.loadDrawable(manage.getResources(), icon));
		imageView.setOnClickListener(new DownloadItemClickListener(this, imageView, index));
		return view;
	}
}
