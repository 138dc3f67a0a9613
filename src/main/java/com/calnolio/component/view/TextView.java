/*
 * Defines a text-showing component whose content lives in an observable WObject<Text> field and is
 * built through the static of factories. supportedAttributes adds horizontal and vertical text
 * alignment to the base component set, and createProjection hands the component to a
 * TextViewProjection that renders it. The generated reader constructor and $write handle the base
 * Component state first and the text field after it, so both must keep that order.
 */
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.view._internal.TextViewProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.locale.Locale;
import com.calnolio.document.locale.UIText;

import java.io.IOException;

@EnhancedBySuperJava
public final class TextView extends Component {

	/**
	 * Starts with Text.EMPTY, so the content can be filled in later through the text field.
	 */
	public static TextView of() {
		return new TextView(Text.EMPTY);
	}

	public static TextView of(Text text) {
		return new TextView(text);
	}

	public static TextView of(String ln) {
		return new TextView(Text.of(ln));
	}

	/**
	 * Translates the English literal through Locale.translate_en, then wraps the result the same
	 * way as of(Text).
	 */
	public static TextView of_en(@UIText(UIText.Language.EN) String ln) {
		return TextView.of(Locale.translate_en(ln));
	}

	/**
	 * TextViewProjection subscribes to this holder in install and pushes each new value to its
	 * sprite in update.
	 */
	public final WObject<Text> text;

	@EnhancedBySuperJava
	private TextView(Text text) {
		super(false);
		this.text = WObject.of(text);
		// Runs after text is assigned, so validation sees the field filled.
		BEAM_INFO.validate(this);
	}

	@Override
	public SupportedAttributes supportedAttributes() {
		return SUPPORTED_ATTRIBUTES;
	}

	@Override
	protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
		return new TextViewProjection(layoutManager, this);
	}

	public static final BeamInfo<TextView> BEAM_INFO = BeamInfo.of(TextView.class, 779, 4289);
	@GeneratedBySuperJava @Override public BeamId beamId() { return BEAM_INFO.beamId(); }
	@GeneratedBySuperJava @SuppressWarnings("unchecked")
	protected TextView(BeamableObjectReader reader) throws IOException {
		super(reader);
		this.text = reader.position("text").readBeamable(WObject.class, ir -> ir.readBeamableParticle(Text.BEAM_INFO));
		reader.validate(this, BEAM_INFO);
	}

	@GeneratedBySuperJava
	protected static void $write(TextView beam, ValueWriter writer) throws IOException {
		Component.$write(beam, writer);
		writer.writeBeamable(beam.text, (w, beamable) -> w.writeBeamableParticle((BeamableParticle) beamable));
	}

	/**
	 * Adds the two alignment attributes that TextViewProjection.stateChanged reads to the base
	 * component set.
	 */
	private static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(
		SystemAttributes.ATTRIBUTE_H_TEXT_ALIGN,
		SystemAttributes.ATTRIBUTE_V_TEXT_ALIGN
	);
}
