/*
 * Lays out exactly one sprite, given at construction, which always fills the whole viewport. The
 * forecast reports the viewport size as its preview size and places the sprite at the origin with
 * that size. Applying the forecast hands the box and clip to the sprite's view.
 */
package com.calnolio.component._internal;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxSize;
import com.calnolio.document.cinema.projection.peer.sprite.Sprite;
import com.calnolio.document.layout.Forecast;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractForecast;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/** @param <S> Any {@link Sprite} */
public final class SpriteLayout<S extends Sprite> extends AbstractLayout {

    public final S sprite;

    public SpriteLayout(LayoutManager layoutManager, WObject<View> displayedView, S sprite) {
        super(layoutManager, displayedView, null);

        this.sprite = sprite;
        // The sprite is registered as the only child, which matches the forecast, where it is the
        // only layoutable found or given bounds.
        children().inject(sprite);
    }

    @Override
    protected @NotNull Forecast createForecast(@NotNull PxSize viewPortSize) {
        // The preference is asked for with an empty size, not the viewport size, so it does not
        // depend on how large the viewport is.
        LayoutPref layoutPref = sprite.layoutPref(PxSize.EMPTY);
        return new AbstractForecast(this, viewPortSize, layoutPref) {
            @Override
            public @NotNull PxSize previewSize() {
                // The preview ignores the sprite's preference and is always exactly the viewport
                // size.
                return viewPortSize;
            }

            @Override
            public void apply(PxBounds box, PxBounds clip) {
                sprite.view().set(View.of(box, clip));
            }

            @Override
            public boolean containsChild(@NotNull Layoutable layEl) {
                return layEl == sprite;
            }

            @Override
            public @NotNull PxBounds computeUnscrolledBounds(@NotNull Layoutable layoutable) {
                // The match uses reference identity, and any other layoutable, including an equal
                // but distinct one, throws NoSuchElementException.
                if (layoutable == sprite)
                    return PxBounds.of(PxPoint.ORIGIN, viewPortSize());
                throw new NoSuchElementException("Unknown child: " + layoutable);
            }
        };
    }
}
