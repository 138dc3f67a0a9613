/*
 * A selectable control that shows its current optional value as its single child, built by the
 * projector each time the value changes. The constructor attaches the controller first, then sets
 * the projector, and only then stores the initial value, because the change handler needs both.
 * The controller installs or uninstalls itself when the box's projecting state flips, and it opens
 * the default popup when the box fires. The serialization constructor and $write handle promptText
 * and then value in the same order. The element type is read and written by the callers'
 * readers[0] and writers[0].
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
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
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox._internal.ComboBoxProjection;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.css.Tags;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class ComboBox<E> extends Control {

  public static final BeamInfo<ComboBox> BEAM_INFO = BeamInfo.of(ComboBox.class, 779, 4268);

  private static final SupportedAttributes supportedAttrs =
      COMPONENT_SUPPORTED_ATTRIBUTES.with(
          SystemAttributes.ATTRIBUTE_PROMPT_STYLE,
          SystemAttributes.ATTRIBUTE_HOOK
      );

  @NotNull
  public final WObject<Text> promptText;

  /**
   * Holds the selected element. Its change handler keeps exactly one child projection present
   * while a value is set and none while it is empty.
   */
  public final WOptional<E> value;

  /**
   * null if no value is present
   */
  @Nullable
  transient Projection<ListViewElement> leadSelectionProjection;

  /**
   * Attached exactly once in the constructor. The attach call asserts that the controller has no
   * box yet, so a controller instance cannot be shared between boxes.
   */
  private transient ComboBoxController<E> controller;

  @NotNull
  private transient Projector<E, ListViewElement> valueProjector;

  private ComboBox(@NotNull ComboBoxController<E> controller,
      @Nullable E initialValue,
      @NotNull Projector<E, ListViewElement> projector) {
    super(true);

    promptText = WObject.of(DEFAULT_PROMPT_TEXT_CHOOSE);

    // The handler is registered before the initial value is set, so the value set in the
    // constructor already builds the child projection.
    value = WOptional.<E>of().onChanged(this::onValueChanged);

    this.controller = controller.attach(this);

    // Must be assigned before the value is set on the next line, because onValueChanged calls
    // valueProjector.project and would otherwise hit a null projector.
    this.valueProjector = projector;
    this.value.set(initialValue);

    // Firing the box opens a popup anchored to the box itself; showPopup lets callers choose
    // another owner.
    onFire(event -> controller.showDefaultPopup());
    // Install and uninstall are paired with projecting turning true and false, so a controller can
    // register listeners only while the box is on screen.
    projecting.onChanged(e -> {
      if (e.isTrue()) {
        controller.install();
      } else {
        controller.uninstall();
      }
    });

    BEAM_INFO.validate(this);
  }

  /**
   * Creates a new ComboBox.
   *
   * @param controller the controller
   * @param initialValue the initial value
   * @param projector the projector
   * @param <E> the element type
   * @return the created ComboBox
   */
  public static <E> ComboBox<E> of(@Nullable E initialValue,
      @NotNull ComboBoxController<E> controller,
      @NotNull Projector<E, ListViewElement> projector) {
    return new ComboBox<>(controller, initialValue, projector);
  }

  @Override
  public SupportedAttributes supportedAttributes() {
    return supportedAttrs;
  }

  public void showPopup(Component owner) {
    controller.showPopup(owner);
  }

  @Override
  protected ComponentProjection<?, ?> createProjection(LayoutManager manager) {
    return new ComboBoxProjection<>(manager, this, controller);
  }

  private void onValueChanged(OptionalChangeEvent<E> event) {

    // An earlier value means its projection is child 0. It is dropped before a new one is added,
    // so the box never holds two value children.
    if (event.isOldValuePresent()) {
      assert leadSelectionProjection != null;
      leadSelectionProjection = null;
      children0().extractAt(0);
    }
    assert leadSelectionProjection == null;
    // Setting the value to empty stops here and leaves the box with no value child and a null
    // leadSelectionProjection.
    if (event.isNewValuePresent()) {
      leadSelectionProjection = valueProjector.project(event.newValue());
      // The projected value only displays the selection. It is made non-focusable and tagged so
      // styling can target it apart from other list elements.
      leadSelectionProjection.component.focusable.set(false);
      leadSelectionProjection.component.presentTag(Tags.TAG_COMBO_BOX_VALUE);
      children0().inject(leadSelectionProjection.component);
    }
  }

  @GeneratedBySuperJava
  public BeamId beamId() {
    return BEAM_INFO.beamId();
  }

  @GeneratedBySuperJava
  protected ComboBox(final BeamableObjectReader reader, final GenericReader[] readers) throws IOException {
    super(reader);
    // Fields are read from the same position in write order, promptText first and then value;
    // reordering either side breaks the round trip.
    final ValueReader valueReader = reader.position("promptText");
    promptText = (WObject) valueReader.readBeamable(WObject.class,
        new GenericReader[]{in -> (Text) in.readBeamableParticle(Text.BEAM_INFO)});
    // readers[0] decodes the element type E, which this class cannot know on its own.
    value = (WOptional) valueReader.readBeamable(WOptional.class,
        new GenericReader[]{in -> readers[0].read(in)});
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(final ComboBox box, final ValueWriter writer, final GenericWriter[] writers)
      throws IOException {
    Control.$write(box, writer);
    writer.writeBeamable(box.promptText,
            new GenericWriter[]{(out, v) -> out.writeBeamableParticle((BeamableParticle) v)})
        .writeBeamable(box.value, new GenericWriter[]{writers[0]});
  }
}
