// Stand-in for the outside library's request header: a name and a value.
package shoshone.httpclient;

public class RequestProperty {

	private final String name, value;

	public RequestProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
