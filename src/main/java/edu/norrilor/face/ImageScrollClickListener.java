/*
 * Opens GarrleyImageScroll when a gallery image is tapped. The tapped position goes in the extras
 * under "position" and the homepage's imagePaths array under "path", both carried in a single
 * Bundle.
 */
package edu.norrilor.face;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import r063.edu.client.scroll.GarrleyImageScroll;

public final class ImageScrollClickListener implements AdapterView.OnItemClickListener{

	private Homepage homepage;
	
	public ImageScrollClickListener (Homepage homepage) {
		this.homepage = homepage;
	}
	public void onItemClick(AdapterView parent, final View v, int position, long id){
		Intent intent = new Intent();
		
		
		intent.setClass(homepage.activity, GarrleyImageScroll.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("position",position);
		bundle.putStringArray("path", homepage.imagePaths);
		intent.putExtras(bundle);
		
		homepage.activity.startActivity(intent);
	}
	
}
