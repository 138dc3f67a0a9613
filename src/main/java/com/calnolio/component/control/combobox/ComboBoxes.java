/*
 * Factory for ready-made combo boxes. colorComboBox pairs a projector that draws each color as a
 * 32×16 rectangle with a controller whose popup holds four channel inputs and a preview. Editing
 * any input redraws the preview, and a key-stroke fire event chooses the color built from the
 * inputs.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.solo.ObjectChangeEvent;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.VBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.input.TextInput;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.ShapeView;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.InputType;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.shape.Rectangle;
import com.calnolio.document.shape.Shape;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ComboBoxes {

  private ComboBoxes() {
    // no instantiation
  }

  /**
   * Creates a combo box that features a custom color-picker interface that allows for entering RGBA
   * component values to choose a color.
   *
   * @return the combo box
   */
  public static ComboBox<Color> colorComboBox() {

    Projector<Color, ListViewElement> colorProjector = (Color color) -> {
      Stateful<Shape<?>> shape = Rectangle.of(32, 16, color);
      return Projection.of(ListViewElement.of(ShapeView.of(shape)));
    };

    // Starts with no value; the controller's popup falls back to black in that case.
    return ComboBox.of(null, new ColorComboBoxController(), colorProjector);
  }

  private static final class ColorComboBoxController extends ComboBoxController<Color> {

    private ColorComboBoxController() {
      // Accepts every color, since the inputs already reject out-of-range channels.
      super(ComboBoxValidator.none());
    }

    @Override
    public void install() {
      // no-op
    }

    @Override
    public void uninstall() {
      // no-op
    }

    @Override
    public void traverse(boolean forward) {
      // no-op
    }

    @Override
    protected void initializeRootPane(@NotNull PopupMenuRootPane rootPane) {

      VBox vBox = VBox.of();
      vBox.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_V_GAP, Quantum.GAP_HALF));
      rootPane.content.set(vBox);

      // The inputs are prefilled from the current value, or from black when none is chosen.
      @Nullable Color presentChoice = comboBox().value.getOrNull();
      if (presentChoice == null) {
        presentChoice = Color.BLACK;
      }
      TextInput redInput = TextInput.of("Red", String.valueOf(presentChoice.red()), InputType.POSITIVE_DIGITS);
      TextInput greenInput = TextInput.of("Green", String.valueOf(presentChoice.green()), InputType.POSITIVE_DIGITS);
      TextInput blueInput = TextInput.of("Blue", String.valueOf(presentChoice.blue()), InputType.POSITIVE_DIGITS);
      TextInput alphaInput = TextInput.of("Alpha", String.valueOf(presentChoice.alpha()), InputType.POSITIVE_DIGITS);
      ShapeView shapeView = ShapeView.of();

      // Ignores its event and re-reads all four inputs, so one listener serves every field; any
      // invalid channel leaves the preview as it was.
      Consumer<ObjectChangeEvent<Text>> updater = (ObjectChangeEvent<Text> e) -> {
        try {
          Color color = Color.of(
              parseChannel(redInput),
              parseChannel(greenInput),
              parseChannel(blueInput),
              parseChannel(alphaInput)
          );
          shapeView.shape.set(Rectangle.of(32, 16, color));
        } catch (IllegalArgumentException ex) {
          // ignore
        }
      };

      // prime the values
      updater.accept(null);

      // Registered after priming, so the initial preview is drawn once without an event.
      redInput.text.onChanged(updater);
      greenInput.text.onChanged(updater);
      blueInput.text.onChanged(updater);
      alphaInput.text.onChanged(updater);

      vBox.children().inject(
          withLabel("R:", redInput),
          withLabel("G:", greenInput),
          withLabel("B:", blueInput),
          withLabel("A:", alphaInput),
          shapeView
      );
      vBox.extras.set(e -> e.withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH));
      // Only key strokes choose a color; if any channel is invalid no choice is made.
      vBox.onFire(event -> {
        if (event.interaction.isKeyStroke()) {
          try {
            choose(
                rootPane.window,
                vBox,
                Color.of(
                    parseChannel(redInput),
                    parseChannel(greenInput),
                    parseChannel(blueInput),
                    parseChannel(alphaInput)
                )
            );
          } catch (IllegalArgumentException ex) {
            // ignore
          }
        }
      });
    }

    private Component withLabel(String label, Component component) {
      component.setLabel(label);
      return component;
    }

    private int parseChannel(TextInput input) {
      // Non-numeric or empty text makes parseInt throw NumberFormatException, a kind of
      // IllegalArgumentException, before the range check; e.g. "300" parses but fails the 0–255
      // range via error().
      int value = Integer.parseInt(input.text.get().value);
      try {
        // error() is typed to return int only so it can sit in the conditional; it always throws.
        return (value >= 0 && value <= 255) ? value : error();
      } catch (IllegalArgumentException ex) {
        // asException returns its argument unchanged, so the same exception reaches the caller.
        throw asException(ex);
      }
    }

    private static IllegalArgumentException asException(IllegalArgumentException ex) {
      return ex;
    }

    private int error() {
      throw new IllegalArgumentException();
    }
  }
}
