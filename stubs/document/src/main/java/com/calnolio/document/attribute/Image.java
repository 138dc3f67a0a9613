// Stand-in for com.calnolio.document.attribute: an image or a themed icon, loaded from a Uri at a requested size.
package com.calnolio.document.attribute;

import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Image implements DeeplyImmutableBeamable {

	public static final BeamInfo<Image> BEAM_INFO = BeamInfo.of(Image.class, 701, 102);

	public final @NotNull Size size;
	public final @NotNull Uri uri;
	public final @Nullable Color color;
	public final boolean disabled;

	Image(@NotNull Size size, @NotNull Uri uri, @Nullable Color color, boolean disabled) {
		this.size = size;
		this.uri = uri;
		this.color = color;
		this.disabled = disabled;
	}

	public static @NotNull Image of(@NotNull Size size, @NotNull Uri uri) {
		return new Image(size, uri, null, false);
	}

	public static @NotNull Image ofIcon(@NotNull Uri uri, @NotNull IconSize iconSize) {
		return ofIcon(uri, iconSize, null);
	}

	public static @NotNull Image ofIcon(@NotNull Uri uri, @NotNull IconSize iconSize, @Nullable Color color) {
		return new Image(Size.of(iconSize.size, iconSize.size), uri, color, false);
	}

	public @NotNull Image disabled() {
		return new Image(size, uri, color, true);
	}

	@Override
	public @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}
}
