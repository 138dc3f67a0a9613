/*
 * Base for the behaviour behind one ComboBox: it opens the popup, populates it through a subclass
 * hook, and validates and stores a chosen value. A box attaches itself once, and comboBox() then
 * returns that box. showPopup builds a popup root pane, lets initializeRootPane fill it, records
 * when it closes, and ignores reopen requests within 200 ms of a close. choose either stores a
 * validated new value and hides the window, or keeps the window open and shows or prolongs a hint
 * tooltip.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.sugar.Checks;
import com.calnolio.base.time.InstantInMillis;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.container.window.TooltipShow;
import com.calnolio.component.control.Projection;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.Window;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ComboBoxController<E> {

  //# construction

  @NotNull
  protected final ComboBoxValidator<E> validator;

  /**
   * Time of the last popup close, read by showPopup's reopen guard; it starts at FIRST because no
   * close has been recorded yet.
   */
  private InstantInMillis lastClosed = InstantInMillis.FIRST;

  protected ComboBoxController(@NotNull ComboBoxValidator<E> validator) {
    this.validator = validator;
  }

  @Nullable
  private ComboBox<E> comboBox;

  /**
   * Non-null only while a hint tooltip is shown; the tooltip's end callback resets it.
   */
  @Nullable
  private TooltipShow hintTooltip;

  final ComboBoxController<E> attach(ComboBox<E> comboBox) {
    assert this.comboBox == null;
    this.comboBox = comboBox;
    return this;
  }

  //# implementation

  public abstract void install();

  public abstract void uninstall();

  public abstract void traverse(boolean forward);

  @NotNull
  protected final ComboBox<E> comboBox() {
    // Fails the state check if called before attach.
    Checks.checkState(comboBox != null);
    return comboBox;
  }

  /**
   * Populates the root pane with content to choose a value from. Handlers that close the root
   * pane's window should do so by calling {@link #choose(Window, Component, Object)} in order to
   * perform validation and store the chosen value.
   *
   * @param rootPane the root pane
   */
  protected abstract void initializeRootPane(@NotNull PopupMenuRootPane rootPane);

  @Nullable
  protected final Projection<ListViewElement> leadSelectionProjection() {
    return comboBox().leadSelectionProjection;
  }

  protected final void choose(Window window, @Nullable Component choosingComponent, @Nullable E value) {
    // A null choice or the current value skips validation and just closes. For example, picking
    // the already selected element hides the popup without firing a value change.
    if (value != null && !Objects.equals(comboBox().value.getOrNull(), value)) {
      ComboBoxValidator.Result result = validator.validate(value, ComboBoxValidator.Reason.NEW_VALUE);
      if (result.isOk()) {
        comboBox().value.set(value);
        window.hide();
      } else {
        // On failure the window stays open so the user can pick again, and the hint is anchored to
        // the choosing component.
        showHint(choosingComponent, result);
      }
    } else {
      window.hide();
    }
  }

  //# framework

  final void showDefaultPopup() {
    showPopup(comboBox());
  }

  final void showPopup(Component owner) {
    // guard against closing and immediately showing again the popup
    if (lastClosed.until(InstantInMillis.now()).total() < 200) {
      return;
    }

    PopupMenuRootPane rootPane = PopupMenuRootPane.of(owner, null);
    initializeRootPane(rootPane);

    // Only the false transition is recorded, so the guard measures from the moment the popup
    // actually hides.
    rootPane.window.visible().onChanged(event -> {
      if (event.isFalse()) {
        lastClosed = InstantInMillis.now();
      }
    });

    rootPane.window.show(Popup.ShowPolicy.UNDER_OWNER);
  }

  protected void showHint(Component context, @NotNull ComboBoxValidator.Result result) {
    // Callers must pass a failed result, because its failureComponent becomes the tooltip content.
    assert result.isFailed();

    // Repeated failures while a hint is visible extend that tooltip instead of stacking a second
    // one.
    if (hintTooltip != null) {
      hintTooltip.prolongate();
    } else {
      hintTooltip = TooltipShow.of(
          context,
          result.failureComponent(),
          TooltipShow.NO_DELAY, TooltipShow.DEFAULT_DURATION_IN_MS,
          () -> hintTooltip = null
      );
    }
  }
}
