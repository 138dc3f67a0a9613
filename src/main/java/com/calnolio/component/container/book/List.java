/*
 * Models a list region whose children are ListItems and whose marker style is kept in an
 * observable WObject that starts at DISC. The factories funnel varargs into an ObjectIterable, the
 * constructor injects those items as children, and ListProjection renders the list. $write writes
 * the Region state and then the style, and the reader constructor reads them back in that same
 * order.
 */
package com.calnolio.component.container.book;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.book._internal.ListProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

@EnhancedBySuperJava
public final class List extends Region {
   public static final BeamInfo<List> BEAM_INFO = BeamInfo.of(List.class, 779, 3372);
   /**
    * Adds vertical gap to the common component attributes; it is the only extra attribute this
    * list accepts.
    */
   private static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES
      .with(SystemAttributes.ATTRIBUTE_V_GAP);
   /**
    * Observable style holder, set to DISC for new lists and restored from the stream for read
    * ones.
    */
   public final WObject<Style> style;

   /**
    * Wraps the array in an ObjectIterable; with no arguments the list starts with no items.
    */
   public static List of(ListItem... items) {
      return of(ObjectIterable.of(items));
   }

   public static List of(ObjectIterable<ListItem> items) {
      return new List(items);
   }

   @EnhancedBySuperJava
   private List(ObjectIterable<ListItem> items) {
      // The style is assigned before items are injected, and validation runs last, once every
      // field is set.
      this.style = WObject.of(Style.DISC);
      this.children().injectAll(items);
      BEAM_INFO.validate(this);
   }

   /**
    * Narrows the child type to ListItem and returns the set that children0() holds.
    */
   @Override
   public WListSet<ListItem> children() {
      return this.children0();
   }

   @Override
   public SupportedAttributes supportedAttributes() {
      return SUPPORTED_ATTRIBUTES;
   }

   @Override
   protected ComponentProjection<?, ?> createProjection(LayoutManager manager) {
      return new ListProjection(manager, this);
   }

   @GeneratedBySuperJava
   public BeamId beamId() {
      return BEAM_INFO.beamId();
   }

   @GeneratedBySuperJava
   protected List(BeamableObjectReader reader) throws IOException {
      super(reader);
      // Reads the style holder after super(reader) has read the Region state, decoding its element
      // as a Style value.
      this.style = reader.position("style").<WObject<Style>>readBeamable(WObject.class, valueReader -> valueReader.<Style>readBeamable(Style.class));
      reader.validate(this, BEAM_INFO);
   }

   @GeneratedBySuperJava
   protected static void $write(List list, ValueWriter writer) throws IOException {
      Region.$write(list, writer);
      // The cast lets the generic WObject element be written as a Beamable Style.
      writer.writeBeamable(list.style, (valueWriter, value) -> valueWriter.writeBeamable((Beamable)value));
   }

   @EnhancedBySuperJava
   public enum Style implements BeamableEnum {
      DISC,
      CIRCLE,
      SQUARE,
      NONE,
      DECIMAL,
      LOWER_ROMAN,
      UPPER_ROMAN,
      LOWER_ALPHA,
      UPPER_ALPHA;

      public static final BeamInfo<Style> BEAM_INFO = BeamInfo.ofEnum(Style.class, 779, 3398);

      @GeneratedBySuperJava
      public BeamId beamId() {
         return BEAM_INFO.beamId();
      }
   }
}
