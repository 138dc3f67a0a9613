/*
 * Renders a MenuTitle as one centred text sprite inside a horizontal box layout. The constructor
 * builds the sprite from the current text and style. Install subscribes update to text changes,
 * uninstall removes that subscription, and update copies the text and style onto the sprite.
 */
package com.calnolio.component.control.menu._internal;

import com.calnolio.component.control.menu.MenuTitle;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.layout.LayoutManager;

public final class MenuTitleProjection extends ComponentProjection<HBoxLayout, MenuTitle> {

    private final TextSprite textSprite;

    public MenuTitleProjection(LayoutManager layoutManager, MenuTitle source) {
        super(
            false, false,
            source.node(),
            (projection) -> {
                return HBoxLayout.of(
                    layoutManager,
                    projection.source().view,
                    projection.target()
                );
            })
        ;

        this.textSprite = new TextSprite(
            this.target(),
            this.source().text.get(),
            this.textStyle()
        );

        // Inject sprites into layout
        layout.children().inject(
            this.textSprite
        );

        // Mark flexible elements
        layout.setFlexible(textSprite);

        // Together with the flexible marking above, this keeps the text centred in whatever width
        // the layout gives the sprite.
        textSprite.setHAlignPref(HAlign.CENTER);
    }

    @Override
    protected void install() {
        super.install();

        source().text.onChanged(callUpdate());
    }

    @Override
    protected void uninstall() {
        super.uninstall();

        source().text.offChanged(callUpdate());
    }

    @Override
    protected void update() {
        textSprite.setText(source().text.get());
        // The style is refreshed as well, so any call to update also picks up style changes, not
        // only text edits.
        textSprite.setTextStyle(this.textStyle());
    }

}
