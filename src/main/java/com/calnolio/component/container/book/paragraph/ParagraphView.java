/*
 * Builds a UI region that displays one Paragraph, held in an observable WObject that starts as
 * Paragraph.EMPTY. The text, value and run methods all funnel into run, which injects a Run into
 * that paragraph and returns the view so calls can chain. The of_de and of_en factories tag a new
 * instance with a source-code-text state and hand it to SourceCodeStringParser with the embedded
 * values, turning decoding failures into IllegalArgumentException. Rendering goes through
 * ParagraphViewProjection, and the reader constructor and $write handle the Region part first and
 * the paragraph second.
 */
package com.calnolio.component.container.book.paragraph;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.io.sugar.DecodingException;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.book._internal.ParagraphViewProjection;
import com.calnolio.component.container.book._internal.SourceCodeStringParser;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.locale.Dictionary;
import com.calnolio.document.locale.UIText;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Component showing a single paragraph made of text and value runs.
 */
@EnhancedBySuperJava
public final class ParagraphView extends Region {
  /**
   * Shared descriptor used to validate instances in both constructors and to supply beamId.
   */
  public static final BeamInfo<ParagraphView> BEAM_INFO = BeamInfo.of(ParagraphView.class, 779, 3370);

  /**
   * Component attributes plus paragraph alignment only; returned by supportedAttributes.
   */
  public static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(
    SystemAttributes.ATTRIBUTE_PARAGRAPH_ALIGN
  );

  public final WObject<Paragraph> paragraph;

  public static ParagraphView of() {
    return new ParagraphView();
  }

  public static ParagraphView of(Paragraph paragraph) {
    ParagraphView paragraphView = new ParagraphView();
    // Replaces the empty starting paragraph wholesale instead of injecting runs.
    paragraphView.paragraph.set(paragraph);
    return paragraphView;
  }

  public static ParagraphView of(DeeplyImmutableBeamable paragraph) {
    return new ParagraphView().value(paragraph);
  }

  public static ParagraphView of(String text) {
    return new ParagraphView().text(text, RunStyle.NONE);
  }

  public static ParagraphView of(String text, RunStyle runStyle) {
    return new ParagraphView().text(text, runStyle);
  }

  public static ParagraphView of_de(@UIText(UIText.Language.DE) String sourceCode, DeeplyImmutableBeamable... embedded) {
    return fromSourceCode(sourceCode, SystemStates.STATE_SOURCE_CODE_TEXT_DE, embedded);
  }

  public static ParagraphView of_en(@UIText(UIText.Language.EN) String sourceCode, DeeplyImmutableBeamable... embedded) {
    return fromSourceCode(sourceCode, SystemStates.STATE_SOURCE_CODE_TEXT_EN, embedded);
  }

  private static ParagraphView fromSourceCode(String sourceCode, Qid sourceCodeTextState, DeeplyImmutableBeamable... embedded) {
    ParagraphView instance = new ParagraphView();
    // The state is injected before parsing begins, so it is already on the instance the parser
    // receives.
    instance.states.inject(sourceCodeTextState);
    try {
      new SourceCodeStringParser(instance, sourceCode, IList.of(embedded)).parse();
      return instance;
    }
    catch (DecodingException e) {
      // Wraps the checked DecodingException so callers need not handle it; the partly parsed
      // instance is discarded.
      throw new IllegalArgumentException(e);
    }
  }

  @EnhancedBySuperJava
  private ParagraphView() {
    // Starting from Paragraph.EMPTY means run always has a non-null paragraph to inject into.
    this.paragraph = WObject.of(Paragraph.EMPTY);
    BEAM_INFO.validate(this);
  }

    /*
      API
    */

  @Override
  public SupportedAttributes supportedAttributes() {
    return SUPPORTED_ATTRIBUTES;
  }

  public ParagraphView text(String text) {
    return text(text, RunStyle.NONE);
  }

  public ParagraphView text(String text, RunStyle style) {
    // An empty string adds no run, so text("") returns the view unchanged; a null text throws
    // NullPointerException here.
    if (text.isEmpty()) return this;
    return run(Run.of(Text.of(text), style));
  }

  public ParagraphView value(DeeplyImmutableBeamable value) {
    return run(Run.of(value));
  }

  public ParagraphView value(DeeplyImmutableBeamable value, RunStyle style) {
    return run(Run.of(value, style));
  }

  public ParagraphView run(@NotNull Run run) {
    // Hands the WObject an update function that injects the run into the current paragraph; for
    // example of("a").text("b") performs two injections, one for each string.
    this.paragraph.set(paragraph -> paragraph.inject(run));
    return this;
  }

  @Override
  public void translate(@NotNull Dictionary dictionary) {
    super.translate(dictionary);
  }

    /*
      Internal
    */

  @Override
  protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
    return new ParagraphViewProjection(layoutManager, this);
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ParagraphView(BeamableObjectReader reader) throws IOException {
    super(reader);
    // Decodes the paragraph at the "paragraph" position, with the generic reader decoding the
    // WObject's element as a Paragraph; this must stay in step with the order used in $write.
    this.paragraph = (WObject<Paragraph>) reader.position("paragraph")
      .readBeamable(WObject.class,
        new GenericReader[] {paragraphReader -> (Paragraph) paragraphReader.readBeamable(Paragraph.class)});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(ParagraphView view, ValueWriter writer) throws IOException {
    Region.$write(view, writer);
    // Region's fields are written first, matching super(reader) in the reader constructor, then
    // the paragraph WObject with its element written as a Beamable.
    writer.writeBeamable(view.paragraph,
      new GenericWriter[] {(valueWriter, value) -> valueWriter.writeBeamable((Beamable) value)});
  }
}
