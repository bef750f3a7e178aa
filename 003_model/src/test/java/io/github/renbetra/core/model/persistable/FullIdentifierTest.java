/*
 * Checks that a full identifier is the oid, a colon and the class name, and that
 * CompositeForeignKey parses one back into its id and class. A key built from no object holds
 * neither.
 */
package io.github.renbetra.core.model.persistable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import io.github.renbetra.core.model.api.composite.StandardContainer;

class FullIdentifierTest {

	@Test
	void fullIdentifierIsOidAndClassName() {
		StandardContainer container = new StandardContainer();
		// Without an oid, the part before the colon is empty.
		assertEquals(":io.github.renbetra.core.model.api.composite.StandardContainer", container.getFullIdentifier());

		container.setOid(12L);
		assertEquals("12:io.github.renbetra.core.model.api.composite.StandardContainer", container.getFullIdentifier());
	}

	@Test
	void compositeForeignKeyRoundTripsAFullIdentifier() {
		StandardContainer container = new StandardContainer();
		container.setOid(12L);
		String fullId = container.getFullIdentifier();

		// Parsing "12:...StandardContainer" gives oid 12 and the class, and rebuilds the same
		// string.
		CompositeForeignKey parsed = new CompositeForeignKey(fullId);
		assertEquals(12L, parsed.getIdentifier());
		assertEquals(StandardContainer.class, parsed.getDomainClazz());
		assertEquals(fullId, parsed.getReferencedFullIdentifier());
		assertEquals(fullId, new CompositeForeignKey(container).getReferencedFullIdentifier());

		// The cast chooses the IPersistable constructor, because a bare null would match the
		// String constructor too.
		CompositeForeignKey empty = new CompositeForeignKey((IPersistable) null);
		assertNull(empty.getDomainClass());
		assertNull(empty.getIdentifier());
	}
}
