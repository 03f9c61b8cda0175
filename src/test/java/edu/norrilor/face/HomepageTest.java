/*
 * Robolectric tests of the Homepage course screen: its retry and loaded fields, its price and type
 * display rules, queueing and downloading lessons, and storage checks with their prompts. Each
 * test opens the screen through Host.homepage, which waits until loading ends. The test then
 * drives the screen by clicks and through choose, which opens the lesson selection dialog, ticks
 * items, presses one button and returns the newest dialog. storage fakes free space with
 * ShadowStatFs, so Utils.checkStorage and the download path see chosen amounts. Tests that queue
 * lessons first reset CacheStore's "downloadList" to null, since it and the download database
 * outlive a single screen.
 */
package edu.norrilor.face;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import r063.edu.client.db.DownloadDatabase;
import r063.edu.client.model.*;
import r063.edu.client.util.CacheStore;
import r063.edu.client.util.Utils;

@RunWith(RobolectricTestRunner.class)
public class HomepageTest {

	/**
	 * The Robolectric application context, used for file directories, the download database and
	 * comparing storage.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Casts without checking, so the view must already hold a BitmapDrawable; true once its bitmap
	 * is set.
	 */
	private static boolean shows(View view) {
		return view instanceof ImageView && ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap() != null;
	}

