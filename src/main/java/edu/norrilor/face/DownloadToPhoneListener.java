package edu.norrilor.face;

import android.content.DialogInterface;

/** The user takes phone storage while the SD card is short: the selection is queued at once. */
final class DownloadToPhoneListener implements DialogInterface.OnClickListener {

	private final DownloadConfirmListener listener;

	DownloadToPhoneListener(DownloadConfirmListener listener) {
		this.listener = listener;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// Type 1 is phone storage. Both fields are set before the confirm listener runs, so it
		// reads them.
		listener.homepage.storageType = 1;
		listener.homepage.hasSelection = true;
		listener.onClick(dialog, id);
	}
}
