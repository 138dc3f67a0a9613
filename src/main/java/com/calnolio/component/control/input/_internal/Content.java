package com.calnolio.component.control.input._internal;

import com.calnolio.base.numeric.Numerics;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.FacelessBeamableValue;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.string.UnicodeCategory;
import com.calnolio.base.sugar.Checks;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.clipboard.Clipboard;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Content of an {@link Input} component, representing the {@link #text} held
 * by the component and the current selection.
 *
 * @param <CONTENT> type of this content
 */
@EnhancedBySuperJava
public abstract class Content<CONTENT extends Content<CONTENT>>
    extends FacelessBeamableValue {

  /**
   * Module id 779 and type id 4385 must match the Content case in _ScottysAgent.load, which splits
   * the beam id back into these two numbers.
   */
  public static final BeamInfo<Content> BEAM_INFO = BeamInfo.ofAbstract(Content.class, 779, 4385);

  /**
   * Intrinsic text held by the component.
   */
  public final @NotNull Text text;

  /**
   * Index of one end of the selection.
   */
  public final int from;

  /**
   * Index of the second end of the selection. Also corresponds to
   * the character right after the caret.
   */
  public final int caret;

  @EnhancedBySuperJava
  protected Content(@NotNull Text text, int from, int caret) {
    // The fields are set before the range checks. Both ends may equal len, so a caret behind the
    // last character is valid, and from may be greater than caret when the selection was made
    // leftwards.
    this.text = text;
    this.from = from;
    this.caret = caret;
    int len = text.length();
    Checks.checkArgument(from >= 0 && from <= len);
    Checks.checkArgument(caret >= 0 && caret <= len);
    BEAM_INFO.validate(this);
  }

  /**
   * Index of the first selected character.
   */
  public final int selectionStart() {
    return Numerics.minOf(from, caret);
  }

  /**
   * Index behind the last selected character.
   */
  public final int selectionEnd() {
    return Numerics.maxOf(from, caret);
  }

  /**
   * Length of the selection.
   */
  public final int selectionLength() {
    return selectionEnd() - selectionStart();
  }

  /**
   * Indication whether there is a selection.
   */
  public final boolean isSelectionPresent() {
    return selectionLength() > 0;
  }

  /**
   * Text before the selection.
   */
  public final @NotNull Text textBeforeSelection() {
    return Text.of(text.substring(0, selectionStart()));
  }

  /**
   * The selected text.
   */
  public final @NotNull Text selectedText() {
    return Text.of(text.substring(selectionStart(), selectionEnd()));
  }

  /**
   * The text after the selection.
   */
  public final @NotNull Text textAfterSelection() {
    return Text.of(text.substring(selectionEnd()));
  }

  /**
   * Check whether the caret is located behind the selection.
   * If there is no selection, returns {@code false}.
   */
  public final boolean isCaretAfterSelection() {
    // When no selection is present from equals caret, so this is false. It is also false when the
    // caret is the left end of the selection.
    return caret > from;
  }

  // ============================= Movable =============================

  /**
   * Move the caret left by one character.
   */
  public final @NotNull CONTENT left() {
    return moveLeft(1, false);
  }

  /**
   * Move the caret right by one character.
   */
  public final @NotNull CONTENT right() {
    return moveRight(1, false);
  }

  /**
   * Move the caret to the left end of the text.
   */
  public final @NotNull CONTENT first() {
    return collapseAt(0);
  }

  /**
   * Move the caret to the right end of the text.
   */
  public final @NotNull CONTENT last() {
    return collapseAt(text.length());
  }

  /**
   * Move the caret left by a semantic word, as seen fit.
   */
  public final @NotNull CONTENT wordLeft() {
    return moveWordLeft(false);
  }

  /**
   * Move the caret right by a semantic word, as seen fit.
   */
  public final @NotNull CONTENT wordRight() {
    return moveWordRight(false);
  }

  /**
   * Add the character left of the caret to the selection.
   */
  public final @NotNull CONTENT selectLeft() {
    return moveLeft(1, true);
  }

  /**
   * Add the character right of the caret to the selection.
   */
  public final @NotNull CONTENT selectRight() {
    return moveRight(1, true);
  }

  /**
   * Add the given number of characters left or right of the caret to the selection.
   */
  public final @NotNull CONTENT selectDistance(int distance) {
    if (distance == 0) {
      // moveLeft and moveRight reject a zero distance, so zero returns an unchanged rebuilt copy
      // instead.
      return withSelection(from, caret);
    } else {
      return distance > 0
          ? moveRight(distance, true)
          : moveLeft(-distance, true);
    }
  }

  /**
   * Select everything from the anchor to the caret to the first index of the text.
   */
  public final @NotNull CONTENT selectFirst() {
    return withSelection(from, 0);
  }

  /**
   * Select everything from the anchor to the caret to the last index of the text.
   */
  public final @NotNull CONTENT selectLast() {
    return withSelection(from, text.length());
  }

  /**
   * Select the word left of the caret. See {@link #wordLeft()} and {@link #selectRight()}
   * for details.
   */
  public final @NotNull CONTENT selectWordLeft() {
    return moveWordLeft(true);
  }

  /**
   * Select the word right of the caret. See {@link #wordRight()} and {@link #selectRight()}
   * for details.
   */
  public final @NotNull CONTENT selectWordRight() {
    return moveWordRight(true);
  }

  /**
   * Select the word at the given index in the text. See {@link #wordLeft()} and
   * {@link #selectWordRight()} for details.
   */
  public final @NotNull CONTENT selectWord(int position) {
    Checks.checkArgument(position >= 0 && position <= text.length());
    // A position right after a space in text that is not only spaces selects the preceding word,
    // the gap and the following word. In "ab cd" at 3, wordLeft goes to 0 and the two
    // selectWordRight calls reach 2 and then 5, which selects "ab cd". Otherwise the word around
    // the position is selected. In "  cd" at 2, the selection is 0 to 4.
    if (position > 0 && text.charAt(position - 1) == ' ') {
      boolean spaceOnly = true;
      for (int i=0; i<position; i++) {
        if (text.charAt(i) != ' ') {
          spaceOnly = false;
        }
      }
      if (!spaceOnly) {
        return select(position)
            .wordLeft()
            .selectWordRight()
            .selectWordRight();
      }
    }
    return select(position)
        .wordLeft()
        .selectWordRight();
  }

  /**
   * Create a selection everything that is starts from the left end of the text
   * and ends at its right end.
   */
  public final @NotNull CONTENT selectAll() {
    return withSelection(0, text.length());
  }

  /**
   * Move the caret and remove a selection, if any was present.
   */
  public final @NotNull CONTENT select(int position) {
    return withSelection(position, position);
  }

  /**
   * Create a selection between the two given indices.
   */
  public final @NotNull CONTENT select(int from, int caret) {
    return withSelection(from, caret);
  }

  // ============================= Editable =============================

  /**
   * Delete the currently selected range or the character right of the caret if
   * no selection is present.
   */
  public final @NotNull CONTENT delete() {
    if (isSelectionPresent()) {
      // With or without a selection the caret collapses at the left end of the removed range. With
      // no selection that is the caret itself.
      return replaceAt(
          selectionStart(),
          new char[][] {
              chars(0, selectionStart()),
              chars(selectionEnd(), text.length())
          }
      );
    } else if (caret < text.length()) {
      return replaceAt(
          selectionStart(),
          new char[][] {
              chars(0, caret),
              chars(caret + 1, text.length())
          }
      );
    }
    return (CONTENT) this;
  }

  /**
   * Delete the currently selected range or the character left of the
   * caret if no selection is present.
   */
  public final @NotNull CONTENT backSpace() {
    if (isSelectionPresent()) {
      return replaceAt(
          selectionStart(),
          new char[][] {
              chars(0, selectionStart()),
              chars(selectionEnd(), text.length())
          }
      );
    } else if (caret > 0) {
      // In "abcd" with the caret at 3, the result is "abd" with the caret at 2.
      return replaceAt(
          caret - 1,
          new char[][] {
              chars(0, caret - 1),
              chars(caret, text.length())
          }
      );
    }
    return (CONTENT) this;
  }

  /**
   * Create a copy of the currently selected text and append it to the
   * current selection. The copy becomes the new selection, with the caret at its end.
   * If no selection is present, nothing is done.
   */
  public final @NotNull CONTENT duplicate() {
    if (isSelectionPresent()) {
      // In "abcd" with 1..3 ("bc") selected, chars(0,3) plus chars(1,4) gives "abcbcd". The new
      // selection is 3..5, which covers the copy.
      return rebuild(
          selectionEnd(),
          selectionEnd() + selectionLength(), new char[][] {
              chars(0, selectionEnd()),
              chars(selectionStart(), text.length())
          }
      );
    }
    return (CONTENT) this;
  }

  /**
   * Copy the currently selected text to the {@link Clipboard}. Does nothing,
   * if no selection is present.
   */
  public final void copy() {
    if (isSelectionPresent()) {
      Cinema.current().clipboard().save(selectedText());
    }
  }

  /**
   * Cut the currently selected text, i.e. combine {@link #copy()} and {@link #delete()}.
   * If no selection is present, nothing is done.
   */
  public final @NotNull CONTENT cut() {
    if (isSelectionPresent()) {
      // The clipboard is written only when something is selected, so cut with no selection leaves
      // it untouched.
      Cinema.current().clipboard().save(selectedText());
      return delete();
    }
    return (CONTENT) this;
  }

  /**
   * Insert the given array after the caret and position the caret at the
   * end of the freshly pasted content. If a selection is present, the
   * currently selected chars will be deleted first.
   */
  public final @NotNull CONTENT insert(@NotNull char[] input) {
    Content<CONTENT> base = this;
    if (isSelectionPresent()) {
      base = base.delete();
    }
    // The caret lands behind the inserted chars. "abcd" with the caret at 2 and input "xy" gives
    // "abxycd" with the caret at 4. The input array passes through rebuild and is zero-filled
    // afterwards.
    return base.replaceAt(
        base.caret + input.length,
        new char[][] {
            chars(0, base.caret),
            input,
            base.chars(base.caret, base.text.length())
        }
    );
  }

  /**
   * Paste the value saved in the {@link Clipboard}, by a call to
   * {@link #insert(char[])}. If no text content is in the clipboard, nothing
   * is done.
   */
  public final @NotNull CONTENT paste() {
    Clipboard clipboard = Cinema.current().clipboard();
    @Nullable Text input = clipboard.loadAsText();
    if (input != null) {
      // The text is already loaded, so clearing the clipboard here does not affect what is
      // inserted.
      if (clearClipboardAfterPaste()) {
        clipboard.clear();
      }
      return insert(input.value.toCharArray());
    }
    return (CONTENT) this;
  }

  @Override
  public final String toString() {
    return "Content{text=" + text + ", from=" + from + ", caret=" + caret + '}';
  }

  /**
   * Subclasses override this to empty the clipboard after a successful paste.
   */
  protected boolean clearClipboardAfterPaste() {
    return false;
  }

  // ============================= Abstract =============================

  /**
   * Copy the content from the given range and return it.
   * @param from start index, inclusive
   * @param to end index, exclusive
   * @return copied characters, may be modified at will
   */
  protected abstract char[] chars(int from, int to);

  /**
   * Create a new instance.
   * @param from new from index
   * @param caret new caret, caller provides fair index position
   * @param copy defensive copy of {@link #text}, keep as is
   * @return new instance
   */
  protected abstract @NotNull CONTENT create0(int from, int caret, char[] copy);

  // ============================= Helpers =============================

  private @NotNull CONTENT collapseAt(int position) {
    return withSelection(position, position);
  }

  /**
   * Every call produces a new instance from a fresh copy of the whole text, even if the indices
   * are unchanged.
   */
  private @NotNull CONTENT withSelection(int from, int caret) {
    return rebuild(
        from,
        caret, new char[][] {
            chars(0, text.length())
        }
    );
  }

  private @NotNull CONTENT replaceAt(int caret, @NotNull char[] ... input) {
    return rebuild(caret, caret, input);
  }

  /**
   * Each input array is zero-filled after it is copied, so chars() must hand out fresh arrays and
   * callers must not reuse what they pass in.
   */
  private @NotNull CONTENT rebuild(int from, int caret, @NotNull char[] ... input) {
    int len = 0;
    for (char[] chars : input) {
      len += chars.length;
    }
    char[] copy = new char[len];
    int offset = 0;
    for (char[] buffer : input) {
      System.arraycopy(buffer, 0, copy, offset, buffer.length);
      Arrays.fill(buffer, (char) 0); // clear the current buffer
      offset += buffer.length;
    }
    // The copy is zero-filled right after create0 returns. An implementation must copy the
    // characters out rather than keep this array.
    CONTENT content = create0(from, caret, copy);
    Arrays.fill(copy, (char) 0); // clear the copy
    return content;
  }

  /**
   * Without selecting, an existing selection collapses to its left end and distance is ignored.
   * Otherwise the target is clamped at 0, so a caret at 1 moved by 3 lands at 0.
   */
  private CONTENT moveLeft(int distance /* > 0 */, boolean appliesSelect) {
    Checks.checkArgument(distance > 0);
    if (!appliesSelect && isSelectionPresent()) {
      return collapseAt(selectionStart());
    } else {
      int target = Numerics.atLeastZero(caret - distance);
      return withSelection(appliesSelect ? from : target, target);
    }
  }

  /**
   * Mirror of moveLeft: a selection collapses to its right end, and the target is clamped at
   * text.length().
   */
  private CONTENT moveRight(int distance /* > 0 */, boolean appliesSelect) {
    Checks.checkArgument(distance > 0);
    if (!appliesSelect && isSelectionPresent()) {
      return collapseAt(selectionEnd());
    } else {
      int target = Numerics.minOf(text.length(), caret + distance);
      return withSelection(appliesSelect ? from : target, target);
    }
  }

  private CONTENT moveWordLeft(boolean appliesSelect) {
    if (caret == 0) {
      return withSelection(appliesSelect ? from : caret, caret);
    }

    int pos = caret;

    // skip all preceding space
    while (pos > 0 && text.charAt(pos - 1) == ' ') {
      pos--;
    }
    // A word is a run of letters or digits, or else a run of the same character. In "a+++b" a
    // caret at 4 stops at 1.
    if (pos > 0) {
      char c = text.charAt(pos - 1);
      boolean isAlphaNumeric = UnicodeCategory.ofChar(c).isLetterOrDigit();
      do {
        pos--;
      } while (pos > 0 && (isAlphaNumeric
          ? UnicodeCategory.ofChar(text.charAt(pos - 1)).isLetterOrDigit()
          : text.charAt(pos - 1) == c
      ));
    }
    return withSelection(appliesSelect ? from : pos, pos);
  }

  private CONTENT moveWordRight(boolean appliesSelect) {
    if (caret == text.length()) {
      return withSelection(appliesSelect ? from : caret, caret);
    }

    int pos = caret;

    // skip all succeeding space
    while (pos < text.length() && text.charAt(pos) == ' ') {
      pos++;
    }
    // Same word rule as moveWordLeft, scanning rightwards after leading spaces.
    if (pos < text.length()) {
      char c = text.charAt(pos);
      boolean isAlphaNumeric = UnicodeCategory.ofChar(c).isLetterOrDigit();
      do {
        pos++;
      } while (pos < text.length() && (isAlphaNumeric
          ? UnicodeCategory.ofChar(text.charAt(pos)).isLetterOrDigit()
          : text.charAt(pos) == c
      ));
    }
    return withSelection(appliesSelect ? from : pos, pos);
  }

  @Override
  @GeneratedBySuperJava
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Comparing exact classes keeps instances of different subclasses unequal even when text and
    // indices match.
    if (o != null && getClass() == o.getClass()) {
      Content other = (Content) o;
      return Objects.equals(text, other.text) && from == other.from && caret == other.caret;
    }
    return false;
  }

  @Override
  @GeneratedBySuperJava
  public int hashCode() {
    return Objects.hash(text, from, caret);
  }

  @GeneratedBySuperJava
  protected Content(BeamableObjectReader reader, GenericReader[] readers) throws IOException {
    super(reader);
    // The read order text, from, caret must match the write order in $write.
    ValueReader valueReader = reader.position("text");
    text = (Text) valueReader.readBeamableParticle(Text.BEAM_INFO);
    from = valueReader.readInt();
    caret = valueReader.readInt();
    reader.validate(this, BEAM_INFO);
  }

  @GeneratedBySuperJava
  protected static void $write(Content content, ValueWriter writer, GenericWriter[] writers) throws IOException {
    writer.writeBeamableParticle(content.text).writeInt(content.from).writeInt(content.caret);
  }
}
