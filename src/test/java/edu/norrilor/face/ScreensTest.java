/*
 * Robolectric tests of the screens around MainActivity: its buttons and the resourceId they pass
 * on, HttpService's delayed refresh, the mail flow through SendEmailActivity, and the two download
 * manager screens. The refresh test counts outgoing requests through a default CookieHandler that
 * records each URI. The download screen tests share open, which starts a screen with an empty
 * queue and checks its empty view. It then inserts a record of three lessons and reloads the
 * screen, expecting the record's row to appear. It taps that row and returns the lesson list the
 * tap reveals.
 */
package edu.norrilor.face;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import r063.edu.client.db.DownloadDatabase;
import r063.edu.client.db.DownloadDetail;
import r063.edu.client.db.DownloadRecord;
import r063.edu.client.util.CacheStore;
import r063.edu.more.function.SendEmailActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void buttonsOpenScreensWithTheExtras() {
		MainActivity main = Host.start();
		for (String screen : new String[] { "Homepage", "DownloadManageNow", "DownloadManageBefore", "MoreFunction" }) {
			// Each button is found by a tag equal to the full class name of the screen it opens.
			main.findViewById(android.R.id.content).findViewWithTag("edu.norrilor.face." + screen).performClick();
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals("edu.norrilor.face." + screen, intent.getComponent().getClassName());
			assertEquals(1, intent.getIntExtra("resourceId", 0));
		}
	}

	@Test
	public void serviceRefreshesFiveMinutesAfterStart() throws Exception {
		List<URI> requests = new CopyOnWriteArrayList<>();
		// Sees each request that the app sends
		CookieHandler.setDefault(new CookieManager() {
			public Map get(URI uri, Map headers) {
				requests.add(uri);
				// Returns no cookies, so each request goes on as sent.
				return Map.of();
			}
		});
		try {
			MainActivity main = Host.start();
			// Advances the looper to 299 s of fake time and gives threads 200 ms of real time; no
			// request by then means nothing ran before five minutes.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
			Thread.sleep(200);
			assertTrue(requests.isEmpty());
			// Each round of until adds 100 ms of looper time, which carries the clock past 300 s.
			Host.until(() -> !requests.isEmpty());
			assertEquals(main.getString(R.string.server_url), requests.get(0).toString());
		} finally {
			// Restores the default handler, since it is process-wide and would catch other tests'
			// requests.
			CookieHandler.setDefault(null);
		}
	}

	@Test
	public void moreScreenWritesEmail() {
		MoreFunction more = Robolectric.buildActivity(MoreFunction.class).setup().get();
		more.emailButton.performClick();
		Intent email = shadowOf(more).getNextStartedActivity();
		// The intent MoreFunction started is handed straight to SendEmailActivity.
		SendEmailActivity send = Robolectric.buildActivity(SendEmailActivity.class, email).setup().get();
		Intent composer = shadowOf(send).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO + " mailto:", composer.getAction() + " " + composer.getDataString());
		// SendEmailActivity finished itself after starting the mail composer.
		assertTrue(send.isFinishing());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	// The empty view, then a record with lessons 201, 202 and 999, one finished: its row; a tap opens it
	private static ListView open(Class<? extends Activity> screen, int finishedId) {
		CacheStore.put("downloadList", null);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty).getVisibility());
		DownloadRecord record = new DownloadRecord();
		record.setOwnerName("李老师");
		record.setLessonCount(3);
		for (int id : new int[] { 201, 202, 999 }) {
			DownloadDetail detail = new DownloadDetail();
			detail.setDetailId(id);
			detail.setTitle("课" + id);
			// Only the finished lesson gets a file path; the others keep an empty one.
			detail.setFilePath(id == finishedId ? "/" + id : "");
			// 25600 bytes per lesson, shown as 25.0K.
			detail.setTotalSize(25600);
			record.addDetail(detail);
		}
		new DownloadDatabase(controller.get()).insertRecord(record);
		// Pausing and resuming makes the screen reread the database, so the inserted record's row
		// shows.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		assertEquals("李老师共3课时", text(list.getChildAt(0), R.id.textView_list_download_now_type)
				+ text(list.getChildAt(0), R.id.textView_list_download_now_bigandsmall));
		// The lesson list is absent until the row is tapped.
		assertNull(list.getChildAt(0).findViewById(R.id.list_view_download_record));
		list.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) list.getChildAt(0).findViewById(R.id.list_view_download_record);
	}

	@Test
	public void downloadingScreenRequeuesLessons() throws Exception {
		ListView lessons = open(DownloadManageNow.class, 202);
		View lesson = lessons.getAdapter().getView(0, null, lessons);
		// Lesson 201 is listed first with nothing downloaded yet.
		assertEquals("课201 0B/25.0K", text(lesson, R.id.select_black_7531) + " " + text(lesson, R.id.select_volume_7534));
		// the server lacks lesson 999: it stays unfinished and the queue goes on
		lessons.getAdapter().getView(1, null, lessons).findViewById(R.id.select_checkBox_7533).performClick();
		lesson.findViewById(R.id.select_checkBox_7533).performClick();
		List queue = (List) CacheStore.get("downloadList");
		assertEquals(2, queue.size());
		Host.until(() -> queue.isEmpty());
		// Once the queue drains, lesson 201 reads its full size.
		assertEquals("25.0K/25.0K", text(lessons.getAdapter().getView(0, null, lessons), R.id.select_volume_7534));
		// Only lesson 999 remains among the downloading records.
		DownloadRecord unfinished = (DownloadRecord) new DownloadDatabase(lessons.getContext()).queryDownloading().get(0);
		assertEquals(999, ((DownloadDetail) unfinished.getDetails().get(0)).getDetailId());
		assertEquals(1, unfinished.getDetails().size());
	}

	@Test
	public void downloadedScreenListsFinishedLessons() {
		ListView lessons = open(DownloadManageBefore.class, 201);
		// With 201 finished, this screen lists only that lesson, by its title.
		assertEquals(1, lessons.getCount());
		assertEquals("课201", lessons.getAdapter().getItem(0));
	}
}
