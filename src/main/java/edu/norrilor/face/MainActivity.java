package edu.norrilor.face;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

/** The launcher: opens the course home page and the other screens, and binds the refresh service. */
public class MainActivity extends Activity implements ServiceConnection {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Bound here and unbound in onDestroy, so the binding lasts as long as this activity does.
		bindService(new Intent(this, HttpService.class), this, BIND_AUTO_CREATE);
	}

	protected void onDestroy() {
		unbindService(this);
		super.onDestroy();
	}

	// Opens the screen that the button's tag names, handing on this intent's extras
	public void open(View button) {
		// The tag must hold a full class name in this app. The extras passed on include resourceId
		// and resourceParam for the home page.
		startActivity(new Intent().setClassName(this, (String) button.getTag()).putExtras(getIntent()));
	}

	/**
	 * The service runs in this process, so the binder can be cast straight to RefreshBinder.
	 */
	public void onServiceConnected(ComponentName name, IBinder service) {
		((RefreshBinder) service).postRefresh();
	}

	public void onServiceDisconnected(ComponentName name) {
	}
}
