// Plain stand-in for the renderer: an in-memory system clipboard.
package com.calnolio.document.cinema.clipboard;

import com.calnolio.base.string.Text;
import org.jetbrains.annotations.Nullable;

public final class Clipboard {

	private @Nullable Text text;

	public void save(Text text) {
		this.text = text;
	}

	public @Nullable Text loadAsText() {
		return text;
	}

	public void clear() {
		text = null;
	}
}
