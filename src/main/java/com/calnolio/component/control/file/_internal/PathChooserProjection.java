/*
 * Projects an AbstractFileSystemPathChooser's node as a horizontal box layout built from the
 * source's view and the target. The constructor then adds an extra-small folder icon sprite to
 * that layout's children.
 */
package com.calnolio.component.control.file._internal;

import com.calnolio.base.io.Uri;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.sprite.ImageSprite;
import com.calnolio.document.layout.LayoutManager;

final class PathChooserProjection extends ComponentProjection<HBoxLayout,
        AbstractFileSystemPathChooser> {
    private static final Uri folderIcon = Uri.ofResource("com.calnolio.document_resource", "folder_out.svg");

    PathChooserProjection(LayoutManager lm, AbstractFileSystemPathChooser comp) {
        super(false, false, comp.node(),
                p -> HBoxLayout.of(lm, p.source().view, p.target()));

        // This runs after super has built the layout through the factory lambda, so the icon is
        // injected into an HBox that already exists.
        layout.children().inject(new ImageSprite(target(), Image.ofIcon(folderIcon, IconSize.XS)));
    }
}
