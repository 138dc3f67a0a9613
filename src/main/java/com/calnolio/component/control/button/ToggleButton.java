package com.calnolio.component.control.button;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.button._internal.SelectableButtonProjection;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A 2-state variant of a push button, which supports both a {@link RichText} label and a
 * {@link Uri icon}. The button stays pressed and remains in a "toggled" state until the
 * button is pressed another time, which resets the button back to an "untoggled" state.
 *
 * @see OptionButton
 */
@EnhancedBySuperJava
public final class ToggleButton extends SelectableButton {

  // --------------------------------------------------------------------------------------
  // static
  // --------------------------------------------------------------------------------------

  public static final BeamInfo<ToggleButton> BEAM_INFO = BeamInfo.of(ToggleButton.class, 779, 4315);

  /**
   * Creates a new {@link ToggleButton} element with a text label and an initial selected
   * value. The default supported attributes and initial states apply.
   *
   * @param text The label of this {@code ToggleButton}.
   * @param selected The initial selected value of this {@code ToggleButton}.
   */
  public static ToggleButton of(@NotNull final String text, final boolean selected) {
    return new ToggleButton(RichText.of(text), null, selected);
  }

  /**
   * Creates a new {@link ToggleButton} element with a {@link RichText} label and an initial
   * selected value. The default supported attributes and initial states apply.
   *
   * @param text The label of this {@code ToggleButton}.
   * @param selected The initial selected value of this {@code ToggleButton}.
   */
  public static ToggleButton of(@NotNull final RichText text, final boolean selected) {
    return new ToggleButton(text, null, selected);
  }

  /**
   * Creates a new {@link ToggleButton} element with an icon and an initial selected value.
   * The default supported attributes and initial states apply.
   *
   * @param srcUri The icon of this {@code ToggleButton}.
   * @param selected The initial selected value of this {@code ToggleButton}.
   */
  public static ToggleButton of(@NotNull final Uri srcUri, final boolean selected) {
    return new ToggleButton(RichText.EMPTY, srcUri, selected);
  }

  // --------------------------------------------------------------------------------------
  // instance methods
  // --------------------------------------------------------------------------------------

  /**
   * Creates a new {@link ToggleButton} element with the given label, icon and initial
   * selected value. The default supported attributes and initial states apply.
   *
   * @param text The label of this {@code ToggleButton}.
   * @param iconUri The icon of this {@code ToggleButton}, or {@code null}.
   * @param selected The initial selected value of this {@code ToggleButton}.
   */
  @EnhancedBySuperJava
  private ToggleButton(@NotNull final RichText text, @Nullable final Uri iconUri, final boolean selected) {
    super(text, iconUri, selected);
    BEAM_INFO.validate(this);
  }

  @Override
  protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
    return new SelectableButtonProjection(layoutManager, this, false);
  }

  @Override
  public SupportedAttributes supportedAttributes() {
    return SUPPORTED_ATTRIBUTES;
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ToggleButton(final BeamableObjectReader reader) throws IOException {
    super(reader);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(final ToggleButton button, final ValueWriter writer)
      throws IOException {
    SelectableButton.$write(button, writer);
  }
}
