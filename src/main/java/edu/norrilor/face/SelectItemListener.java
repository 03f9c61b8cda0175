/*
 * Handles a tap on one row of the item-selection dialog. Rows whose title contains "###" are
 * ignored. For any other row, its check flag is flipped and selectedList and positionList are
 * rebuilt from all flags, with hasSelection true if any flag is set.
 */
package edu.norrilor.face;

import android.content.DialogInterface;

import java.lang.reflect.Field;
import java.util.List;

final class SelectItemListener implements DialogInterface.OnClickListener {

	private final boolean[] checked;
	private final SelectionAdapter adapter;
	private final List selectedList;
	private final List positionList;
	private Homepage homepage;

	SelectItemListener(Homepage homepage, boolean[] checked, SelectionAdapter adapter, List selectedList, List positionList) {
		this.homepage = homepage;
		this.checked = checked;
		this.adapter = adapter;
		this.selectedList = selectedList;
		this.positionList = positionList;
	}

	public final void onClick(DialogInterface dialog, int id) {
		// Clear the dialog's showing flag so that a click does not dismiss it
		try {
			Field field = dialog.getClass().getSuperclass()
					.getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// id is the tapped row index, the same index used by itemTitles and checked.
		if ( -1 != homepage.itemTitles[id].indexOf("###")) {
		} else {
			homepage.hasSelection = false;
			checked[id] = !checked[id];
			adapter.notifyDataSetChanged();
			selectedList.removeAll(selectedList);
			positionList.removeAll(positionList);
			// The lists are rebuilt from scratch on each tap so their order follows item order;
			// for example, checks on rows 0 and 2 give positions 1 and 3.
			for (int i = 0; i < checked.length; ++i) {
				if (checked[i] == true) {
					homepage.hasSelection = true;
					selectedList.add(homepage.detailList.get(i));
					positionList.add(Integer.valueOf(i + 1));
				}
			}
		}
	}
}
