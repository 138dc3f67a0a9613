package com.calnolio.component.control.combobox._internal;

import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.io.Uri;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.control.combobox.ComboBoxController;
import com.calnolio.component.control.combobox.ComboBoxValidator;
import com.calnolio.component.control.combobox.SearchHandler;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.PeerFireManager;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.KeyStroke;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Controller usable to get ComboBox information to participate in the Search functionality implemented by the {@link ActionController}.<br>
 * <b>For internal use only!</b>
 */
public abstract class ActionEnabledComboBoxController<E> extends ComboBoxController<E> {

  /**
   * A callback which is used by the {@link ActionController ActionController} to communicate with the ComboboxController.<br>
   * <b>For internal use only!</b>
   */
  public interface ActionCallback<E> {

    /**
     * Defines whether the {@link ActionCallback callback} supports the addition of custom actions or not.
     *
     * @return true, if the callback supports the addition of custom actions
     */
    boolean hasAdditionalActions();

    /**
     * Adds the action components to the given HBox.
     *
     * @param component HBox in the header of the combo-box popup receiving the action components.
     */
    void addAdditionalActions(HBox component);

    /**
     * Used internally to pass the current search text from the search text field to the search-handler.
     *
     * @param text current search text from the combo-box search.
     * @param handler search handler, which implements Search logic for leaf-elements.
     * @return true, if the search text matched
     */
    boolean select(String text, SearchHandler<E> handler);

    /**
     * Traverse through matching combo-box options using the search text extracted from the search text field.
     * @param text current search text from the combo-box search.
     * @param handler search handler, which implements Search logic for leaf-elements.
     * @param traverseDown direction of traversing the matching elements
     */
    void traverseInPopup(String text, SearchHandler<E> handler, boolean traverseDown);

    /**
     * Clear all information and selections from the combo-box search field.
     */
    default void clearSearch() {}

    /**
     * Set the current value.
     * @param currentValue current value or null if no current value exists.
     */
    default void setCurrentValue(E currentValue) {}
    /**
     * Adds a "Commit Multi-Selection" Button to the given box.
     * @param box to which the button will be added.
     * @param popupComponentSupplier supplier for the popup component receiving the commit key stroke.
     * @param match RBoolean to set the button's visibility.
     */
    static void addCommitMultiSelectionButton(HBox box, Supplier<Component> popupComponentSupplier, RBoolean match){
      final Button commitMultiSelectionButton = Button.of(Button.Type.PAGE_APPROVE, Uri.ofResource("com.calnolio.document_resource", "check.svg"));
      // The button does not take focus when pressed.
      commitMultiSelectionButton.focusable.set(false);
      // Visibility follows match only while the button is projected and is unbound once it is not.
      commitMultiSelectionButton.projecting.onChanged(it -> {
        if (it.isTrue()) {
          commitMultiSelectionButton.visible.bindTo(match);
        } else {
          commitMultiSelectionButton.visible.unbind();
        }
      });
      commitMultiSelectionButton.onFire(firing -> {
        // The supplier is asked at fire time, so it always yields the current popup component.
        final Component component = popupComponentSupplier.get();
        final ComponentProjection projection = InternalComponentTrojan.projection(component);
        // Without a projection nothing is fired.
        if (projection != null) {
          // A KeyStroke.down(null) interaction is fired on the popup component's target between
          // arm and release, and is handled as if that key stroke came from the popup itself.
          final PeerFireManager manager = projection.target().peer.get().fireManager();
          manager.arm(projection.target(), false);
          manager.fire(projection.target(), Interaction.ofKeyStroke(component, KeyStroke.down(null)));
          manager.release();
        }
      });
      box.children().inject(commitMultiSelectionButton);
    }
  }

  /**
   * Create an instance of this class.<br>
   * Implementing methods like {@link #doInitializeRootPane(PopupMenuRootPane) doInitializeRootPane} will later provide ActionCallbacks that can be used to affect the search logic.<br>
   * <b>For internal use only!</b>
   */
  protected ActionEnabledComboBoxController(@NotNull ComboBoxValidator<E> validator, @Nullable SearchHandler<E> searchHandler) {
    super(validator);
    // One ActionController per combo box controller; a null search handler means no search field
    // is built.
    this.actionController = new ActionController<>(searchHandler);
  }

  @Override
  protected final void initializeRootPane(@NotNull PopupMenuRootPane rootPane) {
    // doInitializeRootPane runs first, as the argument, so its content is in place before
    // ActionController reads and wraps it. This method is final so subclasses cannot skip that
    // setup.
    actionController.init(rootPane, doInitializeRootPane(rootPane));
  }

  /** Invoked by {@link #initializeRootPane(PopupMenuRootPane) initializeRootPane} before the search and action components are set up.<br>
   * <b>For internal use only!</b> */
  @NotNull
  protected abstract Supplier<@NotNull ActionCallback<E>> doInitializeRootPane(PopupMenuRootPane rootPane);

  /**
   * Kept accessible to subclasses, which may for example call injectActions on other content.
   */
  @NotNull protected final ActionController<E> actionController;
}
