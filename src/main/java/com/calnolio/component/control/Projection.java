/*
 * Wraps a component built for a displayed element together with a teardown hook; the anonymous
 * subclasses made by the factories run an optional callback in destroy. It also holds the
 * package's shared projector, which puts an object's toString into a text view inside a list
 * element. That projector's update mapper rewrites the same text view from the component's visible
 * node.
 */
package com.calnolio.component.control;

import com.calnolio.base.collection.Update;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.component.control.listview.ListViewElement;
import com.calnolio.component.control.treeview.VisibleNode;
import com.calnolio.component.view.TextView;
import com.calnolio.document.element.component.Component;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Projection<COMPONENT extends Component> {

    public final COMPONENT component;

    public static <COMPONENT extends Component> Projection<COMPONENT> of(@NotNull COMPONENT component) {
        return of(component, null);
    }

    public static <COMPONENT extends Component> Projection<COMPONENT> of(@NotNull COMPONENT component, @Nullable Runnable onDestroy) {
        return new Projection<COMPONENT>(component) {
            @Override
            public void destroy() {
                // A null callback leaves destroy doing nothing, the same as the base class.
                if (onDestroy != null) {
                    onDestroy.run();
                }
            }
        };
    }

    protected Projection(COMPONENT component) {
        this.component = component;
    }

    public void destroy() {
    }

    static final Projector<Object, ListViewElement> toStringProjector = new Projector<Object, ListViewElement>() {

        @Override
        public @NotNull Projection<ListViewElement> project(@NotNull Object object) {
            TextView valueText = TextView.of(object.toString());
            // The id is what lets the update mapper find this text view again through lookup.
            valueText.setId(Qid.of("text"));
            return Projection.of(ListViewElement.of(valueText));
        }

        @Override
        public Function<Update<Object>, Update<Projection<ListViewElement>>> updateMapper() {
            // The returned update ignores the incoming element update and takes its text from the
            // visible node's node, not from the object first projected.
            return update -> projection -> {
                VisibleNode visibleNode = projection.component.visibleNode;
                // When no visible node is attached, the text is left unchanged.
                if (visibleNode != null) {
                    ((TextView) projection.component.lookup(Qid.of("text")))
                            .text.set(Text.of(visibleNode.node.toString()));
                }
            };
        }
    };

}
