package r063.edu.client.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Storage checks, list sizing and the number formats of the screens. */
public final class Utils {

	// 3: SD card has room; 2: only the phone has; 4: neither; no SD card: 1 phone has room, 0 not
	public static int checkStorage(Context context, long bytes) {
		// Phone space is checked first, because it decides the result when the SD card lacks room
		// or is missing.
		boolean phone = new StatFs(context.getFilesDir().getPath()).getAvailableBytes() >= bytes;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return phone ? 1 : 0;
		if (new StatFs(context.getExternalFilesDir(null).getPath()).getAvailableBytes() >= bytes)
			return 3;
		return phone ? 2 : 4;
	}

	// Sets the list's height to its rows' and dividers', so that a list inside a row shows whole
	public static void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			// Zero specs measure each row at its natural size.
			row.measure(0, 0);
			// Dividers go only between rows: 3 rows of 40 with a divider of 1 give 122.
			height += row.getMeasuredHeight() + (i > 0 ? listView.getDividerHeight() : 0);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}

	public static String formatSize(int bytes) {
		// 1536 gives "1.5K" and 1048576 gives "1.0M"; anything under 1024 is plain bytes.
		if (bytes >= 1048576)
			return String.format("%.1fM", bytes / 1048576f);
		return bytes >= 1024 ? String.format("%.1fK", bytes / 1024f) : bytes + "B";
	}

	public static String formatCount(int count) {
		// 12345 gives "1.2万"; counts under 10000 show as they are.
		return count >= 10000 ? String.format("%.1f万", count / 10000f) : String.valueOf(count);
	}

	public static String formatPrice(float price) {
		return String.format("%.2f", price);
	}
}
