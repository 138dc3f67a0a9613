// Stand-in for com.calnolio.document.attribute: a linear colour gradient.
package com.calnolio.document.attribute;

import com.calnolio.base.collection.list.IList;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class ColorGradient implements Paint<ColorGradient> {

	public enum Direction {LEFT_TO_RIGHT}

	public final @NotNull Color startColor;
	public final @NotNull IList<ColorTransition> transitions;
	public final @NotNull Direction direction;

	private ColorGradient(@NotNull Color startColor, @NotNull IList<ColorTransition> transitions, @NotNull Direction direction) {
		this.startColor = startColor;
		this.transitions = transitions;
		this.direction = direction;
	}

	public static @NotNull ColorGradient of(@NotNull Color startColor, @NotNull IList<ColorTransition> transitions,
		@NotNull Direction direction) {
		return new ColorGradient(startColor, transitions, direction);
	}

	@Override
	public @NotNull ColorGradient interpolate(@NotNull Paint<?> other, double fraction) {
		ColorGradient to = other instanceof ColorGradient gradient ? gradient : null;
		List<ColorTransition> mixed = new ArrayList<>();
		for (int i = 0; i < transitions.size(); i++) {
			ColorTransition t = transitions.get(i);
			Paint<?> target = to == null ? other : i < to.transitions.size() ? to.transitions.get(i).endColor : to.startColor;
			mixed.add(t.withEndColor(t.endColor.interpolate(target, fraction)));
		}
		return of(startColor.interpolate(other, fraction), IList.ofAll(mixed), direction);
	}
}
