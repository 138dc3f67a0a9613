/*
 * Forms the common base of menu entries, holding display text, an optional icon, the owning
 * component and an action id, and is drawn by MenuItemProjection. The text and icon passed to the
 * constructor act as sources rather than values. The item's own holders start empty, are bound to
 * those sources only while projecting is true, and are unbound when it turns false. The stream
 * constructor and $write handle text, icon, owner and actionId in that order, after the Control
 * state.
 */
package com.calnolio.component.control.menu._internal;

import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Control;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

/**
 * Base of the entries of a menu, such as menu buttons and sub menus.
 */
@EnhancedBySuperJava
public abstract class MenuItem extends Control {

    public static final BeamInfo<MenuItem> BEAM_INFO = BeamInfo.ofAbstract(MenuItem.class, 779, 4904);

    @EnhancedBySuperJava
    protected MenuItem(
        Component owner,
        Qid actionId,
        RObject<Text> text,
        ROptional<Image> icon
    ) {
        super(false);
        // Placeholders until projection starts, so before binding the item holds empty text and no
        // icon.
        this.text = WObject.of(Text.EMPTY);
        this.icon = WOptional.of();
        this.owner = owner;
        this.actionId = actionId;

        projecting.onChanged((event) -> {
            if (event.isTrue()) {
                // Binding here instead of in the constructor ties the item to its sources only
                // while it is being displayed.
                this.text.bindTo(text);
                this.icon.bindTo(icon);
            } else {
                // Releases the link to the caller's sources once projection stops.
                this.text.unbind();
                this.icon.unbind();
            }
        });

        BEAM_INFO.validate(this);
    }

    /**
     * Package-private, so MenuItemProjection, which is in the same package, can read the bound
     * text and icon.
     */
    final WObject<Text> text;

    final WOptional<Image> icon;

    /**
     * Component the item belongs to, stored as given and persisted with the item.
     */
    public final Component owner;

    public final Qid actionId;

    @Override
    protected final ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new MenuItemProjection(layoutManager, this);
    }

    /**
     * Component attributes plus the horizontal gap and shortcut style; it is protected so
     * subclasses can reach it.
     */
    protected static final SupportedAttributes MENU_ITEM_SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(
        SystemAttributes.ATTRIBUTE_H_GAP,
        SystemAttributes.ATTRIBUTE_SHORT_CUT_STYLE
    );

    @GeneratedBySuperJava
    protected MenuItem(BeamableObjectReader in) throws IOException {
        super(in);
        // One value reader positioned at "text" serves all four fields, which are read one after
        // another in the order $write emits them.
        ValueReader valueReader = in.position("text");
        this.text = valueReader.readBeamable(
            WObject.class,
            (elementReader) -> elementReader.readBeamableParticle(Text.BEAM_INFO)
        );
        this.icon = valueReader.readBeamable(
            WOptional.class,
            (elementReader) -> {
                return elementReader.readBeamable(Image.class);
            }
        );
        this.owner = valueReader.readBeamable(Component.class);
        this.actionId = valueReader.readBeamableParticle(Qid.BEAM_INFO);

        in.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(MenuItem instance, ValueWriter out) throws IOException {
        Control.$write(instance, out);

        out
            .writeBeamable(
                instance.text,
                (elementWriter, element) -> elementWriter.writeBeamableParticle((BeamableParticle) element)
            )
            .writeBeamable(
                instance.icon, (elementWriter, element) -> elementWriter.writeBeamable((Beamable) element)

            )
            .writeBeamable(instance.owner)
            .writeBeamableParticle(instance.actionId)
        ;
    }

}
