/*
 * Builds a titled section. A sticky ParagraphView for the title and a SectionBody for the content
 * both sit in the container's own children, while children() exposes only the body's list. An
 * optional flexible component must be one of those body children: a will-change check rejects any
 * other component, and a list listener clears the flexible component when it is removed. The
 * reader constructor reads title, flexible and body in the order $write writes them, then attaches
 * the same listener.
 */
package com.calnolio.component.container.book;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.book._internal.SectionProjection;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.locale.UIText;

import java.io.IOException;

@EnhancedBySuperJava
public final class Section extends Container {
   public static final BeamInfo<Section> BEAM_INFO = BeamInfo.of(Section.class, 779, 3377);
   public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES
      .with(SystemAttributes.ATTRIBUTE_V_GAP);
   /**
    * Same holder object as the title view's paragraph, so setting it changes what the title view
    * shows.
    */
   public final WObject<Paragraph> title;
   /**
    * Either empty or one of the body's children; validateFlexible and onChildrenChanged keep it
    * that way.
    */
   public final WOptional<Component> flexible;
   public final SectionBody body;

   public static Section of(String title, Component... components) {
      return new Section(Paragraph.of(Run.of(title)), components);
   }

   /**
    * Builds the same section as of; only the annotation marks the title as German UI text.
    */
   public static Section of_de(@UIText(UIText.Language.DE) String title, Component... components) {
      return new Section(Paragraph.of(Run.of(title)), components);
   }

   @EnhancedBySuperJava
   private Section(Paragraph paragraph, Component... components) {
      // The check is attached when the holder is created, so every later set is checked against
      // the body's children.
      this.flexible = WOptional.<Component>of().onWillChange(this::validateFlexible);
      this.body = new SectionBody();
      ParagraphView view = ParagraphView.of(paragraph);
      // Marks the title view sticky for layout.
      view.layoutConstraints.set(LayoutConstraints.STICKY);
      this.title = view.paragraph;
      // The initial components are injected before the listener is attached on the next line.
      this.body.children().inject(components);
      this.body.children().onListChanged(this::onChildrenChanged);
      // The title view comes first, then the body; children() bypasses this list and returns the
      // body's children.
      this.children0().inject(view, this.body);
      BEAM_INFO.validate(this);
   }

   @Override
   public WListSet<Component> children() {
      return this.body.children();
   }

   @Override
   public SupportedAttributes supportedAttributes() {
      return SUPPORTED_ATTRIBUTES;
   }

   @Override
   protected ComponentProjection<?, ?> createProjection(LayoutManager manager) {
      return new SectionProjection(manager, this);
   }

   // The flexible component must be one of the section's children.
   private void validateFlexible(OptionalChangeEvent<Component> event) {
      // Runs before the change, and throwing here rejects it. A null new value, meaning a clear,
      // always passes, while a component outside this body throws IllegalArgumentException.
      Component component = event.newValueOrNull();
      if (component != null) {
         if (!this.children().contains(component)) {
            throw new IllegalArgumentException("component '" + component + "' is not present");
         }
      }
   }

   // Clears the flexible component when it is removed from the children.
   private void onChildrenChanged(ListChangeEvent<Component> event) {
      Component flexibleComponent = this.flexible.getOrNull();
      if (flexibleComponent != null) {
         // Example: flexible is B and the event removes [A, B], so the loop meets B and clears
         // flexible. Components added by the same event are not checked.
         for (Component component : event.oldElements()) {
            if (component == flexibleComponent) {
               this.flexible.clear();
            }
         }
      }
   }

   @GeneratedBySuperJava
   public BeamId beamId() {
      return BEAM_INFO.beamId();
   }

   @GeneratedBySuperJava
   protected Section(BeamableObjectReader reader) throws IOException {
      super(reader);
      // One positioned reader serves title, flexible and body in turn, so these reads must follow
      // the write order in $write.
      ValueReader valueReader = reader.position("title");
      this.title = valueReader.<WObject<Paragraph>>readBeamable(WObject.class, elementReader -> elementReader.<Paragraph>readBeamable(Paragraph.class));
      this.flexible = valueReader.<WOptional<Component>>readBeamable(WOptional.class, elementReader -> elementReader.<Component>readBeamable(Component.class))
         .onWillChange(this::validateFlexible);
      this.body = valueReader.<SectionBody>readBeamable(SectionBody.class);
      // Attached here as in the other constructor, so read sections also clear flexible when it is
      // removed.
      this.body.children().onListChanged(this::onChildrenChanged);
      reader.validate(this, BEAM_INFO);
   }

   @GeneratedBySuperJava
   protected static void $write(Section section, ValueWriter writer) throws IOException {
      Container.$write(section, writer);
      // The order title, flexible, body must match the reads in the reader constructor.
      writer.writeBeamable(section.title, (valueWriter, value) -> valueWriter.writeBeamable((Beamable)value))
         .writeBeamable(section.flexible, (valueWriter, value) -> valueWriter.writeBeamable((Beamable)value))
         .writeBeamable(section.body);
   }
}
