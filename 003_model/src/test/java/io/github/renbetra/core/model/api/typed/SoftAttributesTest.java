/*
 * Covers three helpers of soft attributes. A column mapper hands out free column numbers smallest
 * first and moves each used number out of the free list. Copying a type link forbids the copy and
 * gives it its own properties. An attribute wrapper reads a missing or null value as an empty
 * string.
 */
package io.github.renbetra.core.model.api.typed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SoftAttributesTest {

	@Test
	void columnsMapperHandsOutTheSmallestFreeColumnOnce() {
		SoftAttributesColumnsMapper mapper = new SoftAttributesColumnsMapper();
		// The list must be mutable, because useIndex removes numbers from it.
		mapper.setAllIndexes(new ArrayList<>(List.of(4, 2, 7)));

		// From the free numbers 4, 2 and 7 the smallest is 2; reading it does not use it up.
		int next = mapper.getNextIndex();
		assertEquals(2, next);
		mapper.useIndex(next);
		assertEquals(List.of(4, 7), mapper.getAllIndexes());
		assertEquals(List.of(2), mapper.getUsedIndexes());
		assertEquals(4, mapper.getNextIndex());

		// Using a number twice, or one that was never free such as 9, throws.
		assertThrows(RuntimeException.class, () -> mapper.useIndex(2));
		assertThrows(RuntimeException.class, () -> mapper.useIndex(9));

		mapper.useIndex(4);
		mapper.useIndex(7);
		assertFalse(mapper.hasFreeColumn());
		// With no free column left, getNextIndex returns -1.
		assertEquals(-1, mapper.getNextIndex());
	}

	@Test
	void linkCopyIsForbiddenAndOwnsCopiesOfTheProperties() {
		Type type = new Type();
		TypeSoftAttributeDefinitionLink link = new TypeSoftAttributeDefinitionLink();
		link.setRoleA(type);
		link.setRoleB(new SoftAttributeDefinition());
		link.setStatus(ColStatus.SETTED);
		link.setMappedColumnNumber(3);
		TypeSoftAttributeDefinitionLinkProperty property = new TypeSoftAttributeDefinitionLinkProperty();
		property.setAttributeName("mandatory");
		property.setAttributeValue(null);
		link.addTypeSoftAttributeLinkAttribute(property);

		// The copy is FORBIDEN and keeps column 3 and role A, but has no role B. Its one property
		// is a new object owned by the copy, with a null value turned into "". The original
		// property stays with the original link.
		TypeSoftAttributeDefinitionLink copy = link.copy();
		assertEquals(ColStatus.FORBIDEN, copy.getStatus());
		assertEquals(3, copy.getMappedColumnNumber());
		assertSame(type, copy.getRoleA());
		assertNull(copy.getRoleB());
		TypeSoftAttributeDefinitionLinkProperty copied = copy.getAttributes().iterator().next();
		assertEquals(1, copy.getAttributes().size());
		assertNotSame(property, copied);
		assertSame(copy, copied.getOwner());
		assertEquals("mandatory", copied.getAttributeName());
		assertEquals("", copied.getAttributeValue());
		assertSame(link, property.getOwner());
	}

	@Test
	void attributesWrapperSetsAndReadsValuesByName() {
		Map<String, ObjectAttribute> attributes = new HashMap<>();
		ObjectAttributesWrapper wrapper = new ObjectAttributesWrapper(attributes);
		wrapper.setValue("weight", "12");
		// Setting a name twice replaces the value, so weight reads 13.
		wrapper.setValue("weight", "13");
		wrapper.setValue("color", null);

		assertEquals("13", attributes.get("weight").getValue());
		assertTrue(wrapper.containsDefinition("color"));
		// A null value and a missing name both read as ""; only containsDefinition tells them
		// apart.
		assertEquals("", wrapper.getValue("color"));
		assertEquals("", wrapper.getValue("size"));
		assertFalse(wrapper.containsDefinition("size"));
	}
}
