package edu.norrilor.face;

import android.content.DialogInterface;

/** Closes the "phone memory short" warning; nothing is queued. */
class PhoneMemoryLowListener implements DialogInterface.OnClickListener {

	/**
	 * The confirm listener is taken but not kept; onClick is final, so every subclass only
	 * dismisses.
	 */
	PhoneMemoryLowListener(DownloadConfirmListener listener) {
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
	}
}
