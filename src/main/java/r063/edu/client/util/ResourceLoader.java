package r063.edu.client.util;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import edu.norrilor.face.R;
import r063.edu.client.model.CourseItem;
import r063.edu.client.model.CourseResource;

/** Reads a course and its lessons from the course server. */
public final class ResourceLoader {

	// "resource" is the CourseResource and "detailedreslist" its CourseItems; null when reading fails
	public static HashMap load(Context context, int resourceId, String param) {
		String server = context.getString(R.string.server_url);
		try (InputStream in = new URL(server + "resource/" + resourceId + ".json"
				+ (param == null ? "" : "?" + param)).openStream()) {
			// The "\A" delimiter makes the whole stream one token, so the whole response is read
			// in one call.
			JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			// Picture and media paths are relative to the server
			for (String key : new String[] { "imageUrl", "imagePaths", "mediaUrl" })
				json.put(key, server + json.getString(key).replace(";", ";" + server));
			List items = new ArrayList();
			JSONArray lessons = json.getJSONArray("lessons");
			// Lessons keep the server's order.
			for (int i = 0; i < lessons.length(); i++)
				items.add(new CourseItem(lessons.getJSONObject(i)));
			HashMap map = new HashMap();
			map.put("resource", new CourseResource(json));
			map.put("detailedreslist", items);
			return map;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
