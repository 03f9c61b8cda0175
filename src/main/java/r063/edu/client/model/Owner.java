/*
 * Holds an owner's name as given, with no checks.
 */
package r063.edu.client.model;

public class Owner {

	private final String name;

	public Owner(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
