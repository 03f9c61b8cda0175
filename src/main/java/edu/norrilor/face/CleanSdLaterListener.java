/*
 * Behaves exactly as PhoneMemoryLowListener: a click only dismisses the dialog.
 */
package edu.norrilor.face;

final class CleanSdLaterListener extends PhoneMemoryLowListener {

	CleanSdLaterListener(DownloadConfirmListener listener) {
		super(listener);
	}
}
