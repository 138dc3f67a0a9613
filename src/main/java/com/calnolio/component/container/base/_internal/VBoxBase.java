/*
 * Base for a vertical box container: it declares the box's supported attributes, creates a
 * VBoxProjection, and keeps an optional flexible child that has to be one of its children. The
 * flexible value is checked before each change and cleared when that child leaves the list; both
 * the regular and the reader-based constructor register these hooks, and $write stores the
 * container data and then the flexible value, the order in which the reader constructor reads
 * them.
 */
package com.calnolio.component.container.base._internal;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public abstract class VBoxBase extends Container {

  public static final BeamInfo<VBoxBase> BEAM_INFO = BeamInfo.ofAbstract(VBoxBase.class, 779, 5585);

  public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES.with(
      SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN,
      SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN,
      SystemAttributes.ATTRIBUTE_SEPARATOR,
      SystemAttributes.ATTRIBUTE_V_GAP);

  /**
   * Empty, or a component present in children(); setting any other component throws
   * IllegalArgumentException.
   */
  public final WOptional<Component> flexible;

  @EnhancedBySuperJava
  protected VBoxBase() {
    flexible = WOptional.<Component>of().onWillChange(this::validateFlexible);
    children().onListChanged(this::clearFlexibleIfRemoved);
    BEAM_INFO.validate(this);
  }

  @Override
  public final SupportedAttributes supportedAttributes() {
    return SUPPORTED_ATTRIBUTES;
  }

  public final WListSet<Component> children() {
    return children0();
  }

  @Override
  protected final ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
    return new VBoxProjection(layoutManager, this);
  }

  /**
   * Clearing to empty always passes; a new component must already be a child.
   */
  private void validateFlexible(final OptionalChangeEvent<Component> event) {
    final @Nullable Component c = event.newValueOrNull();
    if (c == null || children().contains(c)) {
      return;
    }

    throw new IllegalArgumentException("flexible component '" + c + "' is not present");
  }

  /**
   * Compares removed elements by identity, so removing any other child leaves flexible untouched.
   */
  private void clearFlexibleIfRemoved(final ListChangeEvent<Component> event) {
    final @Nullable Component c = flexible.getOrNull();
    if (c == null) {
      return;
    }

    for (final Component oldChild : event.oldElements()) {
      if (oldChild == c) {
        flexible.clear();
      }
    }
  }

  @GeneratedBySuperJava
  protected VBoxBase(final BeamableObjectReader reader) throws IOException {
    super(reader);
    // The check is attached only after the stored value has been read, so loading does not run
    // validateFlexible.
    flexible = reader.position("flexible").<Component, WOptional<Component>>readBeamable(WOptional.class, r -> r.<Component>readBeamable(Component.class)).onWillChange(this::validateFlexible);
    children().onListChanged(this::clearFlexibleIfRemoved);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(final VBoxBase box, final ValueWriter writer) throws IOException {
    Container.$write(box, writer);
    writer.writeBeamable(box.flexible, (w, v) -> w.writeBeamable((Beamable) v));
  }
}
