/*
 * Checks that ObjectToObjectLink.newInstance builds one link of the requested class per role-B
 * object, joining it to the shared role A. prePersist then copies both roles' oids into the link's
 * id fields.
 */
package io.github.renbetra.core.model.link;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import io.github.renbetra.core.model.people.account.RoleAccountLink;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserRole;

class ObjectToObjectLinkTest {

	@Test
	@SuppressWarnings("rawtypes")
	void newLinksJoinTheRolesAndTakeTheirOidsAsKey() {
		UserRole role = new UserRole();
		role.setOid(3L);
		UserAccount first = new UserAccount();
		first.setOid(5L);
		UserAccount second = new UserAccount();
		second.setOid(6L);

		// Links come back in the order of the role-B list, so index 1 is the link to the second
		// account.
		List<ObjectToObjectLink> links = ObjectToObjectLink.newInstance(role, List.of(first, second), RoleAccountLink.class);
		assertEquals(2, links.size());
		RoleAccountLink link = (RoleAccountLink) links.get(1);
		assertSame(role, link.getRoleA());
		assertSame(second, link.getRoleB());

		// The role ids are only filled at prePersist: 3 from the role and 6 from the second
		// account.
		link.prePersist();
		assertEquals(3L, link.getRoleAId());
		assertEquals(6L, link.getRoleBId());

		// a link class needs a public no-argument constructor
		assertThrows(IllegalArgumentException.class, () -> ObjectToObjectLink.newInstance(role, first, ObjectToObjectLink.class));
	}
}
