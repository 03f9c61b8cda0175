/*
 * Dialog button handler that only sets the dialog's private mShowing field back to true through
 * reflection, the reverse of what SelectItemListener does. Any reflection failure is printed and
 * ignored.
 */
package edu.norrilor.face;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class ShowDialogListener implements DialogInterface.OnClickListener {
	private Homepage homepage;

	ShowDialogListener(Homepage homepage) {
		this.homepage = homepage;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// Restore the dialog's showing flag so that it can be dismissed
		try {
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
