/*
 * Starts an empty mailto send-to intent for a mail app, then finishes at once, showing nothing
 * itself.
 */
package r063.edu.more.function;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class SendEmailActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
		finish();
	}
}
