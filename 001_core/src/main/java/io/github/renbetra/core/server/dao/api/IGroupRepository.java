package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * User groups and their members.
 */
public interface IGroupRepository {

	List<UserAccount> getUsersInGroup(UserGroup group);

	PageResult getUsersInGroup(UserGroup group, PageRequest pageRequest);

	UserGroup getMasterGroupOf(Person person);

	/**
	 * Whether the parent already has a child group with that name.
	 */
	boolean existGroupWithName(String name, UserGroup parent);
}
