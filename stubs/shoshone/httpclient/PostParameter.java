// Stand-in for the outside library's POST parameter: a name and a changeable value.
package shoshone.httpclient;

public class PostParameter {

	private final String name;
	private String value;

	public PostParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
