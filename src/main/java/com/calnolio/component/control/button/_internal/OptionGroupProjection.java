/*
 * Projects an option group and stacks its buttons in one line, switching between a column and a
 * row when the group's style changes. install subscribes update to style changes and uninstall
 * drops that subscription. update picks the orientation and the matching gap attribute, then
 * invalidates the layout, whose forecast delegates to a VBox or HBox forecaster. Two keyboard
 * actions step the group's value through its options.
 */
package com.calnolio.component.control.button._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.string.Qid;
import com.calnolio.component.control.button.Option;
import com.calnolio.component.control.button.OptionGroup;
import com.calnolio.component.css.Actions;
import com.calnolio.component.layout.HBoxLayoutForecaster;
import com.calnolio.component.layout.VBoxLayoutForecaster;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.RegionProjection;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import java.util.Objects;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.NotNull;

/**
 * Projection of an {@link OptionGroup}: its buttons in a row (SEGMENTED, H_RADIO) or a column (V_RADIO);
 * the arrow keys cycle the value through the options.
 */
public final class OptionGroupProjection<E> extends RegionProjection<OptionGroupProjection.OptionGroupLayout, OptionGroup<E>> {

	/**
	 * Shared by every instance; each handler receives the projection it acts on and consumes the
	 * interaction after cycling.
	 */
	private static final IMap<Qid, BiConsumer<OptionGroupProjection<?>, Interaction>> ACTIONS =
			IMapBuilder.<Qid, BiConsumer<OptionGroupProjection<?>, Interaction>>of()
					.inject(Actions.CYCLE_NEXT_OPTION, (self, interaction) -> interaction.runAndConsume(() -> self.cycle(1)))
					.inject(Actions.CYCLE_PREVIOUS_OPTION, (self, interaction) -> interaction.runAndConsume(() -> self.cycle(-1)))
					.build();

	public OptionGroupProjection(LayoutManager layoutManager, OptionGroup<E> source) {
		super(source.node().asBranch(), projection -> new OptionGroupLayout(layoutManager, projection));
	}

	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> actions() {
		// The raw cast lets the shared map be returned under the wider declared consumer type.
		return (RMap) ACTIONS;
	}

	@Override
	protected void install() {
		super.install();
		source().style.onChanged(callUpdate());
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().style.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		// Only V_RADIO stacks vertically; the other styles use a row.
		layout.vertical = source().style.get() == OptionGroup.Style.V_RADIO;
		// The gap attribute follows the stacking axis and is converted to whole pixels at the
		// current dpi.
		layout.gap = source().<Quantum>attributeValue(layout.vertical
				? SystemAttributes.ATTRIBUTE_V_GAP
				: SystemAttributes.ATTRIBUTE_H_GAP).toPixel(dpi());
		layout.invalidate();
	}

	// moves the value to the next (step 1) or previous (step -1) option, wrapping around, and focuses its button
	private void cycle(int step) {
		final IList<Option<E>> options = source().options.get();
		final int count = options.size();
		if (count == 0) {
			return;
		}
		// There is no break, so if several options share the value, the last one wins.
		int index = -1;
		for (int i = 0; i < count; i++) {
			if (Objects.equals(options.get(i).value, source().value.getOrNull())) {
				index = i;
			}
		}
		// Without a match, stepping forward picks the first option and stepping back picks the
		// last; otherwise floorMod wraps, so index 0, step -1, count 3 gives 2.
		final int next = index < 0 ? (step > 0 ? 0 : count - 1) : Math.floorMod(index + step, count);
		source().value.set(options.get(next).value);
		// Focuses the child at the same index as the chosen option.
		source().children().get(next).requestFocus();
	}

	static final class OptionGroupLayout extends AbstractLayout {

		private boolean vertical;
		private int gap;

		private OptionGroupLayout(LayoutManager layoutManager, ComponentProjection<?, ?> projection) {
			super(layoutManager, projection.source().view, projection.target());
		}

		@Override
		protected @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
			// The row aligns buttons on their baseline; the column aligns them left and top.
			return vertical
					? new VBoxLayoutForecaster(this, children(), labelOrientation(), labelGap(), null,
							gap, HAlign.LEFT, VAlign.TOP, null).createForecast(viewPortSize)
					: new HBoxLayoutForecaster(this, children(), labelOrientation(), labelGap(), null, null,
							gap, 0, HAlign.LEFT, VAlign.BASELINE, null).createForecast(viewPortSize);
		}
	}
}
