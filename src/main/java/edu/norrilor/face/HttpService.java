/*
 * Holds a handler and a runnable for the service's binder. refreshRunnable, when run, starts a
 * thread that opens a stream on the server_url address and closes it at once; any failure is only
 * printed. onBind returns a new RefreshBinder over this service.
 */
package edu.norrilor.face;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.net.URL;

/** Keeps the session with the course server alive; RefreshBinder schedules refreshRunnable. */
public class HttpService extends Service {

	final Handler handler = new Handler();
	final Runnable refreshRunnable = new Runnable() {
		public void run() {
			new Thread() {
				public void run() {
					try {
						// The request runs on its own thread because Android forbids network calls
						// on the main thread.
						new URL(getString(R.string.server_url)).openStream().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	};

	public IBinder onBind(Intent intent) {
		return new RefreshBinder(this);
	}
}
