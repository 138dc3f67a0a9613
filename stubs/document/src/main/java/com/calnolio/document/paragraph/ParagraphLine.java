// Stand-in for com.calnolio.document.paragraph: a paragraph laid out as one line, split into lines by greedy word wrap.
package com.calnolio.document.paragraph;

import com.calnolio.base.collection.list.IList;
import com.calnolio.document.attribute.Paragraph;
import com.calnolio.document.attribute.Run;
import com.calnolio.document.attribute.px.PxFont;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.projection.peer.TextMetrics;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ParagraphLine {

	private static final Pattern WORD = Pattern.compile("\\S*\\s*");

	public final int ascent, strikeThroughOffset, advance, height;
	private final List<Word> words;

	private record Word(String text, TextMetrics metrics) {

		int advance(boolean last) {
			return metrics.advance(last ? text.stripTrailing() : text);
		}
	}

	private ParagraphLine(List<Word> words) {
		this.words = words;
		int a = 0, s = 0, w = 0, h = 0;
		for (int i = 0; i < words.size(); i++) {
			Word word = words.get(i);
			a = Math.max(a, word.metrics.ascent());
			s = Math.min(s, word.metrics.strikeThroughOffset());
			h = Math.max(h, word.metrics.height());
			w += word.advance(i == words.size() - 1);
		}
		ascent = a;
		strikeThroughOffset = s;
		advance = w;
		height = h;
	}

	public static @NotNull ParagraphLine of(@NotNull Paragraph paragraph, @NotNull PxTextStyle style,
		@NotNull Function<PxFont, TextMetrics> metrics, int dpi) {
		List<Word> words = new ArrayList<>();
		for (Run run : paragraph.runs) {
			TextMetrics m = metrics.apply(run.style.toTextStyle(style, dpi).font);
			Matcher matcher = WORD.matcher(run.text);
			while (matcher.find() && !matcher.group().isEmpty()) {
				words.add(new Word(matcher.group(), m));
			}
		}
		return new ParagraphLine(words);
	}

	public @NotNull IList<ParagraphLine> split(int width) {
		List<ParagraphLine> lines = new ArrayList<>();
		List<Word> line = new ArrayList<>();
		int used = 0;
		for (Word word : words) {
			if (!line.isEmpty() && used + word.advance(true) > width) {
				lines.add(new ParagraphLine(line));
				line = new ArrayList<>();
				used = 0;
			}
			line.add(word);
			used += word.advance(false);
		}
		if (!line.isEmpty()) {
			lines.add(new ParagraphLine(line));
		}
		return IList.ofAll(lines);
	}
}
