/*
 * Holds the state shared by selectable buttons: a rich-text label, an optional icon URI and a
 * selected flag, all as observable fields. A change listener on selected adds or removes
 * STATE_SELECTED in states, and each fire inverts selected, so clicks drive the styling state
 * through that listener. Both constructors set up this wiring. The beam reading constructor must
 * consume text, iconUri and selected in the same order that $write emits them.
 */
package com.calnolio.component.control.button;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.css.States;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Control;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A base class for controls that have two different visible states: is not selected and is
 * selected. Having a selected state, these controls will have an optional
 * {@link #text} and {@link #iconUri}.
 *
 * @see OptionButton
 * @see ToggleButton
 */
@EnhancedBySuperJava
public abstract class SelectableButton extends Control {

  // --------------------------------------------------------------------------------------
  // static
  // --------------------------------------------------------------------------------------

  public static final BeamInfo<SelectableButton> BEAM_INFO =
      BeamInfo.ofAbstract(SelectableButton.class, 779, 5765);

  /**
   * Package-private so subclasses in this package can return it from supportedAttributes; this
   * class does not override that method itself.
   */
  static final SupportedAttributes SUPPORTED_ATTRIBUTES =
      COMPONENT_SUPPORTED_ATTRIBUTES.with(
          SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT);

  // --------------------------------------------------------------------------------------
  // instance methods
  // --------------------------------------------------------------------------------------

  @EnhancedBySuperJava
  SelectableButton(@NotNull final RichText text, @Nullable final Uri iconUri, final boolean selected) {
    super(false);
    this.text = WObject.of(RichText.EMPTY);
    this.iconUri = WOptional.of();
    // The listener is attached before selected is set from the argument, so a change to true goes
    // through updateSelectedState and STATE_SELECTED is added.
    this.selected = WBoolean.ofFalse()
        .onChanged(event -> this.updateSelectedState());
    this.text.set(text);
    this.iconUri.set(iconUri);
    this.selected.set(selected);
    // The function form reads the current value and stores its negation, so each fire turns true
    // into false and false into true.
    this.onFire(event -> this.selected.set(is -> !is));
    BEAM_INFO.validate(this);
  }

  public final WObject<RichText> text;

  public final WOptional<Uri> iconUri;

  public final WBoolean selected;

  private void updateSelectedState() {
    if (this.selected.isTrue()) {
      this.states.present(States.STATE_SELECTED);
    } else {
      this.states.absent(States.STATE_SELECTED);
    }
  }

  @GeneratedBySuperJava
  protected SelectableButton(final BeamableObjectReader reader) throws IOException {
    super(reader);
    // One reader positioned at text supplies all three values in sequence; reordering these reads
    // without reordering $write would assign the values to the wrong fields.
    final ValueReader valueReader = reader.position("text");
    this.text = (WObject) valueReader.readBeamable(WObject.class,
        new GenericReader[]{elementReader -> (RichText) elementReader.readBeamable(RichText.class)});
    this.iconUri = (WOptional) valueReader.readBeamable(WOptional.class,
        new GenericReader[]{elementReader -> (Uri) elementReader.readBeamableParticle(Uri.BEAM_INFO)});
    this.selected = ((WBoolean) valueReader.readBeamable(WBoolean.class))
        .onChanged(event -> this.updateSelectedState());
    // Called directly because the value read here never passes through the listener, which is
    // attached only afterwards; without it a button restored as selected would lack
    // STATE_SELECTED.
    this.updateSelectedState();
    // $write stores only the three values, so the fire handler has to be registered again on every
    // restored button.
    this.onFire(event -> this.selected.set(is -> !is));
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(final SelectableButton button, final ValueWriter writer)
      throws IOException {
    Control.$write(button, writer);
    writer.writeBeamable(button.text,
            new GenericWriter[]{(out, element) -> out.writeBeamable((Beamable) element)})
        .writeBeamable(button.iconUri,
            new GenericWriter[]{(out, element) -> out.writeBeamableParticle((BeamableParticle) element)})
        .writeBeamable(button.selected);
  }

}
