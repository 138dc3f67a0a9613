/*
 * Adds a header with search and custom actions to a tree combo-box popup. init takes the callback
 * from the owning controller and, when a search handler or extra actions exist, wraps the popup
 * content in a BorderPane with a header row on top. Search text lives in one optional string;
 * typing, backspace and escape change it, and each change is passed to the callback to select or
 * clear matches while the field shows a valid or invalid state. Hiding the popup removes the
 * listener and drops the callback and root pane, so init must run again for the next opening.
 */
package com.calnolio.component.control.combobox._internal;

import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.string.Text;
import com.calnolio.component.container.base.BorderPane;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window.PopupMenuRootPane;
import com.calnolio.component.control.combobox.SearchHandler;
import com.calnolio.component.css.Actions;
import com.calnolio.component.css.States;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.locale.Locale;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Controller implementing functionality for Search and additional Actions for drop-down lists of tree combo-boxes.<br>
 * <b>For internal use only!</b>
 */
public final class ActionController<E> {

  /** Create an instance for the {@link ActionController ActionController}.<br>
   * <b>For internal use only!</b>
   */
  ActionController(@Nullable SearchHandler<E> searchHandler) {
    this.searchHandler = searchHandler;
  }

  /**
   * Initialize search-field, header and action components for the root-pane.
   * @param rootPane The popup menu's root pane container
   * @param actionCallback A supplier with the {@link ActionEnabledComboBoxController.ActionCallback ActionCallback}, which is needed for the {@link ActionController} to communicate with the {@link ActionEnabledComboBoxController}
   */
  public void init(
      @NotNull PopupMenuRootPane rootPane,
      @NotNull Supplier<ActionEnabledComboBoxController.ActionCallback<E>> actionCallback
      ) {
    // The callback is stored before the early return, so it is kept even when no header is built.
    callback = actionCallback.get();

    // With neither search nor custom actions there is nothing to add, and the popup content stays
    // as it is.
    if (searchHandler == null && !callback.hasAdditionalActions()) {
      return;
    }

    this.popupRoot = rootPane;

    // The current content is read first because it becomes the center of the new layout at the
    // end.
    final Component content = rootPane.content.get();
    final HBox headerSearch = HBox.of();
    headerSearch.presentTag(Tags.TAG_COMBO_BOX_HEADER_PANE);

    // If search handler was set
    if (searchHandler != null) {

      final TextView searchField = TextView.of();
      searchField.presentTag(Tags.TAG_COMBO_BOX_SEARCH_FIELD);
      searchField.setLabel(Locale.translate_en("Search"));
      // An empty search string shows the placeholder prompt; any other string is shown as typed.
      searchField.text.bindTo(searchText.mapToObject(s -> s.isEmpty() ? Text.of(Locale.translate_en("[Your search term]")) : Text.of(s), Text.of(Locale.translate_en("[Your search term]"))));

      headerSearch.children().inject(searchField);
      headerSearch.flexible.set(searchField);

      // Key actions are registered only when searching is possible, since every one of them works
      // on the search text.
      injectActions(content);

      final Consumer<OptionalChangeEvent> onSearchChange = evt -> {
        // The callback is null after the popup has closed, so late changes are ignored.
        if (callback != null) {
          if (!evt.isNewValuePresent()) {
            searchField.states.absent(States.STATE_COMBO_BOX_SEARCH_INVALID);
            searchField.states.absent(States.STATE_COMBO_BOX_SEARCH_VALID);
            callback.clearSearch();
          } else if (!((String) evt.newValue()).isEmpty()) {
            if (callback.select((String) evt.newValue(), searchHandler)) {
              searchField.states.absent(States.STATE_COMBO_BOX_SEARCH_INVALID);
              searchField.states.present(States.STATE_COMBO_BOX_SEARCH_VALID);
            } else {
              searchField.states.absent(States.STATE_COMBO_BOX_SEARCH_VALID);
              searchField.states.present(States.STATE_COMBO_BOX_SEARCH_INVALID);
            }
          } else { // We now have ""
            searchField.states.absent(States.STATE_COMBO_BOX_SEARCH_INVALID);
            searchField.states.absent(States.STATE_COMBO_BOX_SEARCH_VALID);
            callback.clearSearch();
          }
        }
      };

      searchText.onChanged(onSearchChange);

      rootPane.window.visible().onChanged(evt -> {
        if (evt.isFalse()) { // The popup was closed -> clean up search text field and remove listener
          // The listener is removed before the text is cleared, so the clearing does not reach the
          // callback.
          searchText.offChanged(onSearchChange);
          searchText.clear();
          callback = null;
          this.popupRoot = null;
        }
      });

      // Typing into the popup content starts or extends the search text
      content.onTextInput(textInputEvt -> {
        final String newInput = textInputEvt.text().value;
        // A search starts only with non-blank input, but once started every input is appended. For
        // example, " " alone is ignored, "a" starts "a", and a following " " gives "a ". Unhandled
        // input stays unconsumed.
        if (searchText.isNull()&&
            !newInput.trim().isEmpty()) {
          searchText.set(newInput);
          textInputEvt.consume();
        } else if (searchText.isPresent()) {
          searchText.set(s -> s + newInput);
          textInputEvt.consume();
        }
      });
    }
    if (callback != null && callback.hasAdditionalActions()) {
      // Without a search field, an empty flexible box takes its place so the action box still
      // follows a flexible slot.
      if (searchHandler == null) {
        final HBox header = HBox.of();
        headerSearch.children().inject(header);
        headerSearch.flexible.set(header);
      }
      final HBox additionalActionComponent = HBox.of();
      headerSearch.children().inject(additionalActionComponent);
      callback.addAdditionalActions(additionalActionComponent);
    }
    // Insert header (with search and custom action components) above the rest of the popup content
    final BorderPane rootLayout = BorderPane.of();
    rootLayout.top.set(headerSearch);
    rootLayout.center.set(content);
    rootPane.content.set(rootLayout);
  }

