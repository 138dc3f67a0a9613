/*
 * Registers serialization descriptors for the button and option component types. getManagedBeamIds
 * lists the ids this agent answers for. load turns one of those ids into a BeamableDef, which
 * gives the type's name, parent type, persisted fields and how to read and write instances. Each
 * definition is built by chaining calls on the builder that ScottysAgent.register returns. Classes
 * that have a type parameter, or whose parent has one, use the typed read and write variants,
 * which pass an extra writers argument to $write.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.element.component.Region;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	/**
	 * Returns a new array on each call, holding thirteen ids, the same number as the branches in
	 * load.
	 */
	@Override
	public long[] getManagedBeamIds() {
		return new long[] {
			3345779527072L,
			3345779527733L,
			3345779527898L,
			3345779527899L,
			3345779528126L,
			3345779529222L,
			3345779529223L,
			3345779529224L,
			3345779529256L,
			3345779529257L,
			3345779529258L,
			3345779529259L,
			3345779529349L
		};
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		// splitBeamId yields two parts: the first selects the outer case and the second the type
		// within it.
		int[] ids = ScottysAgent.splitBeamId(beamId);
		switch (ids[0]) {
		case 779:
			switch (ids[1]) {
			case 3488:
				return ScottysAgent.register(SegmentButton.BEAM_INFO, "SegmentButton").superClass(OptionButton.BEAM_INFO.beamId()).readTyped(SegmentButton::new).writeTyped((beamable, writer, writers) -> SegmentButton.$write((SegmentButton) beamable, writer, writers));
			case 4149:
				return ScottysAgent.register(CheckBox.BEAM_INFO, "CheckBox").superClass(SelectableButton.BEAM_INFO.beamId()).read(CheckBox::new).write((beamable, writer) -> CheckBox.$write((CheckBox) beamable, writer));
			case 4314:
				return ScottysAgent.register(RadioButton.BEAM_INFO, "RadioButton").superClass(OptionButton.BEAM_INFO.beamId()).readTyped(RadioButton::new).writeTyped((beamable, writer, writers) -> RadioButton.$write((RadioButton) beamable, writer, writers));
			case 4315:
				return ScottysAgent.register(ToggleButton.BEAM_INFO, "ToggleButton").superClass(SelectableButton.BEAM_INFO.beamId()).read(ToggleButton::new).write((beamable, writer) -> ToggleButton.$write((ToggleButton) beamable, writer));
			case 4542:
				// SwitchButton names Control as its parent and declares its own selected and text
				// fields rather than inheriting them from SelectableButton.
				return ScottysAgent.register(SwitchButton.BEAM_INFO, "SwitchButton").superClass(Control.BEAM_INFO.beamId()).field(0, "selected", WBoolean.BEAM_INFO.type).field(0, "text", Types.generified(WObject.BEAM_INFO.type, Text.BEAM_INFO.type)).read(SwitchButton::new).write((beamable, writer) -> SwitchButton.$write((SwitchButton) beamable, writer));
			case 5638:
				// Types registered with only a name get no superclass, fields, reader or writer.
				return ScottysAgent.register(Button.Type.BEAM_INFO, "Button$Type");
			case 5639:
				return ScottysAgent.register(Link.Type.BEAM_INFO, "Link$Type");
			case 5640:
				return ScottysAgent.register(Button.BEAM_INFO, "Button").superClass(Control.BEAM_INFO.beamId()).field(0, "type", Types.generified(WObject.BEAM_INFO.type, Button.Type.BEAM_INFO.type)).field(0, "text", Types.generified(WObject.BEAM_INFO.type, RichText.BEAM_INFO.type)).field(0, "iconUri", Types.generified(WOptional.BEAM_INFO.type, Uri.BEAM_INFO.type)).read(Button::new).write((beamable, writer) -> Button.$write((Button) beamable, writer));
			case 5672:
				// The options field is transient, so it is left out of the persisted fields while
				// value and style are kept; value's type refers to the class parameter E.
				return ScottysAgent.register(OptionGroup.BEAM_INFO, "OptionGroup").superClass(Region.BEAM_INFO.beamId()).field(0, "value", Types.generified(WOptional.BEAM_INFO.type, Types.ofTypeParameter("E"))).field(0, "style", Types.generified(WObject.BEAM_INFO.type, OptionGroup.Style.BEAM_INFO.type)).transientField("options").readTyped(OptionGroup::new).writeTyped((beamable, writer, writers) -> OptionGroup.$write((OptionGroup) beamable, writer, writers));
			case 5673:
				return ScottysAgent.register(OptionGroup.Style.BEAM_INFO, "OptionGroup$Style");
			case 5674:
				// OptionButton, like SelectableButton below, declares a superclass and fields but
				// no reader or writer; SegmentButton and RadioButton register their own and name
				// it as their parent.
				return ScottysAgent.register(OptionButton.BEAM_INFO, "OptionButton").superClass(Control.BEAM_INFO.beamId()).field(0, "option", Types.generified(Option.BEAM_INFO.type, Types.ofTypeParameter("E"))).field(0, "value", Types.generified(WOptional.BEAM_INFO.type, Types.ofTypeParameter("E"))).transientField("selected");
			case 5675:
				return ScottysAgent.register(Option.BEAM_INFO, "Option").superClass(BeamableObject.BEAM_INFO.beamId()).field(0, "value", Types.ofTypeParameter("E")).field(0, "text", Types.generified(WObject.BEAM_INFO.type, RichText.BEAM_INFO.type)).field(0, "iconUri", Types.generified(WOptional.BEAM_INFO.type, Uri.BEAM_INFO.type)).readTyped(Option::new).writeTyped((beamable, writer, writers) -> Option.$write((Option) beamable, writer, writers));
			case 5765:
				return ScottysAgent.register(SelectableButton.BEAM_INFO, "SelectableButton").superClass(Control.BEAM_INFO.beamId()).field(0, "text", Types.generified(WObject.BEAM_INFO.type, RichText.BEAM_INFO.type)).field(0, "iconUri", Types.generified(WOptional.BEAM_INFO.type, Uri.BEAM_INFO.type)).field(0, "selected", WBoolean.BEAM_INFO.type);
			}
		}
		// Any id whose parts match no case in either switch falls through to here and yields null.
		return null;
	}
}
