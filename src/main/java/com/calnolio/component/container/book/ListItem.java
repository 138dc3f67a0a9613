/*
 * Builds list item regions that hold any components, with factories that wrap plain text, beamable
 * values or German UI text in a ParagraphView child. Every factory starts from the empty item that
 * of() makes and injects children in argument order. ListItemProjection renders the item. The item
 * adds no fields of its own, so its serialized form is only the Region state.
 */
package com.calnolio.component.container.book;

import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.book._internal.ListItemProjection;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.locale.UIText;

import java.io.IOException;

@EnhancedBySuperJava
public final class ListItem extends Region {
   public static final BeamInfo<ListItem> BEAM_INFO = BeamInfo.of(ListItem.class, 779, 3373);
   /**
    * Allows both horizontal and vertical gap on top of the common component attributes, so the
    * item can space children either way.
    */
   public static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES
      .with(SystemAttributes.ATTRIBUTE_H_GAP, SystemAttributes.ATTRIBUTE_V_GAP);

   public static ListItem of() {
      return new ListItem();
   }

   /**
    * Injects each component in array order; an empty array yields an item with no children.
    */
   public static ListItem of(Component... components) {
      ListItem item = of();

      for (Component component : components) {
         item.children().inject(component);
      }

      return item;
   }

   /**
    * Wraps the text in a single ParagraphView child; the beamable overload below does the same
    * with ParagraphView.of(beamable).
    */
   public static ListItem of(String text) {
      ListItem item = of();
      item.children().inject(ParagraphView.of(text));
      return item;
   }

   public static ListItem of(DeeplyImmutableBeamable beamable) {
      ListItem item = of();
      item.children().inject(ParagraphView.of(beamable));
      return item;
   }

   /**
    * Delegates to the varargs factory with one ParagraphView built from the German text.
    */
   public static ListItem of_de(@UIText(UIText.Language.DE) String text) {
      return of(ParagraphView.of_de(text));
   }

   /**
    * The beamables go to ParagraphView.of_de together with the text, and the item still gets
    * exactly one child.
    */
   public static ListItem of_de(@UIText(UIText.Language.DE) String text, DeeplyImmutableBeamable... beamables) {
      return of(ParagraphView.of_de(text, beamables));
   }

   @EnhancedBySuperJava
   private ListItem() {
      BEAM_INFO.validate(this);
   }

   /**
    * Returns the Region's own child set, typed for any Component.
    */
   @Override
   public WListSet<Component> children() {
      return this.children0();
   }

   @Override
   public SupportedAttributes supportedAttributes() {
      return SUPPORTED_ATTRIBUTES;
   }

   @Override
   protected ComponentProjection<?, ?> createProjection(LayoutManager manager) {
      return new ListItemProjection(manager, this);
   }

   @GeneratedBySuperJava
   public BeamId beamId() {
      return BEAM_INFO.beamId();
   }

   @GeneratedBySuperJava
   protected ListItem(BeamableObjectReader reader) throws IOException {
      // Nothing beyond the Region state is read, which matches $write, since it writes only that
      // state.
      super(reader);
      reader.validate(this, BEAM_INFO);
   }

   @GeneratedBySuperJava
   protected static void $write(ListItem item, ValueWriter writer) throws IOException {
      Region.$write(item, writer);
   }
}
