package com.calnolio.component.control.combobox._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.string.Text;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox.AdditionalSelectionConsumer;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.combobox.SearchHandler;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.document.attribute.RichText;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for builders of {@link ComboBox ComboBoxes}.<br>
 * <b>For internal use only!</b>
 *
 * @param <E> Type of Element of this ComboBox
 */
@SuppressWarnings({"UnusedReturnValue", "unused"})
public abstract class AbstractComboBoxBuilder<E, T extends AbstractComboBoxBuilder<E, T>> {

  /**
   * Create instance of generic builder.<br>
   * <b>For internal use only!</b>
   */
  protected AbstractComboBoxBuilder() {}

  /**
   * Create instance of simple builder.<br>
   * <b>For internal use only!</b>
   */
  protected AbstractComboBoxBuilder(@NotNull Projector<E, ListViewElement> valueProjector) {
    this.valueProjector = valueProjector;
  }

  /**
   * Set the initial value of the ComboBox.<br>
   * Calling this more than once will overwrite the value set by the last call.
   *
   * @param value the initial value of this ComboBox
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T value(@Nullable E value) {
    this.value = value;
    return (T) this;
  }

  /**
   * Add the {@link ComboBoxValidator} to be used by the ComboBox.<br>
   * Calling this more than once will overwrite the validator set by the last call.
   *
   * @param validator wrapper for option validation
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T validator(@NotNull ComboBoxValidator<E> validator) {
    this.validator = validator;
    return (T) this;
  }

  /**
   * Set the provided SearchHandler to search elements with given search text.
   *  @param searchHandler handler controlling searching through elements in the tree
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T search(SearchHandler<E> searchHandler) {
    this.searchHandler = searchHandler;
    return (T) this;
  }

  /**
   * Set the prompt text of the input-field of the ComboBox.<br>
   * Calling this more than once will overwrite the prompt text set by the last call.
   *
   * @param text text to be shown as a prompt in the ComboBox-field of the combo-box
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T promptText(@NotNull String text) {
    promptText = Text.of(text);
    return (T) this;
  }

  /**
   * Set the prompt text of the input-field of the ComboBox.<br>
   * Calling this more than once will overwrite the prompt text set by the last call.
   *
   * @param promptText text to be shown as a prompt in the ComboBox-field of the combo-box
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T promptText(@NotNull Text promptText) {
    this.promptText = promptText;
    return (T) this;
  }

  /**
   * Set the label of the ComboBox.<br>
   * Calling this more than once will overwrite the label set by the last call.
   *
   * @param text a plain text to be used as a label
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T label(@NotNull String text) {
    label = RichText.of(text);
    return (T) this;
  }

  /**
   * Set the label of the ComboBox.<br>
   * Calling this more than once will overwrite the label set by the last call.
   *
   * @param label a rich-text to be used as a label
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T label(@NotNull RichText label) {
    this.label = label;
    return (T) this;
  }

  /**
   * Set whether the value of the created ComboBox should be updated with every new value in the Projection (it will be in sync with Model changes)
   * or if the value should be only updated with every user triggered change in the Projection (it will be NOT in sync with Model changes).<br>
   * @param syncValueWithModel default is true
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public final T syncValueWithModel(boolean syncValueWithModel) {
    this.syncValueWithModel = syncValueWithModel;
    return (T) this;
  }

  /**
   * Allows multi-selection for the combo-box.
   *
   * @param additionalSelectionConsumer implements the logic to add an additionally selected element to the combo-box's selection.
   */
  @SuppressWarnings("unchecked")
  @Contract("_ -> this")
  public T enableMultiSelection(@NotNull AdditionalSelectionConsumer <E> additionalSelectionConsumer) {
    this.additionalSelectionConsumer = additionalSelectionConsumer;
    return (T) this;
  }
  /**
   * Create an instance of the ComboBox with the specified configuration.
   *
   * @return the newly created ComboBox
   */
  public final ComboBox<E> build() {
    final ComboBox<E> comboBox = doBuild();
    if (promptText != null) {
      comboBox.promptText.set(promptText);
    }
    if (label != null) {
      comboBox.label.set(IList.of(label));
    }
    return comboBox;
  }

  /**
   * Create an instance of the specific ComboBox type.<br>
   * <b>For internal use only!</b>
   */
  protected abstract ComboBox<E> doBuild();

  @Nullable protected E value;
  @Nullable protected Projector<E, ListViewElement> valueProjector;
  @Nullable protected ComboBoxValidator<E> validator;
  @Nullable protected SearchHandler<E> searchHandler;
  @Nullable protected Text promptText;
  @Nullable protected RichText label;
  protected boolean syncValueWithModel = true;
  @Nullable protected AdditionalSelectionConsumer<E> additionalSelectionConsumer;
}
