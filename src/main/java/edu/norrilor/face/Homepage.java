/*
 * Shows one course, named by the intent extras resourceId and resourceParam. onCreate binds every
 * view, attaches the retry and gallery-tap listeners, and then calls loadData, which starts a new
 * HomepageLoadTask on this activity. The package-visible fields hold the screen's state for that
 * task and for the dialog listeners. download builds the lesson picker from itemTitles; its
 * listeners share one checked array and the selected and positions lists made fresh for each call.
 */
package edu.norrilor.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import r063.edu.client.db.ResourceDatabase;
import r063.edu.client.model.CourseResource;
import r063.edu.client.util.ImageCache;

/** A course's home page: details, pictures and lessons to download; extras resourceId and resourceParam name it. */
public class Homepage extends Activity {

	Activity activity;
	/**
	 * storageType starts at -1; DownloadToPhoneListener sets it to 1, the value DownloadTask reads
	 * as phone storage, while 0 means the SD card.
	 */
	int resourceId, scrollCount, reloadCount, storageType = -1;
	int[] itemIds;
	String resourceParam, mediaUrl;
	String[] itemTitles, itemSizes, imagePaths;
	HashMap resultMap;
	CourseResource resource;
	List detailList;
	/**
	 * Cleared each time download opens the dialog; DownloadToPhoneListener sets it before passing
	 * the click to DownloadConfirmListener.
	 */
	boolean hasSelection;
	ResourceDatabase resourceDb;
	ImageCache imageCache;
	GalleryAdapter galleryAdapter;
	Handler handler;
	AutoScrollTask autoScrollTask;
	View loadingView, failureView, retryView, contentView, priceBadge;
	ImageView coverImage;
	Button playButton, jumpButton;
	TextView titleText, ownerText, sizeText, ratingCountText, originalPriceText, salePriceText, descriptionText;
	RatingBar ratingBar;
	Gallery gallery;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);
		activity = this;
		// Without the extra, resourceId is 0.
		resourceId = getIntent().getIntExtra("resourceId", 0);
		resourceParam = getIntent().getStringExtra("resourceParam");
		loadingView = findViewById(R.id.loading);
		failureView = findViewById(R.id.failure);
		retryView = findViewById(R.id.retry);
		contentView = findViewById(R.id.content);
		coverImage = (ImageView) findViewById(R.id.cover);
		titleText = (TextView) findViewById(R.id.title);
		ownerText = (TextView) findViewById(R.id.owner);
		sizeText = (TextView) findViewById(R.id.size);
		ratingBar = (RatingBar) findViewById(R.id.rating);
		ratingCountText = (TextView) findViewById(R.id.rating_count);
		priceBadge = findViewById(R.id.price_badge);
		originalPriceText = (TextView) findViewById(R.id.original_price);
		salePriceText = (TextView) findViewById(R.id.sale_price);
		playButton = (Button) findViewById(R.id.play);
		jumpButton = (Button) findViewById(R.id.jump);
		gallery = (Gallery) findViewById(R.id.gallery);
		descriptionText = (TextView) findViewById(R.id.description);
		handler = new Handler();
		autoScrollTask = new AutoScrollTask(this);
		imageCache = new ImageCache();
		retryView.setOnClickListener(new RefreshClickListener(this));
		gallery.setOnItemClickListener(new ImageScrollClickListener(this));
		loadData();
	}

	/**
	 * Each call starts a separate HomepageLoadTask, so the retry listener can call it again.
	 */
	void loadData() {
		new HomepageLoadTask(this).execute();
	}

	// Play and jump both open the course's media
	public void play(View button) {
		// mediaUrl must be set before either button is tapped, since it is parsed as the target of
		// the view intent.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mediaUrl)));
	}

	// The lesson selection dialog; its listeners share the selected items and their positions
	public void download(View button) {
		List selected = new ArrayList(), positions = new ArrayList();
		// One flag a lesson title; itemTitles must be filled before the dialog can open.
		boolean[] checked = new boolean[itemTitles.length];
		SelectionAdapter adapter = new SelectionAdapter(this, itemTitles, checked);
		// Reset so that a new dialog starts without any earlier selection.
		hasSelection = false;
		new AlertDialog.Builder(this).setTitle("选择要下载的课件")
				.setAdapter(adapter, new SelectItemListener(this, checked, adapter, selected, positions))
				.setPositiveButton("下载", new DownloadConfirmListener(this, selected, positions))
				.setNegativeButton("取消", new ShowDialogListener(this))
				.show();
	}
}
