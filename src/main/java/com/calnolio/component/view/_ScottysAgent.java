/*
 * Registers how this package's serializable view components are read and written, keyed by beam
 * id. getManagedBeamIds lists the ids handled here, and load splits a requested id into module and
 * beamable parts, then builds a definition naming the type, its Component superclass, its fields,
 * and the reader constructor and $write method used for it. Ids outside module 779, or with a
 * beamable number no case matches, give null.
 */
package com.calnolio.component.view;

import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

	@Override
	public long[] getManagedBeamIds() {
		// Each listed id needs a matching case in load; an id listed here without one would still
		// resolve to null there.
		return new long[] {
			3345779527873L, // TextView
			3345779528015L, // ShapeView
			3345779528209L, // ImageView
			3345779528778L, // BusyIndicatorView
			3345779528783L, // BusyIndicatorView$Style
			3345779529235L, // IconView
			3345779529372L, // RichTextView
		};
	}

	@Override
	@SuppressWarnings({"unchecked", "ToArrayCallWithZeroLengthArrayArgument"})
	public BeamableDef<?> load(long beamId) {
		// ids[0] is the module and ids[1] the beamable number; the checks below compare them with
		// the numbers each class passes to BeamInfo.of, such as 779 and 4289 for TextView.
		final int[] ids = ScottysAgent.splitBeamId(beamId);
		final int moduleId = ids[0];
		final int beamableId = ids[1];
		if (moduleId == 779) {
			switch (beamableId) {
				case 4289: // TextView
					// The field name and type must match what TextView's reader constructor reads
					// and $write writes, here a WObject holding Text.
					return ScottysAgent.register(TextView.BEAM_INFO, "TextView")
						.superClass(Component.BEAM_INFO.beamId())
						.field(0, "text", Types.generified(WObject.BEAM_INFO.type, /* WObject<Text> */ Text.BEAM_INFO.type))
						.read(TextView::new)
						.write((beam, writer) -> TextView.$write((TextView) beam, writer))
					;
				case 4431: // ShapeView
					// Declares two fields, the shape holder and then the scale, which ShapeView's
					// reader and writer must handle in the same order.
					return ScottysAgent.register(ShapeView.BEAM_INFO, "ShapeView")
						.superClass(Component.BEAM_INFO.beamId())
						.field(0, "shape", Types.generified(WObject.BEAM_INFO.type, /* WObject<Stateful<Shape>> */ Types.ofInterface("Stateful")))
						.field(0, "scale", WDouble.BEAM_INFO.type)
						.read(ShapeView::new)
						.write((beam, writer) -> ShapeView.$write((ShapeView) beam, writer))
					;
				case 4625: // ImageView
					return ScottysAgent.register(ImageView.BEAM_INFO, "ImageView")
						.superClass(Component.BEAM_INFO.beamId())
						.field(0, "image", Types.generified(WObject.BEAM_INFO.type, /* WObject<Image> */ Image.BEAM_INFO.type))
						.read(ImageView::new)
						.write((beam, writer) -> ImageView.$write((ImageView) beam, writer))
					;
				case 5194: // BusyIndicatorView
					return ScottysAgent.register(BusyIndicatorView.BEAM_INFO, "BusyIndicatorView")
						.superClass(Component.BEAM_INFO.beamId())
						.field(0, "style", BusyIndicatorView.Style.BEAM_INFO.type)
						.read(BusyIndicatorView::new)
						.write((beam, writer) -> BusyIndicatorView.$write((BusyIndicatorView) beam, writer))
					;
				case 5199: // BusyIndicatorView$Style
					// The nested Style type is registered by name only, with no superclass,
					// fields, or read and write hooks.
					return ScottysAgent.register(BusyIndicatorView.Style.BEAM_INFO, "BusyIndicatorView$Style");
				case 5651: // IconView
					return ScottysAgent.register(IconView.BEAM_INFO, "IconView")
						.superClass(Component.BEAM_INFO.beamId())
						.field(0, "image", Types.generified(WObject.BEAM_INFO.type, /* WObject<Image> */ Image.BEAM_INFO.type))
						.read(IconView::new)
						.write((beam, writer) -> IconView.$write((IconView) beam, writer))
					;
				case 5788: // RichTextView
					return ScottysAgent.register(RichTextView.BEAM_INFO, "RichTextView")
						.superClass(Component.BEAM_INFO.beamId())
						.field(0, "text", Types.generified(WObject.BEAM_INFO.type, /* WObject<RichText> */ RichText.BEAM_INFO.type))
						.read(RichTextView::new)
						.write((beam, writer) -> RichTextView.$write((RichTextView) beam, writer))
					;
			}
		}
		return null;
	}
}
