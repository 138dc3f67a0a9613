/*
 * Shows one detail view chosen from an observable optional value. When the optional holds a value,
 * the supplied function turns it into a projection, and that projection's component becomes the
 * pane's only child. When the optional is empty, the placeholder component is shown instead, if
 * one is set. The constructor seeds the first child and registers two change listeners, one for
 * the optional and one for the placeholder. The beamable reader and writer persist the inherited
 * Region state plus the placeholder only.
 */
package com.calnolio.component.container.detail;

import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.detail._internal.DetailPaneProjection;
import com.calnolio.component.control.Projection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A pane which shows a single detail view, according to some data input
 */
@EnhancedBySuperJava
public final class DetailPane<E> extends Region {

	/**
	 * Component shown while the source optional is empty; a change to it is applied at once only
	 * in that state, otherwise it waits until the optional empties.
	 */
	public final WOptional<Component> placeholder;

	/**
	 * Projection that supplies the current child, or null when the optional is empty; it is
	 * transient and is not written or read by the beam code.
	 */
	@Nullable
	private transient Projection<? extends Component> currentProjection;

	/**
	 * The function is called with a non-null element each time the optional becomes present, and
	 * once at construction if it already is.
	 */
	public static <E> DetailPane<E> of(ROptional<E> roptional, Function<@NotNull E, @NotNull Projection<? extends Component>> detailComponentFunction) {
		return new DetailPane<>(roptional, detailComponentFunction);
	}

	@EnhancedBySuperJava private DetailPane(ROptional<E> roptional, @NotNull Function<@NotNull E, @NotNull Projection<? extends Component>> detailComponentFunction) {
		super(true);

		this.placeholder = WOptional.of();

		// The order is fixed: clear the children, destroy the old projection, then create the new
		// one. For a change from A to B, A's component leaves first, A's projection is destroyed,
		// and only then is the function applied to B, so at most one projection from this pane is
		// alive.
		roptional.onChanged(ocEvent -> {
			children0().clear();

			// unregister projection, if any
			if (currentProjection != null) {
				currentProjection.destroy();
				currentProjection = null;
			}

			if (ocEvent.isNewValuePresent()) {
				Projection<? extends Component> newProjection = detailComponentFunction.apply(ocEvent.newValue());
				children0().inject(newProjection.component);
				currentProjection = newProjection;
			} else {
				// With no value and no placeholder, the pane stays without children.
				if (placeholder.isPresent()) {
					children0().inject(placeholder.get());
				}
			}
		});

		// Seeds the child from the optional's value at construction; an initially empty optional
		// leaves the pane empty, because the placeholder is still empty here.
		if (roptional.isPresent()) {
			currentProjection = detailComponentFunction.apply(roptional.get());
			children0().inject(currentProjection.component);
		}

		// Only swaps the child while the optional is null; otherwise the detail component keeps
		// the slot. Clearing the placeholder in that state leaves the pane empty.
		placeholder.onChanged(ocEvent -> {
			// guard: only apply on change, when the detail pane is actually not visible
			if (roptional.isNull()) {
				children0().clear();
				if (ocEvent.isNewValuePresent()) {
					children0().inject(ocEvent.newValue());
				}
			}
		});


		BEAM_INFO.validate(this);
	}

	@Override public SupportedAttributes supportedAttributes() { return COMPONENT_SUPPORTED_ATTRIBUTES; }

	/**
	 * Exposes the same internal child list that the listeners mutate.
	 */
	@Override public RListSet<Component> children() { return children0(); }

	@Override protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
		return new DetailPaneProjection(layoutManager, this);
	}

	// ########## BEAMABLE ##########
	static public final BeamInfo<DetailPane> BEAM_INFO =  BeamInfo.of(DetailPane.class, 779, 4281);
	@GeneratedBySuperJava @Override public BeamId beamId() { return BEAM_INFO.beamId(); }

	/**
	 * Reading constructor that restores only the placeholder from the "placeholder" position; the
	 * optional and function are not part of the beam.
	 */
	@GeneratedBySuperJava protected DetailPane(BeamableObjectReader reader, GenericReader[] typeParamReaders) throws IOException {
		super(reader);

		placeholder = reader.position("placeholder").readBeamable(WOptional.class, new GenericReader<?>[] { elementReader -> elementReader.readBeamable(Component.class)});

		reader.validate(this, BEAM_INFO);
	}

	/**
	 * Writes the Region state first and then the placeholder, the same order the reading
	 * constructor consumes.
	 */
	@GeneratedBySuperJava static protected <E> void $write(DetailPane<E> bean, ValueWriter writer, GenericWriter[] typeParamWriters) throws IOException {
		Region.$write(bean, writer);

		writer.writeBeamable(bean.placeholder, new GenericWriter<?>[] { (w, element) -> { w.writeBeamable((Beamable) element); }});
	}
	// ########## /BEAMABLE ##########
}
