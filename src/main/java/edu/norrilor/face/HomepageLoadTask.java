/*
 * Loads a course resource for Homepage through ResourceLoader on a background thread, then fills
 * the page on the UI thread. It sets the cover, visible buttons, title, owner, size, rating, price
 * display and description. It builds the per-item title, size and id arrays, marking items already
 * downloaded with "###". It then sets up the image gallery, starts the auto-scroll task and shows
 * the content. A null result map shows the failure and retry views instead.
 */
package edu.norrilor.face;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import r063.edu.client.util.ImageLoadTask;
import r063.edu.client.util.ResourceLoader;
import r063.edu.client.util.Utils;
import r063.edu.client.db.ResourceDatabase;
import r063.edu.client.model.CourseResource;
import r063.edu.client.model.CourseItem;

final class HomepageLoadTask extends AsyncTask {

	private Homepage homepage;

	HomepageLoadTask(Homepage homepage) {
		this.homepage = homepage;
	}

	@SuppressWarnings("unchecked")
	protected final Object doInBackground(Object[] params) {

		// The result is also stored in homepage.resultMap, which onPostExecute reads instead of
		// its parameter.
		homepage.resultMap = ResourceLoader.load(homepage.activity,
				homepage.resourceId, homepage.resourceParam);
		return homepage.resultMap;
	}

	protected final void onPostExecute(Object result) {

		if (homepage.resultMap != null) {
			

			homepage.resource = (CourseResource) homepage.resultMap
					.get("resource");

			homepage.detailList = (List) homepage.resultMap
					.get("detailedreslist");


			// The network load is posted to run later, and in the meantime the cover is set from
			// the bitmap cache.
			Handler handler = new Handler();
			handler.post(new ImageLoadTask(
					homepage.coverImage, homepage.resource.getImageUrl()));
			homepage.coverImage.setImageBitmap(homepage.imageCache
					.loadBitmap(homepage.resource.getImageUrl()));
			homepage.mediaUrl = homepage.resource.getMediaUrl();


			// Type 0 hides both the play and jump buttons, 1 hides play only, and 2 hides jump
			// only. Any other value keeps both.
			int resourcetype = homepage.resource.getType();


			if (resourcetype == 0) {
				homepage.playButton.setVisibility(Button.GONE);
				homepage.jumpButton.setVisibility(Button.GONE);
			}
			else if (resourcetype == 1) {
				homepage.playButton.setVisibility(View.GONE);
			}
			else if (resourcetype == 2) {
				homepage.jumpButton.setVisibility(View.GONE);
			}

			homepage.titleText.setText(homepage.resource.getTitle());

			homepage.ownerText
					.setText(homepage.resource.getOwner().getName());
			homepage.sizeText.setText(Utils
					.formatSize(homepage.resource.getSize()));

			homepage.ratingBar.setRating(homepage.resource.getRating());
			homepage.ratingCountText.setText("(" + Utils.formatCount(homepage.resource.getRatingCount())
					+ ")");

			float original = homepage.resource.getOriginalPrice();
			float sale = homepage.resource.getSalePrice();
			// Both prices zero gives the free badge and no price texts. Original above zero with
			// sale zero gives the limited-free badge and both prices. Sale between zero and the
			// original gives no badge and both prices. Equal positive prices show the sale price
			// only. Any other pair, such as sale above original, leaves the views as laid out.
			if (original == 0 && sale == 0) {
				homepage.priceBadge.setBackgroundResource(R.drawable.button_money_free_all);
				homepage.originalPriceText.setVisibility(View.GONE);
				homepage.salePriceText.setVisibility(View.GONE);
			} else if (original != 0 && sale == 0) {
				homepage.priceBadge.setBackgroundResource(R.drawable.button_money_free_time);
				homepage.originalPriceText.setText(Utils.formatPrice(original)
						+ "元");
				homepage.salePriceText.setText(Utils.formatPrice(sale)
						+ "元");
			} else if (original > sale && sale > 0) {
				homepage.priceBadge.setVisibility(View.GONE);
				homepage.originalPriceText.setText(Utils.formatPrice(original)
						+ "元");
				homepage.salePriceText.setText(Utils.formatPrice(sale)
						+ "元");
			} else if (original == sale && sale > 0) {
				homepage.priceBadge.setVisibility(View.GONE);
				homepage.originalPriceText.setVisibility(View.GONE);
				homepage.salePriceText.setText(Utils.formatPrice(sale)
						+ "元");
			}
			homepage.descriptionText.setText(homepage.resource.getDescription());

			int sizedetail = homepage.detailList
					.size();

			// The three arrays run parallel to detailList. Titles are numbered from 1, so item 0
			// titled Intro becomes "1. Intro".
			homepage.itemTitles = new String[sizedetail];
			homepage.itemSizes = new String[sizedetail];
			homepage.itemIds = new int[sizedetail];
			homepage.resourceDb = new ResourceDatabase(
					homepage.activity);

			for (int i = 0; i < sizedetail; i++) {
				homepage.itemIds[i] = ((CourseItem) homepage.detailList.get(i)).getId();
				homepage.itemTitles[i] = String
						.valueOf(i + 1)
						+ ". "
						+ ((CourseItem) homepage.detailList.get(i)).getTitle();
				homepage.itemSizes[i] = Utils.formatSize(((CourseItem) homepage.detailList.get(i))
						.getSize());
				// Mark items that are already downloaded
				if (homepage.resourceDb
						.isDownloaded(((CourseItem) homepage.detailList.get(i))
								.getId())) {
					homepage.itemTitles[i] += "###";
				}
			}
			// The database stays open for the whole item loop and is closed only after it.
			homepage.resourceDb.close();

			// Splits the semicolon-separated path string; the resulting array is later passed,
			// with the tapped position, to the image viewer.
			homepage.imagePaths = homepage.resource.getImagePaths().split(";");
			List data = new ArrayList();
			final int number = homepage.itemTitles.length;
			for (int i = 0; i < number; ++i) {
				HashMap item = new HashMap();
				item.put("textItem", homepage.itemTitles[i]);
				data.add(item);
			}
			homepage.galleryAdapter = new GalleryAdapter(homepage); 
			homepage.gallery.setAdapter(homepage.galleryAdapter);

			// Posting the task starts AutoScrollTask's refresh cycle from the current
			// homepage.scrollCount.
			homepage.handler.post(homepage.autoScrollTask);
			homepage.contentView.setVisibility(ScrollView.VISIBLE);
			homepage.failureView.setVisibility(View.GONE);
			homepage.retryView.setVisibility(View.GONE);
		} else {
			homepage.contentView.setVisibility(ScrollView.INVISIBLE);
			homepage.failureView.setVisibility(View.VISIBLE);
			homepage.retryView.setVisibility(View.VISIBLE);
		}
		// The loading view is hidden in both outcomes.
		homepage.loadingView.setVisibility(View.GONE);
	}
}
