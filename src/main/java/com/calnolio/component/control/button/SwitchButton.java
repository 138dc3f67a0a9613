package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.button._internal.SwitchButtonProjection;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.css.States;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A visualization of a boolean {@code true}/{@code false} switch that the user can modify.
 * If the {@link #selected} field is set to {@code true}, then the {@link #states}
 * will contain the {@link States#STATE_SELECTED} state.
 * <p>
 * Every time the button is fired, the value of {@link #selected} is inverted.
 * <p>
 * The label of the button is determined by the {@link #text} field. {@link #of(boolean)}
 * sets it to an empty {@link Text} object.
 */
@EnhancedBySuperJava
public final class SwitchButton extends Control {

  // --------------------------------------------------------------------------------------
  // static
  // --------------------------------------------------------------------------------------

  public static final BeamInfo<SwitchButton> BEAM_INFO = BeamInfo.of(SwitchButton.class, 779, 4542);

  private static final SupportedAttributes SUPPORTED_ATTRIBUTES =
      COMPONENT_SUPPORTED_ATTRIBUTES.with(Attributes.ATTRIBUTE_SWITCH_BUTTON_SELECTED_COLOR);


  public static SwitchButton of(final boolean selected, @NotNull final Text text) {
    return new SwitchButton(selected, text);
  }

  public static SwitchButton of(final boolean selected) {
    return new SwitchButton(selected, Text.of(""));
  }

  // --------------------------------------------------------------------------------------
  // instance methods
  // --------------------------------------------------------------------------------------

  /**
   * Creates a new {@link SwitchButton} element with the given {@link #selected} value and
   * label.
   */
  @EnhancedBySuperJava
  private SwitchButton(final boolean selected, @NotNull final Text text) {
    super(false);

    this.selected = WBoolean.of(selected);
    this.text = WObject.of(text);

    updateSelectedState(this.selected);
    this.selected.onChanged(event -> updateSelectedState(this.selected));

    this.onFire(event -> this.selected.set(this.selected.isFalse()));
    BEAM_INFO.validate(this);
  }

  @Override
  public SupportedAttributes supportedAttributes() {
    return SUPPORTED_ATTRIBUTES;
  }

  /**
   * Decides whether the {@link States#STATE_SELECTED} state is present in
   * {@link #states} based on the value of {@link #selected}. The {@link #states} is
   * synchronized with the value of {@link #selected}.
   */
  private void updateSelectedState(@NotNull final RBoolean value) {
    if (value.isTrue()) {
      this.states.present(States.STATE_SELECTED);
    } else {
      this.states.absent(States.STATE_SELECTED);
    }
  }

  /**
   * It store the state of the button. If it is {@code true}, then the button will change
   * its {@link #states} to include {@link States#STATE_SELECTED}.
   */
  public final @NotNull WBoolean selected;

  /**
   * The label of {@link SwitchButton}.
   */
  public final WObject<Text> text;

  @Override
  protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
    return new SwitchButtonProjection(layoutManager, this);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected SwitchButton(final BeamableObjectReader reader) throws IOException {
    super(reader);
    final ValueReader valueReader = reader.position("selected");
    this.selected = (WBoolean) valueReader.readBeamable(WBoolean.class);
    this.text = (WObject) valueReader.readBeamable(WObject.class,
        new GenericReader[]{elementReader -> (Text) elementReader.readBeamableParticle(Text.BEAM_INFO)});
    updateSelectedState(this.selected);
    this.selected.onChanged(event -> updateSelectedState(this.selected));
    this.onFire(event -> this.selected.set(this.selected.isFalse()));
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(final SwitchButton button, final ValueWriter writer)
      throws IOException {
    Control.$write(button, writer);
    writer.writeBeamable(button.selected)
        .writeBeamable(button.text,
            new GenericWriter[]{(out, element) -> out.writeBeamableParticle((BeamableParticle) element)});
  }

}
