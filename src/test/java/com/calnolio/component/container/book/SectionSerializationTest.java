/*
 * Sends a Section and a Chapter through roundTripExactly. It checks that the copy keeps its title,
 * its children and its rules for the flexible child, and that a Chapter comes back as a Chapter.
 */
package com.calnolio.component.container.book;

import com.calnolio.component.container.book.paragraph.ParagraphView;
import com.calnolio.component.view.TextView;
import org.junit.jupiter.api.Test;

import java.io.IOException;

import static com.calnolio.component.container.window.ComponentTreeSerializationTest.roundTripExactly;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class SectionSerializationTest {

	@Test
	void aReadSectionKeepsItsTitleAndItsFlexibleRuleAndChaptersReadBack() throws IOException {
		TextView flexible = TextView.of("flexible");
		Section section = Section.of("Title", flexible, TextView.of("other"));
		section.flexible.set(flexible);
		Section read = roundTripExactly(section);
		// The title text is read from the first run of the copied paragraph.
		assertEquals("Title", read.title.get().runs.get(0).text);
		assertEquals(2, read.children().size());
		// The copy still refuses a flexible child that is not one of its children.
		assertThrows(IllegalArgumentException.class, () -> read.flexible.set(TextView.of("stranger")));
		// Extracting the current flexible child clears the flexible in the copy too.
		read.children().extract(read.flexible.get());
		assertFalse(read.flexible.isPresent());
		assertEquals(Chapter.class, roundTripExactly(Chapter.of().headline(ParagraphView.of("headline"))).getClass());
	}
}
