/*
 * Projects a button-like control into sprites laid out in a horizontal box: an optional hook
 * shape, an optional icon and an optional rich text. The constructor fixes gap and alignment and,
 * when hooks are supported, places the shape sprite first. After install, changes to the text or
 * icon source call update, which adds, replaces or removes the text and icon sprites and tags the
 * control. stateChanged restyles whichever sprites exist from the current text style. Subclasses
 * supply the text and icon sources.
 */
package com.calnolio.component.control.button._internal;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.superjava.Open;
import com.calnolio.component.css.Tags;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.IconSprite;
import com.calnolio.document.cinema.projection.peer.sprite.RichTextSprite;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.css.Css;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.shape.Shape;

import org.jetbrains.annotations.Nullable;

abstract class AbstractButtonProjection<E extends Control> extends ComponentProjection<HBoxLayout, E> {

    /**
     * Per-state hook shape, re-read on each update; stays null when hooks are unsupported.
     */
    @Nullable
    private Stateful<Shape<?>> hook;

    @Nullable
    private final ShapeSprite shapeSprite;

    @Nullable
    private IconSprite iconSprite;

    @Nullable
    private RichTextSprite textSprite;

    AbstractButtonProjection(LayoutManager layoutManager, E component, boolean supportsHookAttribute) {
        super(false, false, component.node(), target ->
                HBoxLayout.of(layoutManager, target.source().view, target.target()));

        // Horizontal gap between sprites is half the standard gap, converted to pixels at the
        // display's dpi.
        layout.setHGap(Quantum.GAP_HALF.toPixel(dpi()));

        layout.setDefaultHAlign(HAlign.CENTER);
        layout.setDefaultVAlign(VAlign.MIDDLE);

        if (supportsHookAttribute) {
            hook = source().attributeValue(SystemAttributes.ATTRIBUTE_HOOK);
            shapeSprite = new ShapeSprite(target(), source().states, hook.defaultValue());
            // Injected while the children are empty, so the shape sits at index 0; icon insertion
            // in update depends on this.
            layout.children().inject(shapeSprite);
        } else {
            hook = null;
            shapeSprite = null;
        }
    }

    @Override
    protected final void install() {
        super.install();
        getText().onChanged(callUpdate());
        getIcon().onChanged(callUpdate());
    }

    @Override
    protected final void uninstall() {
        super.uninstall();
        getText().offChanged(callUpdate());
        getIcon().offChanged(callUpdate());
    }

    @Open(callSuperFirst = true)
    protected void update() {

        if (shapeSprite != null) {
            hook = source().attributeValue(SystemAttributes.ATTRIBUTE_HOOK);
        }

        RichText text = getText().get();
        @Nullable Uri icon = getIcon().getOrNull();

        // The tag tracks whether text is present, so styles can tell text-bearing buttons from
        // icon-only ones.
        if (text.isPresent()) {
            source().extras.set(e -> e.withTag(Tags.TAG_BUTTON_PRESENT_TEXT));
        } else {
            source().extras.set(e -> e.withoutTag(Tags.TAG_BUTTON_PRESENT_TEXT));
        }

        // The text sprite is dropped only for icon-only buttons; with neither text nor icon a text
        // sprite with the empty text is still kept.
        if (!text.isPresent() && icon != null) {

            if (textSprite != null) {
                layout.children().extract(textSprite);
                // Removed from both the layout and the target's sprites, so nothing keeps drawing
                // the old text.
                target().sprites.extract(textSprite);
                textSprite = null;
            }

        } else {
            if (textSprite == null) {
                textSprite = new RichTextSprite(target(), text);
                layout.children().inject(textSprite);
            }
            textSprite.setRichText(text);
        }

        if (icon == null) {

            if (iconSprite != null) {
                layout.children().extract(iconSprite);
                target().sprites.extract(iconSprite);
                iconSprite = null;
            }

        } else {

            // The icon is rendered at XS size in the text style's default fill color, so it
            // matches the label color.
            Image image = Image.ofIcon(icon, IconSize.XS, textStyle().fillColor.defaultColor());

            if (iconSprite == null) {
                iconSprite = new IconSprite(target(), image);
                // Index 1 places the icon after the hook shape, index 0 when there is none, so the
                // icon always comes before the text: [shape, icon, text].
                layout.children().injectAt(shapeSprite != null ? 1 : 0, iconSprite);
            } else {
                iconSprite.setImage(image);
            }

            iconSprite.setPrefWidthEqualsPrefHeight(source().attributeValue(SystemAttributes.ATTRIBUTE_ICON_PREFERRED_WIDTH_EQUALS_PREFERRED_HEIGHT));
        }
    }

    protected final void stateChanged() {

        PxTextStyle textStyle = textStyle();

        if (shapeSprite != null) {
            // Holds because the constructor and update both set hook whenever shapeSprite exists.
            assert hook != null;
            shapeSprite.setShape(hook.get(source().states));

            // Scales the hook with the font, e.g. a font twice the default size gives a shape
            // scale of 2.
            double fontFactor = textStyle.font.size / Css.DEFAULT_FONT.size.toDoublePixel(dpi());
            shapeSprite.setScale(fontFactor);

            shapeSprite.handleStateChanged();
        }
        if (textSprite != null) {
            textSprite.setTextStyle(textStyle);
        }
        if (iconSprite != null) {
            iconSprite.setFont(textStyle.font);

            // The image is rebuilt because the fill color can differ per state; iconSprite exists
            // only if the last update found an icon.
            Uri icon = getIcon().get(); // not null
            Image image = Image.ofIcon(icon, IconSize.XS, textStyle.fillColor.defaultColor());
            iconSprite.setImage(image);
        }
    }

    abstract RObject<RichText> getText();

    abstract ROptional<Uri> getIcon();

}
