package jbiu.model.gallery;

import java.util.Arrays;
import java.util.Objects;

/**
 * A gallery the host already has: its name and the values of the parser tokens, in the order of
 * GalleryConfig.getParserTokenNames().
 */
public class ExistingGallery {

	private String name;
	private String[] values;

	public ExistingGallery(String name, String... values) {
		this.name = name;
		this.values = values;
	}

	public String getName() {
		return name;
	}

	public String[] getValues() {
		return values;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ExistingGallery && Objects.equals(name, ((ExistingGallery) o).name)
				&& Arrays.equals(values, ((ExistingGallery) o).values);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(name) * 31 + Arrays.hashCode(values);
	}

	@Override
	public String toString() {
		return name;
	}
}
