/*
 * One lesson from the server's JSON, read on each call; a missing key gives 0 or an empty string.
 */
package r063.edu.client.model;

import org.json.JSONObject;

public class CourseItem {

	private final JSONObject json;

	public CourseItem(JSONObject json) {
		this.json = json;
	}

	public int getId() {
		return json.optInt("id");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public int getSize() {
		return json.optInt("size");
	}
}
