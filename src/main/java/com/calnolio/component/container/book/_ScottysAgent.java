/*
 * Builds beam definitions for six book container types. getManagedBeamIds lists the ids this agent
 * covers, and load maps a split id to a definition. Each definition is built by chaining register,
 * superClass and field entries. Five of the types also get a reader constructor and a writer that
 * delegates to the type's static $write. List, ListItem and Chapter extend Region, Section extends
 * Container, SectionBody extends VBoxBase, and List$Style is registered by name only.
 */
package com.calnolio.component.container.book;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.VBoxBase;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.component.Region;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
   @Override
   public long[] getManagedBeamIds() {
      return new long[]{3345779526956L, 3345779526957L, 3345779526958L, 3345779526961L, 3345779526982L, 3345779529168L};
   }

   @Override
   public BeamableDef<?> load(long beamId) {
      // The module id is checked first; inside module 779, the class id selects the definition.
      int[] parts = ScottysAgent.splitBeamId(beamId);
      int moduleId = parts[0];
      int classId = parts[1];
      if (moduleId == 779) {
         switch (classId) {
            case 3372:
               return ScottysAgent.register(List.BEAM_INFO, "List")
                  .superClass(Region.BEAM_INFO.beamId())
                  .field(0, "style", Types.generified(WObject.BEAM_INFO.type, List.Style.BEAM_INFO.type))
                  .read(List::new)
                  .write((beamable, writer) -> List.$write((List)beamable, writer));
            case 3373:
               return ScottysAgent.register(ListItem.BEAM_INFO, "ListItem")
                  .superClass(Region.BEAM_INFO.beamId())
                  .read(ListItem::new)
                  .write((beamable, writer) -> ListItem.$write((ListItem)beamable, writer));
            case 3374:
               return ScottysAgent.register(Chapter.BEAM_INFO, "Chapter")
                  .superClass(Region.BEAM_INFO.beamId())
                  .field(0, "headline", Types.nullable(ParagraphView.BEAM_INFO.type))
                  .read(Chapter::new)
                  .write((beamable, writer) -> Chapter.$write((Chapter)beamable, writer));
            case 3377:
               return ScottysAgent.register(Section.BEAM_INFO, "Section")
                  .superClass(Container.BEAM_INFO.beamId())
                  .field(0, "title", Types.generified(WObject.BEAM_INFO.type, Paragraph.BEAM_INFO.type))
                  .field(0, "flexible", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
                  .field(0, "body", SectionBody.BEAM_INFO.type)
                  .read(Section::new)
                  .write((beamable, writer) -> Section.$write((Section)beamable, writer));
            case 3398:
               // Registered with no superclass, fields, reader or writer; only its name is
               // recorded.
               return ScottysAgent.register(List.Style.BEAM_INFO, "List$Style");
            case 5584:
               return ScottysAgent.register(SectionBody.BEAM_INFO, "SectionBody")
                  .superClass(VBoxBase.BEAM_INFO.beamId())
                  .read(SectionBody::new)
                  .write((beamable, writer) -> SectionBody.$write((SectionBody)beamable, writer));
         }
      }

      // Ids outside these cases return null.
      return null;
   }
}