	// Free 4096-byte blocks on the phone and the SD card; -1: no SD card
	private void storage(int phone, int sd) {
		// Registers the internal files directory with 100 total blocks and the given free and
		// available counts, e.g. phone 100 gives 409600 free bytes.
		ShadowStatFs.registerStats(app.getFilesDir(), 100, phone, phone);
		// A negative SD count marks the card removed; the stats below are still registered with
		// that count.
		ShadowEnvironment.setExternalStorageState(sd < 0 ? Environment.MEDIA_REMOVED : Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(app.getExternalFilesDir(null), 100, sd, sd);
	}

	// Taps these lessons in the selection dialog, then a button; returns the dialog shown last
	private static AlertDialog choose(Homepage homepage, int button, int... items) {
		// Opens the selection dialog from the download button.
		homepage.findViewById(R.id.download).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Each item click toggles a lesson, so an index given twice ends unticked: 0, 2, 1, 1
		// leaves lessons 0 and 2 ticked.
		for (int item : items)
			dialog.getListView().performItemClick(null, item, item);
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Runs work the button posted, so a prompt it opens is the latest dialog; if none opens,
		// the same, now dismissed, dialog comes back.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void retriesThenShowsCourseAndOpensPicturesAndMedia() throws Exception {
		// Resource 9 ends in the retry view; the id is then switched to 1 so the retry tap loads a
		// course.
		Homepage homepage = Host.homepage(9);
		assertEquals(View.VISIBLE, homepage.retryView.getVisibility());
		homepage.resourceId = 1;
		homepage.retryView.performClick();
		Host.until(() -> homepage.contentView.getVisibility() == View.VISIBLE);
		// Title, owner, size and rating count joined into one string for a single assert.
		assertEquals("高等数学（上）王老师65.0K(1.3万)", "" + homepage.titleText.getText() + homepage.ownerText.getText()
				+ homepage.sizeText.getText() + homepage.ratingCountText.getText());
		// Cover and gallery images load after the text, so this waits for both bitmaps.
		Host.until(() -> shows(homepage.coverImage) && shows(homepage.gallery.getChildAt(0)));
		homepage.gallery.performItemClick(null, 1, 1);
		// Tapping gallery item 1 starts a screen with that index as its "position" extra.
		assertEquals(1, shadowOf(homepage).getNextStartedActivity().getIntExtra("position", -1));
		homepage.playButton.performClick();
		// The play button starts a screen whose data is the resource's media URL.
		assertEquals(homepage.resource.getMediaUrl(), shadowOf(homepage).getNextStartedActivity().getDataString());
	}

	@Test
	public void priceAndTypeRules() throws Exception {
		Homepage homepage = Host.homepage(1);
		// original and sale price, type: the badge, then the prices, play and jump, "-" where hidden
		String[] cases = { "0,0,0: all - - - -", "20,0,1: time 20.00元 0.00元 - 跳转",
				"20,10,2: - 20.00元 10.00元 播放 -", "10,10,3: - - 10.00元 播放 跳转" };
		View[] views = { homepage.priceBadge, homepage.originalPriceText, homepage.salePriceText,
				homepage.playButton, homepage.jumpButton };
		for (String c : cases) {
			// Every view is made visible again so a case that hides one doesn't carry over to the
			// next.
			for (View view : views)
				view.setVisibility(View.VISIBLE);
			// Splitting on commas and the colon gives original price, sale price and type in
			// rule[0..2].
			String[] rule = c.split("[,:]");
			homepage.resultMap = new HashMap();
			homepage.resultMap.put("resource", new CourseResource(new JSONObject("{owner:{},originalPrice:" + rule[0]
					+ ",salePrice:" + rule[1] + ",type:" + rule[2] + "}")));
			homepage.resultMap.put("detailedreslist", new ArrayList());
			// Feeds the prepared result map to the load task's result step directly, with no
			// network.
			new HomepageLoadTask(homepage).onPostExecute(null);
			// Drawables from one resource share a ConstantState, so this tells which background
			// the badge uses; "20,10,2" yields " -" because the badge is hidden.
			String seen = c.substring(0, c.indexOf(':') + 1) + (views[0].getVisibility() != View.VISIBLE ? " -"
					: views[0].getBackground().getConstantState() == homepage.getDrawable(
							R.drawable.button_money_free_all).getConstantState() ? " all" : " time");
			for (int i = 1; i < views.length; i++)
				seen += " " + (views[i].getVisibility() == View.VISIBLE ? ((TextView) views[i]).getText() : "-");
			assertEquals(c, seen);
		}
	}

	@Test
	public void queuesSelectedLessonsAndDownloadsThem() throws Exception {
		storage(100, 100);
		CacheStore.put("downloadList", null);
		Homepage homepage = Host.homepage(1);
		// Lessons 0 and 2 stay ticked; the positive button closes the selection dialog.
		assertFalse(choose(homepage, AlertDialog.BUTTON_POSITIVE, 0, 2, 1, 1).isShowing());
		assertEquals("您所选择的课件已经加入到下载列表……", ShadowToast.getTextOfLatestToast());
		Host.until(() -> ((List) CacheStore.get("downloadList")).isEmpty());
		// The two ticked lessons are saved on the SD card as files 101 and 103, 20480 and 15360
		// bytes.
		assertEquals(20480 + 15360, new File(app.getExternalFilesDir(null), "101").length()
				+ new File(app.getExternalFilesDir(null), "103").length());
		assertEquals(0, new DownloadDatabase(app).queryDownloading().size());
		// A freshly opened Homepage marks the titles of the two downloaded lessons with a trailing
		// ###, and the other stays plain.
		assertArrayEquals(new String[] { "1. 函数与极限###", "2. 导数", "3. 积分###" }, Host.homepage(1).itemTitles);
		homepage.itemTitles[1] = "2. C#";
		View row = new SelectionAdapter(homepage, homepage.itemTitles, new boolean[3]).getView(1, null, null);
		// The selection row shows a title with # exactly as given.
		assertEquals("2. C#", "" + ((TextView) row.findViewById(R.id.select_black_7531)).getText());
	}

	@Test
	public void storageResultsAndPrompts() throws Exception {
		// Each case is phone blocks, SD blocks (-1 for no card) and the expected result for 20480
		// bytes: 100 blocks hold 409600 bytes, 1 block only 4096.
		int[][] cases = { { 100, 100, 3 }, { 100, 1, 2 }, { 1, 1, 4 }, { 100, -1, 1 }, { 1, -1, 0 } };
		for (int[] c : cases) {
			storage(c[0], c[1]);
			assertEquals(c[2], Utils.checkStorage(app, 20480));
		}
		// The last case leaves 1 phone block and no card, which the next dialogs run against.
		CacheStore.put("downloadList", null);
		Homepage homepage = Host.homepage(1);
		choose(homepage, AlertDialog.BUTTON_POSITIVE);
		// Confirming with nothing ticked shows only a toast.
		assertEquals("您没有选择需要下载的课件", ShadowToast.getTextOfLatestToast());
		AlertDialog warning = choose(homepage, AlertDialog.BUTTON_POSITIVE, 0);
		assertEquals("手机内存不足，请清理后再下载！", shadowOf(warning).getMessage());
		assertNull(CacheStore.get("downloadList"));
		// The low-space case opened a warning dialog without a second toast and queued nothing.
		assertEquals(1, ShadowToast.shownToastCount());

		// Phone space with a 1-block card brings up a prompt instead.
		storage(100, 1);
		AlertDialog prompt = choose(homepage, AlertDialog.BUTTON_POSITIVE, 0);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Accepting the prompt opens no further dialog and stores lesson 101 with storage type 1.
		assertSame(prompt, ShadowDialog.getLatestDialog());
		assertEquals(1, new DownloadDatabase(app).queryStorageType(101));
		// the queued lesson can't be checked again
		choose(homepage, AlertDialog.BUTTON_NEGATIVE, 0);
		assertFalse(homepage.hasSelection);
		// lessons of 4 GB together don't fit
		storage(100, 100);
		for (int i = 1; i < 3; i++)
			homepage.detailList.set(i, new CourseItem(new JSONObject("{size:2000000000}")));
		// Lessons 1 and 2 sum to 4,000,000,000 bytes, above an int's 2,147,483,647 and far above
		// the 409,600 free on each store.
		assertEquals("SD卡内存不足，请清理后再下载！", shadowOf(choose(homepage, AlertDialog.BUTTON_POSITIVE, 1, 2)).getMessage());
	}
}
