/*
 * Wraps the course JSON and reads each field on each call. A missing number becomes 0 and a
 * missing string empty, except the price and rating getters described below.
 */
package r063.edu.client.model;

import org.json.JSONObject;

/** A course as the course server describes it; its lessons are CourseItems. */
public class CourseResource {

	private final JSONObject json;

	public CourseResource(JSONObject json) {
		this.json = json;
	}

	public int getId() {
		return json.optInt("id");
	}

	public String getTitle() {
		return json.optString("title");
	}

	public Owner getOwner() {
		// Requires an owner object in the JSON, since optJSONObject gives null without one.
		return new Owner(json.optJSONObject("owner").optString("name"));
	}

	public int getSize() {
		return json.optInt("size");
	}

	public float getRating() {
		// optDouble gives NaN for a missing key, and the cast keeps it NaN; the two price getters
		// below behave the same way.
		return (float) json.optDouble("rating");
	}

	public int getRatingCount() {
		return json.optInt("ratingCount");
	}

	public float getOriginalPrice() {
		return (float) json.optDouble("originalPrice");
	}

	public float getSalePrice() {
		return (float) json.optDouble("salePrice");
	}

	public int getType() {
		return json.optInt("type");
	}

	public String getDescription() {
		return json.optString("description");
	}

	public String getImageUrl() {
		return json.optString("imageUrl");
	}

	// Picture URLs separated by semicolons
	public String getImagePaths() {
		// ResourceLoader has already put the server address before each path, so every part is a
		// full URL.
		return json.optString("imagePaths");
	}

	public String getMediaUrl() {
		return json.optString("mediaUrl");
	}
}
