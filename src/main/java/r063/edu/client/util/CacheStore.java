/*
 * A static map shared by the whole process; the shown code keys it by current_context,
 * downloadList and downloads. Access has no locking.
 */
package r063.edu.client.util;

import java.util.HashMap;

public final class CacheStore {

	private static final HashMap values = new HashMap();

	public static Object get(String key) {
		return values.get(key);
	}

	public static void put(String key, Object value) {
		values.put(key, value);
	}
}
