/*
 * Walks the text once, buffering literal characters. It flushes them as a text run just before
 * each value run and once at the end, and checks that placeholders and embedded values match in
 * count.
 */
package com.calnolio.component.container.book._internal;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.io.sugar.DecodingException;
import com.calnolio.base.scotty.DeeplyImmutableBeamable;
import com.calnolio.component.container.book.paragraph.ParagraphView;

/**
 * Fills a {@link ParagraphView} from a text written in source code: literal text becomes text runs, each
 * "{}" takes the next embedded value as a value run, and "{{" / "}}" stand for a brace.
 */
public final class SourceCodeStringParser {

  private final ParagraphView view;
  private final String sourceCode;
  private final IList<DeeplyImmutableBeamable> embedded;

  public SourceCodeStringParser(ParagraphView view, String sourceCode, IList<DeeplyImmutableBeamable> embedded) {
    this.view = view;
    this.sourceCode = sourceCode;
    this.embedded = embedded;
  }

  public void parse() throws DecodingException {
    final StringBuilder text = new StringBuilder();
    int used = 0;
    for (int i = 0; i < sourceCode.length(); i++) {
      final char c = sourceCode.charAt(i);
      // Uses char 0 to mean no next character, so a brace at the very end counts as unpaired.
      final char following = i + 1 < sourceCode.length() ? sourceCode.charAt(i + 1) : 0;
      if (c == '{' && following == '}') {
        if (used == embedded.size()) {
          // Calls already made on the view are not undone when this throws.
          throw new DecodingException("placeholder at " + i + " has no value: " + sourceCode);
        }
        // Flushes pending text even when it is empty, so "{}" yields an empty text run, the value,
        // and another empty text run.
        view.text(text.toString());
        text.setLength(0);
        view.value(embedded.get(used++));
        i++;
      } else if ((c == '{' || c == '}') && following == c) {
        text.append(c);
        i++;
      } else if (c == '{' || c == '}') {
        throw new DecodingException("unpaired '" + c + "' at " + i + ": " + sourceCode);
      } else {
        text.append(c);
      }
    }
    // Too few values fail at the first placeholder without one; too many fail only here, after
    // every run but the last has reached the view.
    if (used != embedded.size()) {
      throw new DecodingException(embedded.size() + " values for " + used + " placeholders: " + sourceCode);
    }
    view.text(text.toString());
  }
}
