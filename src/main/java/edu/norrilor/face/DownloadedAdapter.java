/*
 * Draws one row a finished record on the downloaded screen: cover picture, title, owner and lesson
 * count, plus an optional nested list of lesson titles. Whether that list shows comes from the
 * activity's expanded array; tapping a row flips its flag and redraws all rows. Pictures come from
 * the process-wide image cache, and missing ones are fetched by ImageLoadTask.
 */
package edu.norrilor.face;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import r063.edu.client.db.DownloadDetail;
import r063.edu.client.db.DownloadRecord;
import r063.edu.client.util.ImageCache;
import r063.edu.client.util.ImageLoadTask;
import r063.edu.client.util.Utils;

/** Each row is one record with finished lessons; tapping it opens or closes their titles. */
final class DownloadedAdapter extends ArrayAdapter {

	private final DownloadManageBefore manage;
	/**
	 * The bitmap map behind ImageCache is static, so pictures loaded by any screen are found here
	 * too.
	 */
	private final ImageCache imageCache = new ImageCache();

	DownloadedAdapter(DownloadManageBefore manage) {
		super(manage, 0, manage.records);
		this.manage = manage;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(manage).inflate(R.layout.downloadmanage_now, null);
		DownloadRecord record = (DownloadRecord) getItem(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageView_list_download_now_png);
		Bitmap bitmap = imageCache.loadBitmap(record.getImageUrl());
		// On a cache miss the view first gets a null bitmap; the posted ImageLoadTask sets the
		// picture once it has loaded.
		if (bitmap == null)
			new Handler().post(new ImageLoadTask(imageView, record.getImageUrl()));
		imageView.setImageBitmap(bitmap);
		((TextView) view.findViewById(R.id.textView_list_download_now_title)).setText(record.getTitle());
		((TextView) view.findViewById(R.id.textView_list_download_now_type)).setText(record.getOwnerName());
		((TextView) view.findViewById(R.id.textView_list_download_now_bigandsmall))
				.setText("共" + record.getLessonCount() + "课时");
		ListView lessonList = (ListView) view.findViewById(R.id.list_view_download_record);
		ImageView toggle = (ImageView) view.findViewById(R.id.list_download_for_delete);
		// Expanded: the nested list gets the record's lesson titles in detail order, and is then
		// sized to its full height so it shows whole inside the row.
		if (manage.expanded[position]) {
			List titles = new ArrayList();
			for (Object detail : record.getDetails())
				titles.add(((DownloadDetail) detail).getTitle());
			lessonList.setAdapter(new ArrayAdapter(manage, android.R.layout.simple_list_item_1, titles));
			Utils.fitListViewHeight(lessonList);
		} else {
			((ViewGroup) view).removeView(lessonList);
		}
		// The toggle icon follows the same flag, so it always matches whether the list is shown.
		toggle.setImageResource(manage.expanded[position] ? R.drawable.download_zhankai : R.drawable.download_shouqi);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flips this row's flag; notifyDataSetChanged makes getView run again, e.g. row 2
				// collapsed becomes expanded[2] = true and shows its titles.
				manage.expanded[position] = !manage.expanded[position];
				notifyDataSetChanged();
			}
		});
		return view;
	}
}
