// Stand-in for com.calnolio.document.attribute: the font size and fill of a run, relative to the surrounding text style.
package com.calnolio.document.attribute;

import com.calnolio.document.attribute.px.PxFont;
import com.calnolio.document.attribute.px.PxTextStyle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RunStyle {

	public enum RelativeSize {
		S(0.85);

		public final double factor;

		RelativeSize(double factor) {
			this.factor = factor;
		}
	}

	public static final RunStyle NONE = new RunStyle(null, null, null);

	final @Nullable RelativeSize relativeSize;
	final @Nullable Quantum size;
	final @Nullable Paint<?> fillColor;

	RunStyle(@Nullable RelativeSize relativeSize, @Nullable Quantum size, @Nullable Paint<?> fillColor) {
		this.relativeSize = relativeSize;
		this.size = size;
		this.fillColor = fillColor;
	}

	public static @NotNull Builder of() {
		return new Builder();
	}

	public @NotNull PxTextStyle toTextStyle(@NotNull PxTextStyle base, int dpi) {
		PxFont f = base.font;
		int px = size != null ? size.toPixel(dpi) : relativeSize != null ? (int) Math.round(f.size * relativeSize.factor) : f.size;
		return PxTextStyle.of(PxFont.of(f.family, px, f.weight, f.style, f.kerning),
			fillColor != null ? fillColor.toPxPaint(dpi) : base.fillColor, base.backgroundColor,
			base.decorationLine, base.decorationStyle, base.decorationColor);
	}

	public static final class Builder {

		private @Nullable RelativeSize relativeSize;
		private @Nullable Quantum size;
		private @Nullable Paint<?> fillColor;

		private Builder() {
		}

		public @NotNull Builder size(@NotNull RelativeSize relativeSize) {
			this.relativeSize = relativeSize;
			this.size = null;
			return this;
		}

		public @NotNull Builder size(@NotNull Quantum size) {
			this.size = size;
			this.relativeSize = null;
			return this;
		}

		public @NotNull Builder fillColor(@NotNull Paint<?> fillColor) {
			this.fillColor = fillColor;
			return this;
		}

		public @NotNull RunStyle build() {
			return new RunStyle(relativeSize, size, fillColor);
		}
	}
}
