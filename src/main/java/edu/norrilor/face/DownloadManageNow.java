/*
 * Shows the download records whose lessons are still unfinished. Each resume publishes this
 * activity in CacheStore, resets imageLoadIndex and posts a DownloadNowLoader.
 * DownloadRecordAdapter draws lesson icons through imageCache here.
 */
package edu.norrilor.face;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import r063.edu.client.util.CacheStore;
import r063.edu.client.util.ImageCache;

/** The downloading screen: records with unfinished lessons, reloaded on each resume. */
public class DownloadManageNow extends Activity {

	Context context;
	ListView listView;
	View emptyView, loadingView;
	List records;
	boolean[] expanded;
	DownloadNowAdapter adapter;
	int imageLoadIndex;
	/**
	 * Shared with DownloadRecordAdapter, which loads its wait and pause icons through it.
	 */
	ImageCache imageCache;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.download_list);
		context = this;
		listView = (ListView) findViewById(R.id.list);
		emptyView = findViewById(R.id.empty);
		loadingView = findViewById(R.id.loading);
		imageCache = new ImageCache();
	}

	protected void onResume() {
		super.onResume();
		// The entry keeps pointing at this activity until another resume replaces it.
		CacheStore.put("current_context", this);
		imageLoadIndex = 0;
		new Handler().post(new DownloadNowLoader(this));
	}
}
