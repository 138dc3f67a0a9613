/*
 * Abstract base for input controls that hold a typed content value and a prompt text, each wrapped
 * in a WObject. The public constructor fills both fields and then validates against BEAM_INFO. The
 * reader constructor restores Control's state and then content and promptText, in the same order
 * that $write emits them. Element zero of readers and writers handles the CONTENT type, while Text
 * handles its own encoding.
 */
package com.calnolio.component.control.input._internal;

import com.calnolio.base.collection.solo.WObject;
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
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public abstract class Input<CONTENT extends Content<CONTENT>>
    extends Control {

  public static final BeamInfo<Input> BEAM_INFO = BeamInfo.ofAbstract(Input.class, 779, 4380);

  /**
   * Supported attributes of {@link #COMPONENT_SUPPORTED_ATTRIBUTES} with the
   * prompt style and selection color attributes added.
   */
  private static final SupportedAttributes promptAndSelectionAttributes =
      COMPONENT_SUPPORTED_ATTRIBUTES
          .with(new Attribute[] {
              SystemAttributes.ATTRIBUTE_PROMPT_STYLE,
              SystemAttributes.ATTRIBUTE_SELECTION_COLOR
          });

  public final @NotNull WObject<CONTENT> content;
  public final @NotNull WObject<Text> promptText;

  @EnhancedBySuperJava
  protected Input(@NotNull CONTENT initialValue) {
    super(false);
    this.promptText = WObject.of(DEFAULT_PROMPT_TEXT_ENTER);
    this.content = WObject.of(initialValue);
    // Runs last, so validation sees both fields already assigned.
    BEAM_INFO.validate(this);
  }

  /**
   * Defers to {@code true} by default. This method allows fields
   * to activate condition checks, for instance a digit filter on
   * a number field.
   */
  public boolean accepts(Text text) {
    // Subclasses override this to reject text. The base accepts every value, including empty text.
    return true;
  }

  @Override
  public SupportedAttributes supportedAttributes() {
    // Returns one shared static set, so all inputs report the same attributes.
    return promptAndSelectionAttributes;
  }

  @Override
  protected final ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
    // Final, so every subclass renders through InputProjection.
    return new InputProjection<>(layoutManager, this);
  }

  @GeneratedBySuperJava
  protected Input(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
    super(reader);
    ValueReader valueReader = reader.position("content");
    // The CONTENT type is not known here, so the caller-supplied readers[0] decodes each item.
    content = (WObject) valueReader.readBeamable(WObject.class,
        new GenericReader[] {itemReader -> (Content) readers[0].read(itemReader)});
    promptText = (WObject) valueReader.readBeamable(WObject.class,
        new GenericReader[] {itemReader -> (Text) itemReader.readBeamableParticle(Text.BEAM_INFO)});
    // Validation happens only after both fields are read, matching the public constructor.
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(Input input, ValueWriter writer, GenericWriter[] writers) throws IOException {
    Control.$write(input, writer);
    // Field order must match the reader constructor: content first, then promptText.
    writer.writeBeamable(input.content, new GenericWriter[] {writers[0]})
        .writeBeamable(input.promptText,
            new GenericWriter[] {(itemWriter, value) -> itemWriter.writeBeamableParticle((BeamableParticle) value)});
  }
}
