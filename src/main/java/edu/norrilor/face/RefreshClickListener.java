/*
 * Retry handler for the homepage. It shows a refreshing toast, resets reloadCount, hides the
 * failure and retry views, shows the loading view, and calls loadData.
 */
package edu.norrilor.face;

import android.view.View;
import android.widget.Toast;

final class RefreshClickListener implements View.OnClickListener {
	
	private Homepage homepage;

	RefreshClickListener (Homepage homepage) {
		
		this.homepage = homepage;
	}
	
	public final void onClick (View v) {
		
		Toast.makeText(homepage.activity, "正在刷新", Toast.LENGTH_SHORT).show();
		homepage.reloadCount = 0;
		homepage.failureView.setVisibility(View.GONE);
		homepage.retryView.setVisibility(View.GONE);
		homepage.loadingView.setVisibility(View.VISIBLE);
		homepage.loadData();
	}
}
