/*
 * Models a horizontal slider control whose current, minimum and maximum values are held in
 * observable WObject wrappers of one generic type T. The private constructor rejects any of the
 * three values that Interpolator cannot interpolate. createProjection hands drawing and input
 * handling to HSliderProjection, which reads the slider-specific attributes listed in
 * SLIDER_ATTRIBUTES. The reading constructor and $write move the same three fields in the same
 * order after the Control state, so a change to one side must be matched on the other.
 */
package com.calnolio.component.control.slider;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.slider._internal.HSliderProjection;
import com.calnolio.component.css.Attributes;
import com.calnolio.document.cinema.movie.Interpolator;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

import static com.calnolio.base.sugar.Checks.checkArgument;

@EnhancedBySuperJava
public final class HSlider<T> extends Control {

  /**
   * Identity used by beamId() and by validation in both constructors; _ScottysAgent's lookup
   * switch matches the same two numbers.
   */
  public static final BeamInfo<HSlider> BEAM_INFO = BeamInfo.of(HSlider.class, 779, 4334);

  /**
   * The component attributes plus preferred width and the five slider style and size attributes
   * that SliderLayout reads through attributeValue.
   */
  private static final SupportedAttributes SLIDER_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(
          SystemAttributes.ATTRIBUTE_PREFERRED_WIDTH,
          Attributes.ATTRIBUTE_H_SLIDER_THUMB_STYLE, Attributes.ATTRIBUTE_H_SLIDER_TRACK_STYLE,
          Attributes.ATTRIBUTE_H_SLIDER_VALUE_TRACK_STYLE, Attributes.ATTRIBUTE_H_SLIDER_TRACK_HEIGHT,
          Attributes.ATTRIBUTE_H_SLIDER_THUMB_DIAMETER);

  public static <T> HSlider<T> of(@NotNull T min, @NotNull T max, @NotNull T value) {
    return new HSlider<>(min, max, value);
  }

  /**
   * The current value of this slider. This value is between {@link #min} and {@link #max}
   */
  @NotNull
  public final WObject<T> value;

  /**
   * The min value of this slider
   */
  @NotNull
  public final WObject<T> min;

  /**
   * The max value of this slider
   */
  @NotNull
  public final WObject<T> max;

  @EnhancedBySuperJava
  private HSlider(@NotNull T min, @NotNull T max, @NotNull T value) {
    super(false);
    // The projection converts between value and a 0..1 progress with Interpolator.interpolate and
    // normalize, so min, max and value must all be interpolatable; checkArgument fails otherwise.
    checkArgument(Interpolator.isInterpolatable(min));
    checkArgument(Interpolator.isInterpolatable(max));
    checkArgument(Interpolator.isInterpolatable(value));

    this.min = WObject.of(min);
    this.max = WObject.of(max);
    this.value = WObject.of(value);

    // Runs last, once all three fields are assigned.
    BEAM_INFO.validate(this);
  }

  public SupportedAttributes supportedAttributes() {
    return SLIDER_ATTRIBUTES;
  }

  @Override
  protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
    return new HSliderProjection<>(layoutManager, this);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected HSlider(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
    super(reader);
    // One positioned reader serves three reads in sequence, so value, min and max must stay in the
    // order $write uses; readers[0] decodes T for all three because they share that type
    // parameter.
    ValueReader fieldReader = reader.position("value");
    value = fieldReader.readBeamable(WObject.class, new GenericReader[]{in -> readers[0].read(in)});
    min = fieldReader.readBeamable(WObject.class, new GenericReader[]{in -> readers[0].read(in)});
    max = fieldReader.readBeamable(WObject.class, new GenericReader[]{in -> readers[0].read(in)});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(HSlider slider, ValueWriter writer, GenericWriter[] writers) throws IOException {
    // Control state goes first, matching super(reader) in the reading constructor.
    Control.$write(slider, writer);
    writer.writeBeamable(slider.value, new GenericWriter[]{writers[0]})
        .writeBeamable(slider.min, new GenericWriter[]{writers[0]})
        .writeBeamable(slider.max, new GenericWriter[]{writers[0]});
  }
}
