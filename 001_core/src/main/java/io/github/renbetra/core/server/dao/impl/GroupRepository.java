/*
 * Reads user groups and their members through group-account links, in which roleA is the group and
 * roleB the account. membersOf builds the shared member query, which is used both as a plain list
 * and as a page through readPage. The other methods find a person's parentless group and check
 * that a name is free among the groups that share a parent.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.people.account.QGroupAccountLink;
import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.people.account.QUserGroup;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.server.dao.api.IGroupRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class GroupRepository implements IGroupRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<UserAccount> getUsersInGroup(UserGroup group) {
		QUserAccount account = QUserAccount.userAccount;
		// No ordering is set, so members come in whatever order the database returns.
		return membersOf(group, account).list(account);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getUsersInGroup(UserGroup group, PageRequest pageRequest) {
		QUserAccount account = QUserAccount.userAccount;
		// readPage counts this same member query first and then reads the requested page.
		return persistableRepository.readPage(membersOf(group, account), account, pageRequest);
	}

	/**
	 * The root group (one without parent) that the account of the person is member of.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public UserGroup getMasterGroupOf(Person person) {
		QGroupAccountLink link = QGroupAccountLink.groupAccountLink;
		QUserGroup group = QUserGroup.userGroup;
		QUserAccount account = QUserAccount.userAccount;
		// The owner is compared through a CompositeForeignKey built from the person. If the
		// account sits in several root groups, singleResult returns only one; if it sits in none,
		// it returns null.
		return persistableRepository.from(link).innerJoin(link.roleA, group).innerJoin(link.roleB, account)
				.where(account.owner.eq(new CompositeForeignKey(person)).and(group.parent.isNull())).singleResult(group);
	}

	/**
	 * Names are compared ignoring case: group names are stored capitalised.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean existGroupWithName(String name, UserGroup parent) {
		QUserGroup group = QUserGroup.userGroup;
		// A null parent means top-level groups, checked with isNull, because an equality test
		// never matches a NULL column.
		BooleanExpression sameParent = parent == null ? group.parent.isNull() : group.parent.eq(parent);
		// For example, "sales" finds a stored "Sales" under the same parent.
		return persistableRepository.from(group).where(group.name.equalsIgnoreCase(name).and(sameParent)).exists();
	}

	private JPQLQuery membersOf(UserGroup group, QUserAccount account) {
		QGroupAccountLink link = QGroupAccountLink.groupAccountLink;
		// The filter uses the roleAId column, so only the group's oid is needed. The inner join
		// drops links that have no matching account.
		return persistableRepository.from(link).innerJoin(link.roleB, account).where(link.roleAId.eq(group.getOid()));
	}
}