  /**
   * Absent means no search is running. The change listener treats an empty string the same as
   * absent.
   */
  @NotNull private final WOptional<String> searchText = WOptional.of();
  @Nullable private final SearchHandler<E> searchHandler;
  @Nullable private ActionEnabledComboBoxController.ActionCallback<E> callback;
  /**
   * Set only when a header is built; escape uses it to hide the popup.
   */
  @Nullable private PopupMenuRootPane popupRoot;

  public void injectActions(@NotNull Component content) {
    // Up and down move through matches only while search text is non-empty; otherwise the event
    // stays unconsumed.
    content.actions.inject(Actions.GO_DOWN, evt -> {
      if (searchText.isPresent() && !searchText.get().isEmpty() && callback != null) {
        callback.traverseInPopup(searchText.get(), searchHandler, true);
        evt.consume();
      }
    });
    content.actions.inject(Actions.GO_UP, evt -> {
      if (searchText.isPresent() && !searchText.get().isEmpty() && callback != null) {
        callback.traverseInPopup(searchText.get(), searchHandler, false);
        evt.consume();
      }
    });
    // The first escape with text clears the search. Escape with no text hides the popup. The event
    // is consumed in both cases.
    content.actions.inject(Actions.SEARCH_ESCAPE, evt -> {
      if (searchText.isPresent() && !searchText.get().isEmpty()) {
        searchText.clear();
      } else {
        searchText.clear();
        if (popupRoot != null) {
          popupRoot.window.hide();
        }
      }
      evt.consume();
    });
    content.actions.inject(Actions.SEARCH_BACKSPACE, evt -> {
      if (searchText.isPresent()) {
        // A single remaining character clears the text instead of leaving "", so "ab" becomes "a"
        // and then absent.
        if (searchText.get().length() == 1) {
          searchText.clear();
        } else {
          searchText.set(s -> {
            assert s != null : "searchString.isPresent() was checked above";
            return s.substring(0, s.length() - 1);
          });
        }
        evt.consume();
      }
    });
    content.actions.inject(Actions.SEARCH_SPACE, evt -> {
      // Space is consumed only during a non-empty search, so it does not trigger its action while
      // typing.
      if (searchText.isPresent() && !searchText.get().isEmpty()) {
        evt.consume();
      }
    });
  }
}
