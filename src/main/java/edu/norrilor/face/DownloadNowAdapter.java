/*
 * Adapter for the records still downloading, held in manage.records. Each row shows the cover,
 * title, owner and lesson count. When the row's flag in manage.expanded is set, it also embeds a
 * DownloadRecordAdapter sub-list for that record. Every row gets an ExpandToggleListener bound to
 * its position.
 */
package edu.norrilor.face;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import r063.edu.client.util.ImageLoadTask;
import r063.edu.client.util.Utils;
import r063.edu.client.db.DownloadRecord;

final class DownloadNowAdapter extends BaseAdapter {

	final DownloadManageNow manage;

	DownloadNowAdapter(DownloadManageNow downloadManage) {

		manage = downloadManage;

	}

	public final int getCount() {

		return manage.records.size();

	}

	/**
	 * Returns the position itself, not the record.
	 */
	public final Object getItem(int position) {

		return position;

	}

	public final long getItemId(int position) {

		return position;

	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		// Inflates a new row on every call; convertView is not read.
		LayoutInflater inflater = (LayoutInflater) manage.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.downloadmanage_now, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imageView_list_download_now_png);
		// manage.imageLoadIndex advances one row at a time. Only the row equal to it posts a
		// network load and increments it, so with the index at 2, row 2 loads and the index
		// becomes 3. Any other row, such as row 0 drawn again, reads the bitmap cache.
		if (manage.imageLoadIndex == position) {
			// A new Handler binds to the looper of the calling thread, so the load runs after this
			// row has been returned.
			Handler handler = new Handler();	
			handler.post(new ImageLoadTask(
					imageView,
							((DownloadRecord) manage.records
							.get(position)).getImageUrl()));
			manage.imageLoadIndex++;
		}
		else {
			imageView.setImageBitmap(manage.imageCache
					.loadBitmap(((DownloadRecord) manage.records.get(position))
							.getImageUrl()));
		}
		((TextView) view
				.findViewById(R.id.textView_list_download_now_title))
				.setText(((DownloadRecord) manage.records.get(position))
						.getTitle());
		((TextView) view.findViewById(R.id.textView_list_download_now_type))
				.setText(((DownloadRecord) manage.records.get(position))
						.getOwnerName());

		TextView sizeView = (TextView) view
				.findViewById(R.id.textView_list_download_now_bigandsmall);

		ListView recordListView = (ListView) view
				.findViewById(R.id.list_view_download_record);

		// Shows the record's total lesson count; for example, 12 displays as 共12课时.
		sizeView.setText("共" +
				((DownloadRecord) manage.records.get(position))
						.getLessonCount() + "课时");

		ImageView img = (ImageView) view.findViewById(R.id.list_download_for_delete);
		// Expanded rows attach a sub-list adapter for this record and size the ListView to fit its
		// items. Collapsed rows remove the ListView from the layout.
		if(manage.expanded[position]){
			img.setImageDrawable(manage.imageCache.loadDrawable(manage.getResources(),
					R.drawable.download_zhankai));
			recordListView.setAdapter(new DownloadRecordAdapter(manage,position));
			Utils.fitListViewHeight(recordListView);
		}
		else{
			img.setImageDrawable(manage.imageCache.loadDrawable(manage.getResources(),
					R.drawable.download_shouqi));
			RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.list_relative_layout_download_now);
 	        layout.removeView(recordListView);
		}


		view.setOnClickListener(new ExpandToggleListener(this, position));

		return view;

	}
}
