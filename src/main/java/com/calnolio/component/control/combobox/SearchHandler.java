/*
 * Decides whether an element matches a search term, and holds the English text for the search
 * field.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.document.locale.UIText;

@FunctionalInterface
public interface SearchHandler<E> {

  @UIText(UIText.Language.EN)
  String SEARCH = "Search";

  @UIText(UIText.Language.EN)
  String SEARCH_PROMPT = "[Your search term]";

  boolean matches(E element, String searchTerm);
}
