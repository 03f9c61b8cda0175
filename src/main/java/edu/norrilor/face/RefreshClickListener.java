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
		// Resets the retry counter and shows only the loading view before reloading.
		homepage.reloadCount = 0;
		// 8 is View.GONE and 0 is View.VISIBLE.
		homepage.failureView.setVisibility(8);
		homepage.retryView.setVisibility(8);
		homepage.loadingView.setVisibility(0);
		homepage.loadData();
	}
}
