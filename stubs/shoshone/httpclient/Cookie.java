// Stand-in for the outside library's HTTP cookie: a name and a value; cookies are equal by name.
package shoshone.httpclient;

public class Cookie {

	private final String name, value;

	public Cookie(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Cookie && ((Cookie) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
