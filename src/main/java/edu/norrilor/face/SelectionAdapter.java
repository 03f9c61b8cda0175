/*
 * Adapter for the rows of the selection dialog. Each row shows the name from names, the size from
 * homepage.itemSizes at the same index, and a checkbox image. Names containing "###" get the
 * already-selected image and lose the marker from their text. Other rows show checked or unchecked
 * from the shared checked array, which SelectItemListener flips before calling
 * notifyDataSetChanged.
 */
package edu.norrilor.face;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class SelectionAdapter extends BaseAdapter {

	private Homepage homepage;
	private String[] names;
	/**
	 * The same array that the click listener flips, so a redraw picks up each change.
	 */
	private boolean[] checked;

	SelectionAdapter(Homepage homepage, String[] names, boolean[] checked) {
		this.homepage = homepage;
		this.names = names;
		this.checked = checked;
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = (LayoutInflater) homepage.activity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.select_layout, null);
		TextView name = (TextView) view.findViewById(R.id.select_black_7531);
		name.setTextColor(Color.BLUE);
		TextView capacity = (TextView) view.findViewById(R.id.select_volume_7534);
		ImageView checkBox = (ImageView) view.findViewById(R.id.select_checkBox_7533);
		
		// Hide the "###" marker from the displayed name
		int index = names[position].indexOf("###");
		// With no marker the whole name is kept; "2. Intro###" displays as "2. Intro".
		if (index == -1) 
			index = names[position].length();
		name.setText(names[position].subSequence(0, index));

		capacity.setText("(" + homepage.itemSizes[position] + ")");
		// Already-marked items always show the selected-already image, whatever their checked flag
		// holds.
		if ( -1 != names[position].indexOf("###")) {
			checkBox.setImageDrawable(homepage.imageCache.loadDrawable(
					homepage.getResources(),
					R.drawable.selected_aready));
		} else {
			if (checked[position] == true) {
				checkBox.setImageDrawable(homepage.imageCache.loadDrawable(
						homepage.getResources(), R.drawable.selected_true));
			} else {
				checkBox.setImageDrawable(homepage.imageCache.loadDrawable(
						homepage.getResources(), R.drawable.selected_false));
			}
		}
		return view;
	}

}
