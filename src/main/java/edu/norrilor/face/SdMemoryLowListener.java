/*
 * Behaves exactly as PhoneMemoryLowListener: a click only dismisses the dialog.
 */
package edu.norrilor.face;

final class SdMemoryLowListener extends PhoneMemoryLowListener {

	SdMemoryLowListener(DownloadConfirmListener listener) {
		super(listener);
	}
}
