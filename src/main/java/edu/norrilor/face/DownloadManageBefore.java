/*
 * Shows the download records whose lessons are finished. Each resume posts a DownloadedLoader to
 * the main thread's queue, so the list is rebuilt after the screen is back. DownloadedAdapter
 * reads records and expanded from here.
 */
package edu.norrilor.face;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.List;

/** The downloaded screen: records with finished lessons, reloaded on each resume. */
public class DownloadManageBefore extends Activity {

	Context context;
	ListView listView;
	View emptyView, loadingView;
	List records;
	/**
	 * One flag a record, by list position; DownloadedAdapter indexes it with the row position, so
	 * it must be at least as long as records.
	 */
	boolean[] expanded;
	DownloadedAdapter adapter;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list);
		context = this;
		listView = (ListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.empty);
		loadingView = findViewById(R.id.loading);
	}

	protected void onResume() {
		super.onResume();
		new Handler().post(new DownloadedLoader(this));
	}
}
