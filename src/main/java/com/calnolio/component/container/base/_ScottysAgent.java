/*
 * Supplies the serialization definitions (BeamableDef) for the container component types to the
 * ScottysAgent mechanism. getManagedBeamIds lists the beam ids this agent answers for. load splits
 * a requested id into a library part and an object part and dispatches through a nested switch.
 * Each case chains register, superClass, one field call per persisted property, a read constructor
 * reference and a write lambda that delegates to the type's static $write. Ids that match no case
 * produce null, and the class holds no state between calls.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.list.IDoubleList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.container.base._internal.HBoxBase;
import com.calnolio.component.container.base._internal.VBoxBase;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.element.component.Region;

/**
 * Agent to help Scotty with his work. This guy is <b>internal</b> – don't look at him!
 */

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {

  /**
   * A fresh array is built on every call, so a caller that modifies it does not affect later
   * calls. The ids are returned exactly as written. Any id passed to load that matches no case
   * falls through to null.
   */
  public long[] getManagedBeamIds() {
    return new long[]{
      3345779527813L
      , 3345779527863L
      , 3345779527876L
      , 3345779527877L
      , 3345779527886L
      , 3345779527887L
      , 3345779527893L
      , 3345779527919L
      , 3345779528084L
      , 3345779528143L
      , 3345779528174L
      , 3345779528217L
      , 3345779528218L
      , 3345779528929L
      , 3345779528931L
      , 3345779529170L
      , 3345779529178L
      , 3345779529373L
    };
  }

  /**
   * Builds the definition for one beam id. Only library 779 is handled, with one case per object
   * id. Each case registers the type under a name string (nested types use the Outer$Inner form,
   * as in "TabPane$Header"). It then links the type to its supertype's beam id, declares its
   * fields, and supplies a reader and a writer.
   */
  public BeamableDef<?> load(long beamId) {
    // The two following lines rely on this order: split[0] holds the library id and split[1] the
    // object id.
    int[] split = ScottysAgent.splitBeamId(beamId);
    int libId = split[0];
    int objId = split[1];

    // Every case returns directly, so no case falls through into the next. An unmatched library or
    // object id leaves both switches and reaches the null return.
    switch (libId) {
      case 779: {
        switch (objId) {
          // SPLITPANE
          case 4229: {
            // Wrapped field types are built with Types.generified, which pairs a container type
            // (WList, WObject, WListSet) with its element type. For example, dividers is described
            // as a WList of HDivider rather than a bare WList. Every field registration in this
            // method passes 0 as its first argument.
            return
              ScottysAgent.register(HSplitPane.BEAM_INFO, "HSplitPane")
              .superClass(Region.BEAM_INFO.beamId())
              .field(0, "dividers", Types.generified(WList.BEAM_INFO.type, HDivider.BEAM_INFO.type))
              .field(0, "dividerPositions", Types.generified(WObject.BEAM_INFO.type, HSplitPane.DividerPositions.BEAM_INFO.type))
              .field(0, "content", Types.generified(WListSet.BEAM_INFO.type, Component.BEAM_INFO.type))
              .read(HSplitPane::new)
              .write((value, writer) -> HSplitPane.$write((HSplitPane) value, writer));
          }
          // BORDERPANE
          case 4279: {
            // All five border slots share one type, a WOptional of Component, so each slot can be
            // empty independently of the others.
            return
              ScottysAgent.register(BorderPane.BEAM_INFO, "BorderPane")
              .superClass(Container.BEAM_INFO.beamId())
              .field(0, "top", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
              .field(0, "right", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
              .field(0, "bottom", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
              .field(0, "left", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
              .field(0, "center", Types.generified(WOptional.BEAM_INFO.type, Component.BEAM_INFO.type))
              .read(BorderPane::new)
              .write((value, writer) -> BorderPane.$write((BorderPane) value, writer));
          }
          // HFLOW
          case 4303: {
            // No fields are declared here, so this definition consists only of the supertype link,
            // the reader and the writer. VFlow, StackPane, XYPane and the other field-less cases
            // follow the same pattern.
            return
              ScottysAgent.register(HFlow.BEAM_INFO, "HFlow")
              .superClass(Container.BEAM_INFO.beamId())
              .read(HFlow::new)
              .write((value, writer) -> HFlow.$write((HFlow) value, writer));
          }
          // HBOX
          case 5345: {
            // HBox takes HBoxBase rather than Container as its supertype. TabularHBox below does
            // the same.
            return
              ScottysAgent.register(HBox.BEAM_INFO, "HBox")
              .superClass(HBoxBase.BEAM_INFO.beamId())
              .read(HBox::new)
              .write((value, writer) -> HBox.$write((HBox) value, writer));
          }
          // VBOX
          case 4293: {
            return
              ScottysAgent.register(VBox.BEAM_INFO, "VBox")
              .superClass(VBoxBase.BEAM_INFO.beamId())
              .read(VBox::new)
              .write((value, writer) -> VBox.$write((VBox) value, writer));
          }
          // TABPANEHEADER
          case 4335: {
            // TabPane refers to this type directly for its header field.
            return
              ScottysAgent.register(TabPane.Header.BEAM_INFO, "TabPane$Header")
              .superClass(Region.BEAM_INFO.beamId())
              .read(TabPane.Header::new)
              .write((value, writer) -> TabPane.Header.$write((TabPane.Header) value, writer));
          }
          // XYPANE
          case 4302: {
            return
              ScottysAgent.register(XYPane.BEAM_INFO, "XYPane")
              .superClass(Region.BEAM_INFO.beamId())
              .read(XYPane::new)
              .write((value, writer) -> XYPane.$write((XYPane) value, writer));
          }
          // STACKPANE
          case 4633: {
            return
              ScottysAgent.register(StackPane.BEAM_INFO, "StackPane")
              .superClass(Container.BEAM_INFO.beamId())
              .read(StackPane::new)
              .write((value, writer) -> StackPane.$write((StackPane) value, writer));
          }
          // TABPANE
          case 4590: {
            // The header and body fields are typed directly as TabPane.Header and StackPane, with
            // no wrapper. The pages field is a WListSet of TabPane.Page, whose definition is
            // registered under case 4634.
            return
              ScottysAgent.register(TabPane.BEAM_INFO, "TabPane")
              .superClass(Region.BEAM_INFO.beamId())
              .field(0, "selectedIndex", WInt.BEAM_INFO.type)
              .field(0, "pages", Types.generified(WListSet.BEAM_INFO.type, TabPane.Page.BEAM_INFO.type))
              .field(0, "placeholder", Types.generified(WObject.BEAM_INFO.type, Component.BEAM_INFO.type))
              .field(0, "header", TabPane.Header.BEAM_INFO.type)
              .field(0, "body", StackPane.BEAM_INFO.type)
              .read(TabPane::new)
              .write((value, writer) -> TabPane.$write((TabPane) value, writer));
          }
          // TITLEDPANE
          case 4559: {
            // title here is a WObject of Text, whereas TabPane.Page declares its title as a
            // WObject of RichText.
            return
              ScottysAgent.register(TitledPane.BEAM_INFO, "TitledPane")
              .superClass(Region.BEAM_INFO.beamId())
              .field(0, "title", Types.generified(WObject.BEAM_INFO.type, Text.BEAM_INFO.type))
              .field(0, "collapsed", WBoolean.BEAM_INFO.type)
              .field(0, "component", Types.generified(WObject.BEAM_INFO.type, Component.BEAM_INFO.type))
              .read(TitledPane::new)
              .write((value, writer) -> TitledPane.$write((TitledPane) value, writer));
          }
          // VFLOW
          case 4292: {
            return
              ScottysAgent.register(VFlow.BEAM_INFO, "VFlow")
              .superClass(Container.BEAM_INFO.beamId())
              .read(VFlow::new)
              .write((value, writer) -> VFlow.$write((VFlow) value, writer));
          }
          // TABPANEHEADERTAB
          case 5594: {
            // The field types point to both the TabPane and the TabPane.Page definitions. Each
            // header tab therefore carries a reference to its pane and to the page it shows, plus
            // its own selected flag.
            return
              ScottysAgent.register(TabPane.HeaderTab.BEAM_INFO, "TabPane$HeaderTab")
              .superClass(Region.BEAM_INFO.beamId())
              .field(0, "selected", WBoolean.BEAM_INFO.type)
              .field(0, "tabPane", TabPane.BEAM_INFO.type)
              .field(0, "page", TabPane.Page.BEAM_INFO.type)
              .read(TabPane.HeaderTab::new)
              .write((value, writer) -> TabPane.HeaderTab.$write((TabPane.HeaderTab) value, writer));
          }
          // MULTICOLUMNPANE
          case 5789: {
            return
              ScottysAgent.register(MultiColumnPane.BEAM_INFO, "MultiColumnPane")
              .superClass(Container.BEAM_INFO.beamId())
              .read(MultiColumnPane::new)
              .write((value, writer) -> MultiColumnPane.$write((MultiColumnPane) value, writer));
          }
          // TABENTRY
          case 4634: {
            // Page takes BeamableObject as its supertype instead of Region or Container. Its
            // component field is typed as Component directly, while title and image are wrapped in
            // WObject and WOptional.
            return
              ScottysAgent.register(TabPane.Page.BEAM_INFO, "TabPane$Page")
              .superClass(BeamableObject.BEAM_INFO.beamId())
              .field(0, "title", Types.generified(WObject.BEAM_INFO.type, RichText.BEAM_INFO.type))
              .field(0, "image", Types.generified(WOptional.BEAM_INFO.type, Image.BEAM_INFO.type))
              .field(0, "component", Component.BEAM_INFO.type)
              .field(0, "enabled", WBoolean.BEAM_INFO.type)
              .field(0, "closable", WBoolean.BEAM_INFO.type)
              .read(TabPane.Page::new)
              .write((value, writer) -> TabPane.Page.$write((TabPane.Page) value, writer));
          }
          // HDIVIDER
          case 4500: {
            // The splitPane field refers back to HSplitPane, whose dividers field is a WList of
            // HDivider. The two definitions therefore refer to each other through their field
            // types.
            return
              ScottysAgent.register(HDivider.BEAM_INFO, "HDivider")
              .superClass(Component.BEAM_INFO.beamId())
              .field(0, "splitPane", HSplitPane.BEAM_INFO.type)
              .read(HDivider::new)
              .write((value, writer) -> HDivider.$write((HDivider) value, writer));
          }
          // HSPLITPANEDIVIDERPOSITIONS
          case 4309: {
            // The positions are held as an IDoubleList on a FacelessBeamableValue subtype.
            // HSplitPane's dividerPositions field wraps this type in a WObject.
            return
              ScottysAgent.register(HSplitPane.DividerPositions.BEAM_INFO, "HSplitPane$DividerPositions")
              .superClass(FacelessBeamableValue.BEAM_INFO.beamId())
              .field(0, "positions", IDoubleList.BEAM_INFO.type)
              .read(HSplitPane.DividerPositions::new)
              .write((value, writer) -> HSplitPane.DividerPositions.$write((HSplitPane.DividerPositions) value, writer));
          }
          // SCROLLPANE
          case 5586: {
            // ScrollPane declares no fields of its own here and links only to Container.
            return
              ScottysAgent.register(ScrollPane.BEAM_INFO, "ScrollPane")
              .superClass(Container.BEAM_INFO.beamId())
              .read(ScrollPane::new)
              .write((value, writer) -> ScrollPane.$write((ScrollPane) value, writer));
          }
          // TABULARHBOX
          case 5347: {
            // TabularHBox shares HBoxBase as its supertype with HBox, and it likewise adds no
            // fields.
            return
              ScottysAgent.register(TabularHBox.BEAM_INFO, "TabularHBox")
              .superClass(HBoxBase.BEAM_INFO.beamId())
              .read(TabularHBox::new)
              .write((value, writer) -> TabularHBox.$write((TabularHBox) value, writer));
          }
        }
      }
    }

    // Reached for any library id other than 779, and for any object id missing from the inner
    // switch. Callers receive null here rather than an exception.
    return null;
  }
}
