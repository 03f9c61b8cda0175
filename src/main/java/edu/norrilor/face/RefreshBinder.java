/*
 * Binder for clients of HttpService; postRefresh schedules the service's refresh runnable after
 * 300000 ms, which is five minutes.
 */
package edu.norrilor.face;

import android.os.Binder;

public final class RefreshBinder extends Binder {

	private HttpService service;

	
	public RefreshBinder(HttpService service) {
		this.service = service;
	}
	public void postRefresh() {
		service.handler.postDelayed(service.refreshRunnable, 300000);
	}
	
}
