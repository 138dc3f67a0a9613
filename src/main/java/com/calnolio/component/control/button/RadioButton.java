/*
 * Defines a radio-styled option button that holds a value and an option and is built through the
 * static factory, which calls the package-private constructor. Construction hands both arguments
 * to the superclass and then checks the new instance against this class's beam info. Its attribute
 * set and projection are fixed per class, and its beam read and write paths delegate to the
 * superclass with a single generic reader or writer.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.button._internal.OptionButtonProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

/**
 * An {@code OptionButton} that is shown as a radio button. The {@link OptionGroup} creates
 * these buttons for its radio styles.
 *
 * @see OptionGroup
 */
@EnhancedBySuperJava
public final class RadioButton<E> extends OptionButton<E> {

  // --------------------------------------------------------------------------------------
  // static
  // --------------------------------------------------------------------------------------

  public static final BeamInfo<RadioButton> BEAM_INFO = BeamInfo.of(RadioButton.class, 779, 4314);

  /**
   * Built once and shared by every instance: the component-level attribute set extended with the
   * two system attributes listed here.
   */
  private static final SupportedAttributes SUPPORTED_ATTRIBUTES =
      COMPONENT_SUPPORTED_ATTRIBUTES.with(
          SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT,
          SystemAttributes.ATTRIBUTE_HOOK);

  // --------------------------------------------------------------------------------------
  // instance methods
  // --------------------------------------------------------------------------------------

  public static <E> RadioButton<E> of(final WOptional<E> value,
      final Option<E> option) {
    // The only public way to create one; callers outside the package cannot reach the constructor.
    return new RadioButton<>(value, option);
  }

  @EnhancedBySuperJava
  RadioButton(final WOptional<E> value, final Option<E> option) {
    super(value, option);
    // Runs after the superclass constructor, so the check sees a fully initialised option button.
    BEAM_INFO.validate(this);
  }

  @Override
  public SupportedAttributes supportedAttributes() {
    return SUPPORTED_ATTRIBUTES;
  }

  @Override
  protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
    // A new projection is created for each layout manager, passing this button and a true flag.
    return new OptionButtonProjection<>(layoutManager, this, true);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected RadioButton(final BeamableObjectReader reader, final GenericReader[] readers)
      throws IOException {
    // Only the first element of the readers array is forwarded, so the array needs at least one
    // element or indexing fails.
    super(reader, new GenericReader[]{readers[0]});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(final RadioButton button, final ValueWriter writer,
      final GenericWriter[] writers) throws IOException {
    // Mirrors the reading constructor by forwarding only the first writer, keeping written and
    // read data in step.
    OptionButton.$write(button, writer, new GenericWriter[]{writers[0]});
  }

}
