/*
 * Lays out a region as one horizontal row: type icon, then content component, then close button.
 * The type sets a style tag and the icon, closeable controls the button's visibility, and content
 * can be swapped at runtime. The normal constructor builds the row and calls listen(). The
 * beam-reading constructor restores the properties, finds the existing icon views at row positions
 * 0 and 2 and calls listen() again. $write writes type, content and closeable in the order the
 * reader expects.
 */
package com.calnolio.component.control.message;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableEnum;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.control.message._internal.MessageStripProjection;
import com.calnolio.component.css.Tags;
import com.calnolio.component.view.IconView;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document_resource.IconUris;

import java.io.IOException;

/**
 * A simple horizontal layout for typically short messages.
 * Per default, a {@link MessageStrip} consists of a type icon, a message, and an optional close button.
 */
@EnhancedBySuperJava
public final class MessageStrip extends Region {

    /**
     * Serves beamId() and is checked at the end of both constructors.
     */
    public static final BeamInfo<MessageStrip> BEAM_INFO = BeamInfo.of(MessageStrip.class, 779, 5519);

    /*
     * Attributes
     */

    // none

    /*
     * Properties
     */

    public final WObject<Type> type;
    /**
     * Always the row's middle child; changing it replaces that child.
     */
    public final WObject<Component> content;
    public final WBoolean closeable;

    /*
     * Construction & Initialisation
     */

    public static MessageStrip of(final Type aType, final Text text, final boolean isClosable) {
        // Text is wrapped in a ParagraphView built from its value.
        return of(aType, ParagraphView.of(text.value), isClosable);
    }

    public static MessageStrip of(final Type aType, final Paragraph paragraph, final boolean isClosable) {
        return of(aType, ParagraphView.of(paragraph), isClosable);
    }

    public static MessageStrip of(final Type aType, final Component aContent, final boolean isClosable) {
        return new MessageStrip(aType, aContent, isClosable);
    }

    @EnhancedBySuperJava
    private MessageStrip(final Type aType, final Component aContent, final boolean isClosable) {
        // The property starts as INFORMATION and is then set. No listener exists yet, so the
        // type's tag is added directly two lines later.
        type = WObject.of(Type.INFORMATION);
        closeable = WBoolean.ofFalse();
        // initialize properties
        type.set(aType);
        presentTag(aType.tag);
        closeable.set(isClosable);
        // configure type icon
        final IconView typeIcon = IconView.of(aType.icon);
        // configure close button
        final IconView closeButton = IconView.of(Image.ofIcon(IconUris.URI_ICON_CLOSE, IconSize.XS, PropertyDefaults.COLOR_ICON_BLACK));
        // The close button is made focusable and always enabled, so it stays clickable.
        closeButton.presentTag(Tags.TAG_MESSAGE_STRIP_CLOSE_BUTTON);
        closeButton.focusable.set(true);
        closeButton.enabledPolicy.set(EnabledPolicy.ENABLED);
        // create actual layout and set to root
        final HBox layout = HBox.of(typeIcon, aContent, closeButton);
        layout.flexible.set(aContent);
        children0().inject(layout);
        // track & switch content
        content = WObject.of(aContent);
        // Called last, once every property field is assigned.
        listen(typeIcon, closeButton, layout);
        // validate
        BEAM_INFO.validate(this);
    }

    private void listen(final IconView typeIcon, final IconView closeButton, final HBox layout) {
        type.onChanged(e -> {
            // Removing the old tag before adding the new one leaves exactly one type tag on the
            // strip.
            absentTag(e.oldValue().tag);
            presentTag(e.newValue().tag);
            typeIcon.image.set(e.newValue().icon);
        });
        closeButton.onFire(e -> {
            /*
             * If a component owns this strip, clear the message strip there,
             * otherwise hide it.
             */
            final Component owner = messageStripOwnerOrNull();
            // A strip held by a component is removed through that owner; a standalone strip is
            // only hidden.
            if (owner != null) {
                owner.messageStrip.clear();
            } else {
                visible.set(false);
            }
        });
        // Bound, so the button's visibility always follows closeable.
        closeButton.visible.bindTo(closeable);
        content.onChanged(e -> {
            // Replacing at index 1 keeps the icon and close button in place.
            layout.children().replaceAt(1, e.newValue());
            layout.flexible.set(e.newValue());
        });
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
        return new MessageStripProjection(layoutManager, this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        // Adds no attributes beyond those of a plain region.
        return Region.COMPONENT_SUPPORTED_ATTRIBUTES;
    }

    /*
     * Beaming
     */

    @GeneratedBySuperJava
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected MessageStrip(final BeamableObjectReader reader) throws IOException {
        super(reader);
        // Fields are read in the order $write writes them: type, content, closeable.
        final ValueReader vr = reader.position("type");
        type = vr.readBeamable(WObject.class, r -> r.readBeamable(Type.class));
        content = vr.readBeamable(WObject.class, r -> r.readBeamable(Component.class));
        closeable = vr.readBeamable(WBoolean.class);
        // The row is not rebuilt; it is taken from the children already restored by the
        // superclass.
        final HBox layout = (HBox) children0().get(0);
        // Listeners and the binding are not beamed, so they are registered again on the restored
        // views.
        listen((IconView) layout.children().get(0), (IconView) layout.children().get(2), layout);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final MessageStrip beamable, final ValueWriter v) throws IOException {
        Region.$write(beamable, v);
        // The region's data is written first, then type, content and closeable, matching the
        // reader's order.
        v.writeBeamable(beamable.type, (w, value) -> w.writeBeamable((Beamable) value))
                .writeBeamable(beamable.content, (w, value) -> w.writeBeamable((Beamable) value))
                .writeBeamable(beamable.closeable);
    }

    /*
     * Beaming Datatypes
     */

    /**
     * Type defines the semantic meaning of this {@link MessageStrip}.
     */
    @EnhancedBySuperJava
    public enum Type implements BeamableEnum {

        /**
         * Each constant pairs a style tag with an icon address and an icon color.
         */
        INFORMATION(Tags.TAG_MESSAGE_STRIP_INFORMATION, IconUris.URI_ICON_INFORMATION_OUTLINE, PropertyDefaults.COLOR_INFORMATION),
        WARNING(Tags.TAG_MESSAGE_STRIP_WARNING, IconUris.URI_ICON_ALERT_OUTLINE, PropertyDefaults.COLOR_WARNING),
        ERROR(Tags.TAG_MESSAGE_STRIP_ERROR, IconUris.URI_ICON_ALERT_CIRCLE_OUTLINE, PropertyDefaults.COLOR_ERROR),
        SUCCESS(Tags.TAG_MESSAGE_STRIP_SUCCESS, IconUris.URI_ICON_CHECK_BOX_OUTLINE, PropertyDefaults.COLOR_SUCCESS);

        private final Qid tag;
        private final Image icon;

        Type(final Qid aTag, final Uri iconUri, final Color iconColor) {
            this.tag = aTag;
            // Each constant builds its icon once, at size S.
            this.icon = Image.ofIcon(iconUri, IconSize.S, iconColor);
        }

        public static final BeamInfo<Type> BEAM_INFO = BeamInfo.ofEnum(Type.class, 779, 5518);

        @GeneratedBySuperJava
        @Override
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }


    }

}
