/*
 * Projects a Button by giving the shared button projection its text and icon, and keeps a tag in
 * the button's extras that marks its current type.
 */
package com.calnolio.component.control.button._internal;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.string.Qid;
import com.calnolio.component.control.button.Button;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.css.Extras;
import com.calnolio.document.layout.LayoutManager;

import java.util.function.Function;

public final class ButtonProjection extends AbstractButtonProjection<Button> {

    /**
     * Maps each Button.Type to the tag that marks that type in the extras.
     */
    private final Function<Button.Type, Qid> qidFunction;

    public ButtonProjection(LayoutManager context, Button source, Function<Button.Type, Qid> qidFunction) {
        super(context, source, false);
        this.qidFunction = qidFunction;
    }

    @Override
    RObject<RichText> getText() {
        return source().text;
    }

    @Override
    ROptional<Uri> getIcon() {
        return source().iconUri;
    }

    @Override
    protected void update() {
        // Removes the tag of every type and then adds only the current type's tag, so a change of
        // type leaves exactly one type tag; other tags in extras are kept.
        super.update();
        Extras extras = source().extras.get();
        for (Button.Type type : Button.Type.values()) {
            extras = extras.withoutTag(qidFunction.apply(type));
        }
        extras = extras.withTag(qidFunction.apply(source().type.get()));
        source().extras.set(extras);
    }

}
