// Stand-in for the outside library's constraint of the anchor/percent layout; unset values are null.
package gui.layout.percent2;

public class APConstraint {
	Integer left, right, top, bottom, topPercent, width, height;

	public static APConstraint constraint() {
		return new APConstraint();
	}

	public APConstraint left(int v) {
		left = v;
		return this;
	}

	public APConstraint right(int v) {
		right = v;
		return this;
	}

	public APConstraint top(int v) {
		top = v;
		return this;
	}

	public APConstraint bottom(int v) {
		bottom = v;
		return this;
	}

	public APConstraint topPercent(int v) {
		topPercent = v;
		return this;
	}

	public APConstraint width(int v) {
		width = v;
		return this;
	}

	public APConstraint height(int v) {
		height = v;
		return this;
	}
}
