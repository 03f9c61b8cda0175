package r063.edu.client.scroll;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Gallery;

import edu.norrilor.face.GalleryAdapter;

/** Shows the course's pictures (extra "path") in a gallery, starting at extra "position". */
public class GarrleyImageScroll extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Gallery gallery = new Gallery(this);
		gallery.setAdapter(new GalleryAdapter(this, getIntent().getStringArrayExtra("path")));
		// Defaults to the first picture when no position is given.
		gallery.setSelection(getIntent().getIntExtra("position", 0));
		setContentView(gallery);
	}
}
