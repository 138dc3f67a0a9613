/*
 * Factory for substring-based search handlers.
 */
package com.calnolio.component.control.combobox;

import java.util.function.Function;

public final class SearchHandlers {

  private SearchHandlers() {
    // no instantiation
  }

  @SuppressWarnings("unchecked")
  public static <E> SearchHandler<E> usingToString() {
    // One shared handler serves every element type because it only calls toString.
    return (SearchHandler<E>) toStringMatcher;
  }

  public static <E> SearchHandler<E> usingStringSupply(Function<E, String> stringSupplier) {
    // Matching is case-sensitive: "Apple" does not match "apple", and every element matches the
    // empty term.
    return (e, searchTerm) -> stringSupplier.apply(e).contains(searchTerm);
  }

  private static final SearchHandler<?> toStringMatcher =
      (element, searchTerm) -> element.toString().contains(searchTerm);
}
