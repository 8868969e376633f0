// Stand-in for the outside library's layout placing components by anchors and percentages.
package gui.layout.percent2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Horizontal: left+right stretch, else left or right with the width (or the preferred width).
 * Vertical: top or topPercent (or bottom) with the height (or the preferred height); top+bottom
 * without height stretch. A component without constraint sits at 0/0 with its preferred size.
 */
public class AnchorPercentLayout implements LayoutManager2 {
	private final Map<Component, APConstraint> constraints = new HashMap<>();

	private APConstraint get(Component c) {
		return constraints.computeIfAbsent(c, k -> APConstraint.constraint().left(0).top(0));
	}

	private static int or(Integer v, int d) {
		return v != null ? v : d;
	}

	@Override
	public void addLayoutComponent(Component c, Object constraint) {
		if (constraint instanceof APConstraint)
			constraints.put(c, (APConstraint) constraint);
		else
			get(c);
	}

	@Override
	public void addLayoutComponent(String name, Component c) {
		get(c);
	}

	@Override
	public void removeLayoutComponent(Component c) {
		constraints.remove(c);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int w = parent.getWidth() - in.left - in.right, h = parent.getHeight() - in.top - in.bottom;
		for (Component c : parent.getComponents()) {
			APConstraint k = get(c);
			Dimension pref = c.getPreferredSize();
			int cw = or(k.width, pref.width), ch = or(k.height, pref.height), x = or(k.left, 0), y = 0;
			if (k.left != null && k.right != null)
				cw = w - k.left - k.right;
			else if (k.right != null)
				x = w - k.right - cw;
			if (k.top != null || k.topPercent != null) {
				y = k.top != null ? k.top : h * k.topPercent / 100;
				if (k.bottom != null && k.height == null)
					ch = h - y - k.bottom;
			} else if (k.bottom != null)
				y = h - k.bottom - ch;
			c.setBounds(in.left + x, in.top + y, cw, ch);
		}
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		int w = 0, h = 0;
		for (Component c : parent.getComponents()) {
			APConstraint k = get(c);
			Dimension pref = c.getPreferredSize();
			int ch = or(k.height, pref.height);
			w = Math.max(w, or(k.left, 0) + or(k.width, pref.width) + or(k.right, 0));
			h = Math.max(h, (k.topPercent != null ? ch * 100 / (100 - k.topPercent) : or(k.top, 0) + ch) + or(k.bottom, 0));
		}
		Insets in = parent.getInsets();
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	@Override
	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	@Override
	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	@Override
	public void invalidateLayout(Container target) {
	}
}
