// Stand-in for com.calnolio.document.attribute: where a window is on the screen.
package com.calnolio.document.attribute;

import com.calnolio.document.attribute.px.PxBounds;

import org.jetbrains.annotations.NotNull;

public final class WindowBounds {

	public final @NotNull PxBounds boundsOnScreen;

	private WindowBounds(@NotNull PxBounds boundsOnScreen) {
		this.boundsOnScreen = boundsOnScreen;
	}

	public static @NotNull WindowBounds of(@NotNull PxBounds boundsOnScreen) {
		return new WindowBounds(boundsOnScreen);
	}

	public @NotNull WindowBounds withBoundsOnScreen(@NotNull PxBounds boundsOnScreen) {
		return of(boundsOnScreen);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof WindowBounds w && w.boundsOnScreen.equals(boundsOnScreen);
	}

	@Override
	public int hashCode() {
		return boundsOnScreen.hashCode();
	}

	@Override
	public String toString() {
		return "WindowBounds" + boundsOnScreen;
	}
}
