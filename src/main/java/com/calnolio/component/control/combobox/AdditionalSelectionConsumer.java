/*
 * Callback that receives the primary selection together with any additional selected elements.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.iterate.ObjectIterable;

@FunctionalInterface
public interface AdditionalSelectionConsumer<E> {

  void acceptAdditionalSelection(E primarySelected, ObjectIterable<E> additionalSelected);
}
