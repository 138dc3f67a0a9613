/*
 * Defines how elements of type E turn into projections, with an optional mapper from element
 * updates to projection updates. The factories wrap a plain function, reuse the package's shared
 * toString projector, or build text list elements from a caller's string function. A null mapper,
 * which is the default, means no update mapping is supplied.
 */
package com.calnolio.component.control;

import com.calnolio.base.collection.Update;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Projector<E, COMPONENT extends Component> {

    static <E, COMPONENT extends Component> Projector<E, COMPONENT> of(@NotNull Function<@NotNull E, @NotNull Projection<COMPONENT>> projector) {
        return of(projector, null);
    }

    static <E, COMPONENT extends Component> Projector<E, COMPONENT> of(@NotNull Function<@NotNull E, @NotNull Projection<COMPONENT>> projector, @Nullable Function<@NotNull Update<E>, @NotNull Update<Projection<COMPONENT>>> updateMapper) {
        return new Projector<E, COMPONENT>() {

            @Override
            public @NotNull Projection<COMPONENT> project(@NotNull E object) {
                return projector.apply(object);
            }

            @Override
            public @Nullable Function<Update<E>, Update<Projection<COMPONENT>>> updateMapper() {
                return updateMapper;
            }
        };
    }

    static <E> Projector<E, ListViewElement> usingToString() {
        // The shared projector is typed for Object, so this cast is unchecked, but its project
        // accepts any object.
        return (Projector<E, ListViewElement>)Projection.toStringProjector;
    }

    static <E> Projector<E, ListViewElement> usingStringSupply(Function<E, String> stringSupply) {
        // This lambda supplies only project, so updateMapper stays null and the text view gets no
        // id.
        return object -> {
            TextView valueText = TextView.of(stringSupply.apply(object));
            return Projection.of(ListViewElement.of(valueText));
        };
    }

    @NotNull Projection<COMPONENT> project(@NotNull E object);

    default @Nullable Function<Update<E>, Update<Projection<COMPONENT>>> updateMapper() {
        return null;
    }

}
