/*
 * Builds a combo box whose choices come from an RList. It holds an optional projector and list
 * action handler alongside the base builder's settings, and hands all of them to a
 * ListComboBoxController in doBuild.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.list.RList;
import com.calnolio.component.control.Projector;
import com.calnolio.component.control.combobox._internal.AbstractComboBoxBuilder;
import com.calnolio.component.control.listview.ListActionEvent;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.listview._internal.ListComboBoxController;

import java.util.function.Consumer;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListComboBoxBuilder<E> extends AbstractComboBoxBuilder<E, ListComboBoxBuilder<E>> {

  public static <E> ListComboBoxBuilder<E> of(@NotNull RList<E> list) {
    return new ListComboBoxBuilder<>(list);
  }

  @NotNull
  private final RList<E> list;

  @Nullable
  private Consumer<ListActionEvent<E>> actionConsumer;

  private ListComboBoxBuilder(@NotNull RList<E> list) {
    super();
    this.list = list;
  }

  @Contract("_ -> this")
  public ListComboBoxBuilder<E> projector(@NotNull Projector<E, ListViewElement> valueProjector) {
    this.valueProjector = valueProjector;
    return this;
  }

  @Contract("_ -> this")
  public ListComboBoxBuilder<E> listActionHandler(@NotNull Consumer<ListActionEvent<E>> actionConsumer) {
    this.actionConsumer = actionConsumer;
    return this;
  }

  @Override
  protected ComboBox<E> doBuild() {
    // Without a projector, elements are shown via toString; the same projector renders both the
    // list entries and the combo box value.
    Projector<E, ListViewElement> valueProjector = this.valueProjector != null
        ? this.valueProjector
        : Projector.usingToString();
    // The action handler may still be null here; the validator is defaulted to one that accepts
    // everything.
    return ComboBox.of(
        value,
        new ListComboBoxController<>(
            list,
            valueProjector,
            actionConsumer,
            validator != null ? validator : ComboBoxValidator.none(),
            searchHandler,
            syncValueWithModel,
            additionalSelectionConsumer),
        valueProjector
    );
  }
}
