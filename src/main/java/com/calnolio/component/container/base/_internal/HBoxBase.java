/*
 * Holds the children of a horizontal box container plus an optional flexible child, and keeps the
 * two consistent: checkFlexible throws for any flexible value that is not a current child, and
 * removing the flexible child from the list clears the slot. Both the regular constructor and the
 * reader-based constructor attach the same two listeners, so boxes created either way follow this
 * rule. $write serializes the Container part first and then the flexible slot, the same order in
 * which the reader constructor reads them.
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
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Container;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public abstract class HBoxBase extends Container {
  
  public static final BeamInfo<HBoxBase> BEAM_INFO = BeamInfo.ofAbstract(
    HBoxBase.class, 779, 5346);

  //$GENERATED_FIELDS
  public final WOptional<Component> flexible;
  //$END_GENERATED_FIELDS

  @EnhancedBySuperJava
  protected HBoxBase(Component... children) {
    // The slot starts empty, and the check is attached before any children are passed in.
    flexible = WOptional.<Component>of().onWillChange(this::checkFlexible);

    // The removal listener is attached before inject receives the constructor's children, so it is
    // in place for every later change to the list.
    children().onListChanged(this::clearFlexibleIfRemoved).inject(children);

    //$INSERT_VALIDATION_HERE
    BEAM_INFO.validate(this);
  }

  public static final SupportedAttributes SUPPORTED_ATTRIBUTES = CONTAINER_SUPPORTED_ATTRIBUTES.with(
    SystemAttributes.ATTRIBUTE_H_GAP,
    SystemAttributes.ATTRIBUTE_FLEXIBLE_MIN_WIDTH,
    SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN,
    SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN
  );

  public final WListSet<Component> children() {
    return children0();
  }

  @Override
  public final SupportedAttributes supportedAttributes() {
    return SUPPORTED_ATTRIBUTES;
  }

  /**
   * Runs on each pending change of flexible: a null new value (clearing) passes, while any other
   * value must already be in children(); setting a component never added to this box throws
   * IllegalArgumentException.
   */
  private void checkFlexible(OptionalChangeEvent<Component> event) {
    @Nullable Component newValue = event.newValueOrNull();
    if (newValue != null) {
      if (!this.children().contains(newValue)) {
        throw new IllegalArgumentException("flexible component '" + newValue + "' is not present");
      }
    }
  }

  /**
   * Compares each removed element by identity with the current flexible child and clears the slot
   * on a match; an empty slot returns at once. Clearing sets null, which checkFlexible accepts.
   */
  private void clearFlexibleIfRemoved(ListChangeEvent<Component> event) {
    @Nullable Component flexibleValue = this.flexible.getOrNull();
    if (flexibleValue == null) {
      return;
    }
    for (Component oldChild : event.oldElements()) {
      if (oldChild == flexibleValue) {
        this.flexible.clear();
      }
    }
  }

  //$GENERATED_CODE
  @GeneratedBySuperJava
  protected HBoxBase(BeamableObjectReader reader) throws IOException {
    super(reader);
    // The flexible element is read as a Component, and the check is attached only after reading,
    // so the stored value is not passed through checkFlexible.
    flexible = reader.position("flexible").<Component, WOptional<Component>>readBeamable(WOptional.class, elementReader -> elementReader.<Component>readBeamable(Component.class)).onWillChange(this::checkFlexible);
    // Unlike the other constructor, nothing is injected here; only the removal listener is
    // attached.
    children().onListChanged(this::clearFlexibleIfRemoved);
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(HBoxBase value, ValueWriter writer) throws IOException {
    Container.$write(value, writer);
    // Written after the Container fields, matching the reader constructor, which reads flexible
    // after super(reader).
    writer.writeBeamable(value.flexible, (elementWriter, element) -> elementWriter.writeBeamable((Beamable) element));
  }
  //$END_GENERATED_CODE

}
