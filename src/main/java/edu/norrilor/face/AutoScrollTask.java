/*
 * Refreshes the homepage gallery and reposts itself on the homepage handler twenty times, then
 * cancels itself and resets the counter.
 */
package edu.norrilor.face;

final class AutoScrollTask implements Runnable { 
	
	private Homepage homepage;
	AutoScrollTask (Homepage homepage) {
		this.homepage = homepage;
	}
	public final void run() { 
		homepage.galleryAdapter.notifyDataSetChanged(); 
		if(homepage.scrollCount < 20) {
			// The delay grows with the count, from 500 ms at count 0 to 10000 ms at count 19.
			homepage.handler.postDelayed(homepage.autoScrollTask, 500 + homepage.scrollCount * 500);
			homepage.scrollCount++;
		}
		else {
			homepage.handler.removeCallbacks(homepage.autoScrollTask);
			homepage.scrollCount = 0;
		}
	}
}
