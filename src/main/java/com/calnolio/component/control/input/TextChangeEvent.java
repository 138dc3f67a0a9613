/*
 * An event whose source is a TextInput and which carries a Text. The source is marked not-null,
 * but the text is not.
 */
package com.calnolio.component.control.input;

import com.calnolio.base.string.Text;
import com.calnolio.document.event.Event;

import org.jetbrains.annotations.NotNull;

public final class TextChangeEvent extends Event<TextInput> {
    public final Text text;

    public TextChangeEvent(@NotNull TextInput source, Text text) {
        super(source);
        this.text = text;
    }
}
