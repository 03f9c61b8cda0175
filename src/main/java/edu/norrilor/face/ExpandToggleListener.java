/*
 * Flips the expanded flag of one row of the downloading screen and redraws DownloadNowAdapter's
 * rows, so that row's lessons show or hide.
 */
package edu.norrilor.face;

import android.view.View;

final class ExpandToggleListener implements View.OnClickListener {

	private final DownloadNowAdapter adapter;
	private final int position;

	ExpandToggleListener(DownloadNowAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		adapter.manage.expanded[position] = !adapter.manage.expanded[position];
		adapter.notifyDataSetChanged();
	}
}
