// Plain stand-in for the renderer: pre-broken paragraph lines, placed by its view only.
package com.calnolio.document.cinema.projection.peer.sprite;

import com.calnolio.base.collection.list.IList;
import com.calnolio.document.attribute.ParagraphAlign;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.layout.LayoutPref;
import com.calnolio.document.paragraph.ParagraphLine;
import org.jetbrains.annotations.NotNull;

public final class ParagraphSprite extends Sprite {

	private IList<ParagraphLine> lines = IList.of();

	public ParagraphSprite(Target target) {
		super(target);
	}

	public void setParagraphLines(IList<ParagraphLine> lines) {
		this.lines = lines;
		invalidate();
	}

	public void setParagraphAlign(ParagraphAlign paragraphAlign) {
	}

	@Override
	protected @NotNull LayoutPref calcLayoutPref() {
		int width = 0, height = 0;
		for (ParagraphLine line : lines) {
			width = Math.max(width, line.advance);
			height += line.height;
		}
		return LayoutPref.of(width, height, lines.isPresent() ? lines.first().ascent : 0, 0);
	}
}
