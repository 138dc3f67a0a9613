// Stand-in for com.calnolio.document.attribute: registers the serializable attribute values (rich text, images, paragraphs, input types, file chooser modes and filters).
package com.calnolio.document.attribute;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class _ScottysAgent implements ScottysAgent {

	private static final long MODULE = 701L << 32;

	@Override
	public long[] getManagedBeamIds() {
		return new long[]{MODULE | 101, MODULE | 102, MODULE | 103, MODULE | 104, MODULE | 105, MODULE | 106, MODULE | 109, MODULE | 110, MODULE | 115};
	}

	@Override
	public BeamableDef<?> load(long beamId) {
		return switch (ScottysAgent.splitBeamId(beamId)[1]) {
			case 101 -> ScottysAgent.register(RichText.BEAM_INFO, "RichText").field(0, "text", Types.ofInterface("String"))
				.read(r -> RichText.of((String) r.position("text").readAny()))
				.write((text, w) -> w.writeAny(text.text));
			case 102 -> ScottysAgent.register(Image.BEAM_INFO, "Image").field(0, "size", Types.ofInterface("Size"))
				.field(0, "uri", Uri.BEAM_INFO.type).field(0, "color", Types.ofInterface("Color")).field(0, "disabled", Types.BOOLEAN)
				.read(r -> new Image(Size.of(quantum(r.position("size")), quantum(r.position("size"))),
					r.position("uri").readBeamableParticle(Uri.BEAM_INFO), color(r.position("color")), r.position("disabled").readBoolean()))
				.write((image, w) -> {
					quantum(w, image.size.width);
					quantum(w, image.size.height);
					w.writeBeamableParticle(image.uri);
					color(w, image.color);
					w.writeBoolean(image.disabled);
				});
			case 103 -> ScottysAgent.register(Paragraph.BEAM_INFO, "Paragraph").field(0, "runs", Types.ofInterface("IList"))
				.read(r -> {
					ValueReader in = r.position("runs");
					Paragraph paragraph = Paragraph.EMPTY;
					for (int i = in.readInt(); i > 0; i--) {
						String text = (String) in.readAny();
						DeeplyImmutableBeamable value = in.readBeamable(DeeplyImmutableBeamable.class);
						String relative = (String) in.readAny();
						RunStyle style = new RunStyle(relative == null ? null : RunStyle.RelativeSize.valueOf(relative), quantum(in), color(in));
						paragraph = paragraph.inject(value == null ? Run.of(Text.of(text), style) : Run.of(value, style));
					}
					return paragraph;
				})
				.write((paragraph, w) -> {
					w.writeInt(paragraph.runs.size());
					for (Run run : paragraph.runs) {
						w.writeAny(run.text).writeBeamable(run.value).writeAny(run.style.relativeSize == null ? null : run.style.relativeSize.name());
						quantum(w, run.style.size);
						color(w, run.style.fillColor);
					}
				});
			case 104 -> ScottysAgent.register(InputType.BEAM_INFO, "InputType");
			case 105 -> ScottysAgent.register(FileChooserMode.BEAM_INFO, "FileChooserMode");
			case 106 -> ScottysAgent.register(FileExtensionFilter.BEAM_INFO, "FileExtensionFilter")
				.field(0, "description", Types.ofInterface("String")).field(0, "extensions", Types.ofInterface("IList"))
				.read(r -> {
					String description = (String) r.position("description").readAny();
					ValueReader in = r.position("extensions");
					List<String> extensions = new ArrayList<>();
					for (int i = in.readInt(); i > 0; i--) {
						extensions.add((String) in.readAny());
					}
					return FileExtensionFilter.of(description, extensions.toArray(new String[0]));
				})
				.write((filter, w) -> {
					w.writeAny(filter.description).writeInt(filter.extensions.size());
					for (String extension : filter.extensions) {
						w.writeAny(extension);
					}
				});
			case 109 -> ScottysAgent.register(RectangleStyle.BEAM_INFO, "RectangleStyle").field(0, "radii", Types.ofInterface("Radii"))
				.field(0, "fillColor", Types.ofInterface("Paint")).field(0, "stroke", Types.nullable(Types.ofInterface("SolidStroke")))
				.read(r -> {
					ValueReader in = r.position("radii");
					Radii radii = Radii.of(quantum(in), quantum(in), quantum(in), quantum(in));
					Color fill = color(r.position("fillColor"));
					ValueReader stroke = r.position("stroke");
					Color strokeColor = color(stroke);
					return strokeColor == null ? RectangleStyle.of(radii, fill) : RectangleStyle.of(radii, fill, SolidStroke.of(strokeColor, quantum(stroke)));
				})
				.write((style, w) -> {
					quantum(w, style.radii.topLeft);
					quantum(w, style.radii.topRight);
					quantum(w, style.radii.bottomRight);
					quantum(w, style.radii.bottomLeft);
					color(w, style.fillColor);
					color(w, style.stroke == null ? null : style.stroke.paint);
					if (style.stroke != null) {
						quantum(w, style.stroke.width);
					}
				});
			case 110 -> ScottysAgent.register(Rectangle.BEAM_INFO, "Rectangle").field(0, "bounds", Types.ofInterface("Bounds"))
				.field(0, "style", Types.ofInterface("Stateful")).field(0, "ascent", Types.nullable(Types.ofInterface("Quantum")))
				.read(r -> {
					ValueReader in = r.position("bounds");
					Bounds bounds = Bounds.of(quantum(in).value, quantum(in).value, quantum(in).value, quantum(in).value);
					Rectangle rectangle = Rectangle.of(bounds, (Stateful<RectangleStyle>) r.position("style").readBeamable(Stateful.class));
					Quantum ascent = quantum(r.position("ascent"));
					return ascent == null ? rectangle : rectangle.withAscent(ascent);
				})
				.write((rectangle, w) -> {
					quantum(w, rectangle.bounds.x1);
					quantum(w, rectangle.bounds.y1);
					quantum(w, rectangle.bounds.x2);
					quantum(w, rectangle.bounds.y2);
					w.writeBeamable(rectangle.style);
					quantum(w, rectangle.ascent);
				});
			case 115 -> ScottysAgent.register(Group.BEAM_INFO, "Group").field(0, "children", Types.ofInterface("IList"))
				.field(0, "ascent", Types.nullable(Types.ofInterface("Quantum")))
				.read(r -> {
					ValueReader in = r.position("children");
					Shape<?>[] children = new Shape<?>[in.readInt()];
					for (int i = 0; i < children.length; i++) {
						children[i] = in.readBeamable(Shape.class);
					}
					Quantum ascent = quantum(r.position("ascent"));
					return ascent == null ? Group.of(children) : Group.of(children).withAscent(ascent);
				})
				.write((group, w) -> {
					w.writeInt(group.children.size());
					for (Shape<?> child : group.children) {
						w.writeBeamable(child);
					}
					quantum(w, group.ascent);
				});
			default -> null;
		};
	}

	private static void quantum(ValueWriter w, @Nullable Quantum q) throws IOException {
		w.writeAny(q == null ? null : q.value);
		if (q != null) {
			w.writeAny(q.unit.name());
		}
	}

	private static @Nullable Quantum quantum(ValueReader r) throws IOException {
		Double value = (Double) r.readAny();
		return value == null ? null : Quantum.of(value, Quantum.Unit.valueOf((String) r.readAny()));
	}

	private static void color(ValueWriter w, @Nullable Paint<?> paint) throws IOException {
		if (paint != null && !(paint instanceof Color)) {
			throw new IOException("only colours are serialized, not " + paint.getClass().getSimpleName());
		}
		Color c = (Color) paint;
		w.writeAny(c == null ? null : ((c.alpha() * 256 + c.red()) * 256 + c.green()) * 256 + c.blue());
	}

	private static @Nullable Color color(ValueReader r) throws IOException {
		Integer argb = (Integer) r.readAny();
		return argb == null ? null : Color.of(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
	}
}
