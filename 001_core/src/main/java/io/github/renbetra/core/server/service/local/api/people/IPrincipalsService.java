/*
 * Declares the operations on principals, grouped by the section comments into permissions, roles,
 * groups, search and accounts. Many reads come in pairs: one returns a whole List, and one takes a
 * PageRequest and returns a PageResult. Several mutators take either one account or a list. Roles
 * and groups are scoped to a Container. The membership of accounts in containers is managed by its
 * own methods, apart from roles and groups.
 */
package io.github.renbetra.core.server.service.local.api.people;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.people.account.Permission;
import io.github.renbetra.core.model.people.account.PermissionInstance;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.account.UserRole;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Set;

/**
 * Principals: permissions, roles, groups, accounts and their container membership.
 */
public interface IPrincipalsService {

	// permissions

	PageResult getAllPermissions(PageRequest pageRequest);

	/**
	 * Both createPermission and updatePermission declare VLVetoException as well as VLException.
	 */
	void createPermission(Permission permission) throws VLException, VLVetoException;

	void updatePermission(Permission transientperm) throws VLException, VLVetoException;

	// roles

	List<UserRole> getAllRoles(Container container);

	/**
	 * Overload of getAllRoles(Container) with a flag added; both return unpaged lists, and
	 * getAllRoles(Container, PageRequest) is the paged form.
	 */
	List<UserRole> getAllRoles(Container container, boolean withParent);

	/**
	 * Returns PermissionInstance values, the type that removePermissionsFromRole takes.
	 * addPermissionsToRole instead takes plain Permission values together with their target.
	 */
	List<PermissionInstance> getPermissionsOfRole(UserRole role);

	void createRole(UserRole role, Container container) throws VLVetoException, VLException;

	void deleteRole(UserRole role) throws VLException;

	/**
	 * Grants the permissions to the role, on a type path, a domain class or one instance.
	 */
	void addPermissionsToRole(UserRole role, List<Permission> permissions, String typePath, String domainClass,
			String instanceOid) throws VLVetoException, VLException;

	/**
	 * Takes the PermissionInstance values read by getPermissionsOfRole, not Permission values.
	 */
	void removePermissionsFromRole(UserRole role, List<PermissionInstance> permissions) throws VLException;

	// groups

	void createGroup(UserGroup group, UserGroup parent, Container container) throws VLVetoException, VLException;

	void deleteGroup(UserGroup group) throws VLVetoException, VLException;

	/**
	 * Paged counterpart of getUsersInGroup(UserGroup); only this form declares VLVetoException.
	 */
	PageResult getUsersInGroup(UserGroup group, PageRequest pageRequest) throws VLVetoException;

	boolean isUserMemberOfGroup(UserGroup group, UserAccount account);

	UserGroup getMasterGroupOfUser(Person person);

	UserGroup updateGroup(UserGroup groupToUpdate) throws VLVetoException, VLException;

	void removeUsersFromGroup(UserGroup group, List<UserAccount> users) throws VLVetoException, VLException;

	UserGroup getGroupByGroupName(String name);

	/**
	 * Same signature as IUserService.getAccountByLogin, so an account can be looked up by login
	 * through either service.
	 */
	UserAccount getAccountByLogin(String login);

	void addUsersInGroup(UserGroup group, UserAccount account) throws VLVetoException, VLException;

	void addUsersInGroup(UserGroup group, List<UserAccount> accounts) throws VLVetoException, VLException;

	UserRole getRoleByKey(Container container, String key);

	Permission getPermissionByName(String name);

	void addUserInRole(UserRole role, UserAccount account) throws VLVetoException, VLException;

	PageResult getAllRoles(Container ci, PageRequest pageRequest);

	List<UserGroup> getAllGroups(Container ci);

	PageResult getAllGroups(Container ci, PageRequest pageRequest);

	PageResult getAllGroupFetchChildren(UserGroup parent, PageRequest pageRequest);

	List<UserAccount> getUsersInGroup(UserGroup group);

	/**
	 * Adds one account to several roles; removeUserFromRoles takes the same arguments to take it
	 * out of them.
	 */
	void addUserInRole(List<UserRole> roles, UserAccount account) throws VLVetoException, VLException;

	void removeUserFromRoles(List<UserRole> roles, UserAccount account) throws VLVetoException, VLException;

	List<UserGroup> getRootGroups(Container containerInstance);

	// search

	List<UserAccount> searchAccountByLoginLike(String searchTerm);

	List<UserAccount> searchMemberByLoginLikeInContainer(String login, Container container);

	List<Container> getAllContainersMembership(UserAccount current);

	boolean isUserInContainer(String login, Container container);

	List<UserAccount> searchAccountByNameLike(String searchTerm);

	List<UserRole> searchRoleByNameLike(String searchTerm);

	UserRole updateRole(UserRole role) throws VLException, VLVetoException;

	List<Permission> searchPermissionByNameLike(String searchTerm);

	// accounts

	/**
	 * The account of the connected user.
	 */
	UserAccount currentUser();

	List<UserGroup> getGroupChildren(UserGroup group);

	/**
	 * These counts return a primitive long for the same scopes that getAllGroups and
	 * getUsersInGroup list.
	 */
	long countGroupsInContainer(Container container);

	long countUsersInGroup(UserGroup group);

	/**
	 * The party (person or organization) owning the account.
	 */
	Party getOwner(UserAccount current);

	/**
	 * Overload of getOwner that takes the account's id instead of the account.
	 */
	Party getOwner(Long userAccountId);

	Folder getRootFolder(UserAccount current);

	/**
	 * Returns permission names as a Set of strings, so each appears once, limited to the given
	 * container; getAllPermissionsOfUser takes no container.
	 */
	Set<String> getPermissionsOfUser(UserAccount account, Container container);

	Set<String> getAllPermissionsOfUser(UserAccount account);

	List<UserRole> rolesOfAccount(UserAccount current, Container container);

	/**
	 * Goes from a party to its account, the reverse of getOwner.
	 */
	UserAccount getAccountOf(Party party);

	/**
	 * Adding a membership may be vetoed, while removing one declares only VLException;
	 * getAllContainersMembership and isUserInContainer read the result.
	 */
	void addContainerMembership(UserAccount current, Container container) throws VLVetoException, VLException;

	void removeContainerMembership(UserAccount current, Container container) throws VLException;
}
