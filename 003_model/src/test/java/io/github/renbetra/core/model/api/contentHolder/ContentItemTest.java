/*
 * Checks that populateFrom moves a replacement's name and content into an existing primary item
 * while keeping that item's own location object. The check also covers the replacement's
 * attachments, which arrive as new copies pointing back at the old item.
 */
package io.github.renbetra.core.model.api.contentHolder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import io.github.renbetra.core.model.api.contentHolder.ContentLocation.ContentLocationType;

class ContentItemTest {

	private static ContentItemPrimary primary(String name, byte[] content) {
		ContentItemPrimary item = new ContentItemPrimary();
		item.setName(name);
		ContentLocation location = new ContentLocation();
		location.setContent(content);
		location.setType(ContentLocationType.values()[0]);
		// Only the location's setter is called here; the test relies on it also setting the item's
		// location, since old.getLocation() reads it below.
		location.setContentItem(item);
		return item;
	}

	@Test
	void replacedPrimaryContentKeepsItsLocationAndCopiesAttachments() {
		ContentItemPrimary old = primary("old.txt", new byte[] { 1 });
		ContentLocation oldLocation = old.getLocation();
		ContentItemPrimary replacement = primary("new.txt", new byte[] { 2, 3 });
		ContentItemAttachment attachment = new ContentItemAttachment();
		attachment.setName("note.txt");
		replacement.addAttachment(attachment);

		// After this, the old item keeps its location, but the location now holds the
		// replacement's bytes {2, 3}.
		old.populateFrom(replacement);
		assertEquals("new.txt", old.getName());
		assertSame(oldLocation, old.getLocation());
		assertSame(old, oldLocation.getContentItem());
		assertArrayEquals(new byte[] { 2, 3 }, oldLocation.getContent());

		ContentItemAttachment copied = old.getAttachments().get(0);
		assertNotSame(attachment, copied);
		assertEquals("note.txt", copied.getName());
		// The copied attachment belongs to the old item, not to the replacement.
		assertSame(old, copied.getPrimaryContent());
	}
}
