/*
 * Holds an optional headline ParagraphView on a Region. Instances come only from of(), and the
 * headline is set through a chainable setter. The reader constructor and $write carry the headline
 * through the beam stream after the Region state.
 */
package com.calnolio.component.container.book;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class Chapter extends Region {
   public static final BeamInfo<Chapter> BEAM_INFO = BeamInfo.of(Chapter.class, 779, 3374);
   /**
    * Stays null until headline(...) is called. The reader constructor reads it with readNullable,
    * so a stored null round-trips as null.
    */
   @Nullable
   private ParagraphView headline = null;

   /**
    * This is the only public way to create a chapter, since the no-argument constructor is
    * private, and the new chapter starts without a headline.
    */
   public static Chapter of() {
      return new Chapter();
   }

   @EnhancedBySuperJava
   private Chapter() {
      // Checks the new instance against BEAM_INFO, as reader.validate does at the end of the
      // reader constructor.
      BEAM_INFO.validate(this);
   }

   /**
    * Replaces any earlier headline and returns this, so calls can chain, e.g.
    * Chapter.of().headline(view).
    */
   public Chapter headline(ParagraphView headline) {
      this.headline = headline;
      return this;
   }

   @Override
   public SupportedAttributes supportedAttributes() {
      return COMPONENT_SUPPORTED_ATTRIBUTES;
   }

   @Override
   protected ComponentProjection<?, ?> createProjection(LayoutManager manager) {
      throw new UnsupportedOperationException();
   }

   @GeneratedBySuperJava
   public BeamId beamId() {
      return BEAM_INFO.beamId();
   }

   @GeneratedBySuperJava
   protected Chapter(BeamableObjectReader reader) throws IOException {
      super(reader);
      // Read after super(reader) has consumed the Region state, the same order $write uses.
      this.headline = reader.position("headline").<ParagraphView>readNullable(valueReader -> valueReader.<ParagraphView>readBeamable(ParagraphView.class));
      reader.validate(this, BEAM_INFO);
   }

   @GeneratedBySuperJava
   protected static void $write(Chapter chapter, ValueWriter writer) throws IOException {
      // Must stay before the headline write so the stream order matches the reader constructor.
      Region.$write(chapter, writer);
      writer.writeBeamable(chapter.headline);
   }
}
