// Stand-in for com.calnolio.document.attribute: registers the serializable attribute values (rich text, images, paragraphs, input types, file chooser modes and filters, per-state values, shapes and their styles).
package com.calnolio.document.attribute;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.document.css.StateValues;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.shape.Circle;
import com.calnolio.document.shape.Ellipse;
import com.calnolio.document.shape.Group;
import com.calnolio.document.shape.Polygon;
import com.calnolio.document.shape.Polyline;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;

import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class _ScottysAgent implements ScottysAgent {

	private static final long MODULE = 701L << 32;

	@Override
	public long[] getManagedBeamIds() {
		return new long[]{MODULE | 101, MODULE | 102, MODULE | 103, MODULE | 104, MODULE | 105, MODULE | 106, MODULE | 107, MODULE | 109,
			MODULE | 110, MODULE | 111, MODULE | 112, MODULE | 113, MODULE | 114, MODULE | 115, MODULE | 116, MODULE | 117, MODULE | 118};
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
			case 107 -> ScottysAgent.register(StateValues.BEAM_INFO, "StateValues").field(0, "defaultValue", Types.ofInterface("Object"))
				.field(0, "values", Types.ofInterface("Map"))
				.read(r -> {
					Stateful.Builder<Object> builder = Stateful.of(r.position("defaultValue").readAny());
					ValueReader in = r.position("values");
					for (int i = in.readInt(); i > 0; i--) {
						Qid[] states = new Qid[in.readInt()];
						for (int j = 0; j < states.length; j++) {
							states[j] = in.readBeamableParticle(Qid.BEAM_INFO);
						}
						builder.with(in.readAny(), states);
					}
					return (StateValues<?>) builder.build();
				})
				.write((stateful, w) -> {
					Map<Set<Qid>, Object> values = stateful.values;
					w.writeAny(stateful.defaultValue()).writeInt(values.size());
					for (Map.Entry<Set<Qid>, Object> entry : values.entrySet()) {
						w.writeInt(entry.getKey().size());
						for (Qid state : entry.getKey()) {
							w.writeBeamableParticle(state);
						}
						w.writeAny(entry.getValue());
					}
				});
			case 109 -> ScottysAgent.register(RectangleStyle.BEAM_INFO, "RectangleStyle").field(0, "radii", Types.ofInterface("Radii"))
				.field(0, "fillColor", Types.ofInterface("Paint")).field(0, "stroke", Types.nullable(Types.ofInterface("SolidStroke")))
				.read(r -> {
					ValueReader in = r.position("radii");
					Radii radii = Radii.of(quantum(in), quantum(in), quantum(in), quantum(in));
					Color fill = color(r.position("fillColor"));
					SolidStroke stroke = stroke(r.position("stroke"));
					return stroke == null ? RectangleStyle.of(radii, fill) : RectangleStyle.of(radii, fill, stroke);
				})
				.write((style, w) -> {
					quantum(w, style.radii.topLeft);
					quantum(w, style.radii.topRight);
					quantum(w, style.radii.bottomRight);
					quantum(w, style.radii.bottomLeft);
					color(w, style.fillColor);
					stroke(w, style.stroke);
				});
			case 110 -> shape(ScottysAgent.register(Rectangle.BEAM_INFO, "Rectangle").field(0, "bounds", Types.ofInterface("Bounds")),
				r -> bounds(r.position("bounds")), (rectangle, w) -> bounds(w, rectangle.bounds), Rectangle::of, rectangle -> rectangle.style);
			case 111 -> shape(ScottysAgent.register(Ellipse.BEAM_INFO, "Ellipse").field(0, "bounds", Types.ofInterface("Bounds")),
				r -> bounds(r.position("bounds")), (ellipse, w) -> bounds(w, ellipse.bounds), Ellipse::of, ellipse -> ellipse.style);
			case 112 -> shape(ScottysAgent.register(Circle.BEAM_INFO, "Circle").field(0, "center", Types.ofInterface("Point"))
					.field(0, "radius", Types.ofInterface("Quantum")),
				r -> new Quantum[]{quantum(r.position("center")), quantum(r.position("center")), quantum(r.position("radius"))},
				(circle, w) -> {
					quantum(w, circle.center.x);
					quantum(w, circle.center.y);
					quantum(w, circle.radius);
				}, (q, style) -> Circle.of(Point.of(q[0], q[1]), q[2], style), circle -> circle.style);
			case 113 -> shape(ScottysAgent.register(Polygon.BEAM_INFO, "Polygon").field(0, "points", Types.ofInterface("IList")),
				r -> points(r.position("points")), (polygon, w) -> points(w, polygon.points), Polygon::of, polygon -> polygon.style);
			case 114 -> shape(ScottysAgent.register(Polyline.BEAM_INFO, "Polyline").field(0, "points", Types.ofInterface("IList")),
				r -> points(r.position("points")), (polyline, w) -> points(w, polyline.points), Polyline::of, polyline -> polyline.style);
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
			case 116 -> filled(PolygonStyle.BEAM_INFO, "PolygonStyle", PolygonStyle::of, PolygonStyle::of, style -> style.fillColor, style -> style.stroke);
			case 117 -> filled(EllipseStyle.BEAM_INFO, "EllipseStyle", EllipseStyle::of, EllipseStyle::of, style -> style.fillColor, style -> style.stroke);
			case 118 -> ScottysAgent.register(PolylineStyle.BEAM_INFO, "PolylineStyle").field(0, "stroke", Types.ofInterface("SolidStroke"))
				.read(r -> PolylineStyle.of(stroke(r.position("stroke"))))
				.write((style, w) -> stroke(w, style.stroke));
			default -> null;
		};
	}

	// a shape: its geometry, then its per-state style and its ascent
	@SuppressWarnings("rawtypes")
	private static <S extends Shape<S>, G> BeamableDef<S> shape(BeamableDef<S> def, BeamableDef.Reader<G> geometry, BeamableDef.Writer<S> geometryWriter,
			BiFunction<G, Stateful, S> of, Function<S, Stateful<?>> style) {
		return def.field(0, "style", Types.ofInterface("Stateful")).field(0, "ascent", Types.nullable(Types.ofInterface("Quantum")))
			.read(r -> {
				G read = geometry.read(r);
				S shape = of.apply(read, r.position("style").readBeamable(Stateful.class));
				Quantum ascent = quantum(r.position("ascent"));
				return ascent == null ? shape : shape.withAscent(ascent);
			})
			.write((shape, w) -> {
				geometryWriter.write(shape, w);
				w.writeBeamable(style.apply(shape));
				quantum(w, shape.ascent);
			});
	}

	// a style of a fill and an optional stroke
	private static <S> BeamableDef<S> filled(BeamInfo<S> info, String name, Function<Paint<?>, S> of, BiFunction<Paint<?>, SolidStroke, S> stroked,
			Function<S, Paint<?>> fill, Function<S, SolidStroke> stroke) {
		return ScottysAgent.register(info, name).field(0, "fillColor", Types.ofInterface("Paint"))
			.field(0, "stroke", Types.nullable(Types.ofInterface("SolidStroke")))
			.read(r -> {
				Color fillColor = color(r.position("fillColor"));
				SolidStroke solid = stroke(r.position("stroke"));
				return solid == null ? of.apply(fillColor) : stroked.apply(fillColor, solid);
			})
			.write((style, w) -> {
				color(w, fill.apply(style));
				stroke(w, stroke.apply(style));
			});
	}

	private static void bounds(ValueWriter w, Bounds bounds) throws IOException {
		quantum(w, bounds.x1);
		quantum(w, bounds.y1);
		quantum(w, bounds.x2);
		quantum(w, bounds.y2);
	}

	private static Bounds bounds(ValueReader r) throws IOException {
		return Bounds.of(quantum(r).value, quantum(r).value, quantum(r).value, quantum(r).value);
	}

	private static void points(ValueWriter w, IList<Point> points) throws IOException {
		w.writeInt(points.size());
		for (Point point : points) {
			quantum(w, point.x);
			quantum(w, point.y);
		}
	}

	private static IList<Point> points(ValueReader r) throws IOException {
		Point[] points = new Point[r.readInt()];
		for (int i = 0; i < points.length; i++) {
			points[i] = Point.of(quantum(r), quantum(r));
		}
		return IList.of(points);
	}

	private static void stroke(ValueWriter w, @Nullable SolidStroke stroke) throws IOException {
		color(w, stroke == null ? null : stroke.paint);
		if (stroke != null) {
			quantum(w, stroke.width);
		}
	}

	private static @Nullable SolidStroke stroke(ValueReader r) throws IOException {
		Color color = color(r);
		return color == null ? null : SolidStroke.of(color, quantum(r));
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
