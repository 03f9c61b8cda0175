/*
 * Builds its screen in code: one button for sending mail inside a LinearLayout, with clicks going
 * to EmailClickListener.
 */
package edu.norrilor.face;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

public class MoreFunction extends Activity {

	/**
	 * Holds this activity so listeners built with it can reach it.
	 */
	Activity activity;
	Button emailButton;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		emailButton = new Button(this);
		emailButton.setText("发送邮件");
		emailButton.setOnClickListener(new EmailClickListener(this));
		LinearLayout layout = new LinearLayout(this);
		layout.addView(emailButton);
		setContentView(layout);
	}
}
