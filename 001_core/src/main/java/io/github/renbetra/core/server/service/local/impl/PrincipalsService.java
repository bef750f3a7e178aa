/*
 * Manages permissions, roles, groups, user accounts and container memberships over JPA, using
 * Querydsl queries run through the DAO locator. Relations between principals are stored as link
 * entities: role–permission, role–account, group–account and container–membership links, each with
 * a roleA and a roleB end. They are created and removed through the object-link service. Most
 * writes first reload the entity passed in, then apply changes to that persistent copy. Permission
 * keys granted to a role are filled-in templates stored as PermissionInstance rows, and user
 * permission lookups read those keys back through the role links. Group creation publishes events
 * before and after the save.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPASubQuery;
import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.Order;
import com.mysema.query.types.OrderSpecifier;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.ContainerMembershipLink;
import io.github.renbetra.core.model.api.composite.QContainer;
import io.github.renbetra.core.model.api.composite.QContainerMembershipLink;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.people.account.GroupAccountLink;
import io.github.renbetra.core.model.people.account.Permission;
import io.github.renbetra.core.model.people.account.PermissionInstance;
import io.github.renbetra.core.model.people.account.QGroupAccountLink;
import io.github.renbetra.core.model.people.account.QPermission;
import io.github.renbetra.core.model.people.account.QPermissionInstance;
import io.github.renbetra.core.model.people.account.QRoleAccountLink;
import io.github.renbetra.core.model.people.account.QRolePermissionLink;
import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.people.account.QUserGroup;
import io.github.renbetra.core.model.people.account.QUserRole;
import io.github.renbetra.core.model.people.account.RoleAccountLink;
import io.github.renbetra.core.model.people.account.RolePermissionLink;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.account.UserRole;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.model.people.person.QPerson;
import io.github.renbetra.core.model.people.person.eventing.PostCreateGroupEvent;
import io.github.renbetra.core.model.people.person.eventing.PreCreateGroupEvent;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.IObjectToObjectLinkService;
import io.github.renbetra.core.server.service.local.api.people.IPrincipalsService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Query;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring component registered under the name "PrincipalsService". It keeps no state of its own
 * beyond injected collaborators.
 */
@Component("PrincipalsService")
public class PrincipalsService implements IPrincipalsService {

	private final static Logger LOGGER = LoggerFactory.getLogger(PrincipalsService.class);

	/**
	 * DAO entry point behind every query here: persistableDao for generic reads and writes,
	 * objectLinkDao for link lookups and bulk link deletes, plus the group and contained DAOs.
	 */
	@Autowired
	private DAOLocator daoHelper;

	@Autowired
	private ServerProperties applicationConfiguration;

	/**
	 * Attaches new groups and membership links to their container.
	 */
	@Autowired
	private IContainedService cs;

	/**
	 * Publishes the pre- and post-creation events around saving a group.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;

	/**
	 * Link service used only to list the accounts at the far end of a group's account links.
	 */
	@Autowired
	private IObjectToObjectLinkService ols;

	/**
	 * Locator for sibling services: link creation and removal, container membership, and the
	 * re-entrant call into this service all go through it.
	 */
	@Autowired
	private CoreServicesLocator services;

	@Override
	public PageResult getAllPermissions(final PageRequest pageRequest) {
		// A page request is required; the DAO pages over every Permission row.
		Assert.notNull(pageRequest);
		return daoHelper.persistableDao().findAll(pageRequest, Permission.class);
	}

	/**
	 *
	 * @param permission
	 * @throws VLException
	 * @throws VLVetoException
	 */
	@Override
	public void createPermission(final Permission permission) throws VLException, VLVetoException {
		Assert.notNull(permission);

		// The veto fires only when an existing permission matches both the key and the name, each
		// compared ignoring case. A match on just one of them does not block the save.
		final QPermission qPermission = QPermission.permission;
		final boolean exist = daoHelper.persistableDao().from(qPermission)
				.where(qPermission.key.equalsIgnoreCase(permission.getKey())
						.and(qPermission.name.equalsIgnoreCase(permission.getName())))
				.exists();
		if (exist) { throw new VLVetoException("Permission with this key ro name already exist"); }

		daoHelper.persistableDao().saveAndFlush(permission);
	}

	@Override
	public void updatePermission(final Permission transientperm) throws VLException, VLVetoException {
		// Loads the stored permission and copies the incoming values onto it, so the uniqueness
		// count below checks the new key and name.
		final Permission persistent = daoHelper.persistableDao().refresh(transientperm);
		persistent.updateFrom(transientperm);

		final QPermission qPermission = QPermission.permission;
		// One match is tolerated because it can be this permission itself. Two or more means
		// another permission already has the same key and name pair, ignoring case.
		final long count = daoHelper.persistableDao().from(qPermission)
				.where(qPermission.key.equalsIgnoreCase(persistent.getKey())
						.and(qPermission.name.equalsIgnoreCase(persistent.getName())))
				.count();
		if (count > 1) { throw new VLVetoException("Permission with this key ro name already exist"); }

		daoHelper.persistableDao().mergeAndFlush(persistent);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<UserRole> getAllRoles(final Container container) {
		Assert.notNull(container);

		final QContainer containerInstance = QContainer.container;
		final QUserRole qRole = QUserRole.userRole;
		// Roles belong to a container through their ContainerInfo. The inner join keeps only roles
		// that have a container, the filter narrows them to the given one, and they are sorted by
		// name A to Z.
		final JPQLQuery query = daoHelper.persistableDao().from(qRole).innerJoin(qRole.containerInfo.container,
				containerInstance);
		query.where(qRole.containerInfo.container.eq(container));
		query.orderBy(qRole.name.asc());
		return query.list(qRole);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<UserRole> getAllRoles(final Container container, final boolean withParent) {
		// Runs the same null check, then delegates to the single-argument form.
		Assert.notNull(container);
		return getAllRoles(container);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public List<PermissionInstance> getPermissionsOfRole(final UserRole role) {
		Assert.notNull(role);
		final List<PermissionInstance> result = new ArrayList<>();

		// In each RolePermissionLink the role is roleA and the permission instance is roleB. A
		// null link list from the DAO yields an empty result rather than null.
		final List<RolePermissionLink> permissions = daoHelper.objectLinkDao()
				.roleBLinksOf(role.getFullIdentifier(), RolePermissionLink.class);
		if (permissions != null) {
			for (final RolePermissionLink permission : permissions) {
				result.add(permission.getRoleB());
			}
		}
		return result;
	}

	/**
	 *
	 * @throws VLException
	 *
	 * @throws VLVetoException
	 *
	 * @inheritDoc
	 */
	@Override
	public void createRole(final UserRole role, final Container container) throws VLVetoException, VLException {
		Assert.notNull(container);
		Assert.notNull(role);

		// Reloads the container so the ContainerInfo is built from its persistent state.
		final Container persistentContainer = daoHelper.persistableDao().refresh(container);
		final ContainerInfo ci = ContainerInfoFactory.createContainerInfo(persistentContainer);

		final QUserRole qUserRole = QUserRole.userRole;
		// Role keys are unique per container, ignoring case; the same key may exist in another
		// container.
		final boolean exist = daoHelper.persistableDao().from(qUserRole)
				.where(qUserRole.key.equalsIgnoreCase(role.getKey()).and(qUserRole.containerInfo.container.eq(container)))
				.exists();

		if (exist) { throw new VLVetoException("Role aready exist in that container"); }

		// The container is attached only after the duplicate check passes, just before the role is
		// saved and flushed.
		role.setContainerInfo(ci);
		daoHelper.persistableDao().saveAndFlush(role);
	}

	/**
	 *
	 * @throws VLException
	 *
	 *
	 * @inheritDoc
	 */
	@Override
	public void deleteRole(final UserRole role) throws VLException {
		Assert.notNull(role);
		// A role that no longer exists makes this a no-op.
		final UserRole persistent = daoHelper.persistableDao().refresh(role);
		if (persistent != null) {
			// Account and permission links that reference the role are deleted before the role
			// row, so no link is left pointing at the deleted role.
			daoHelper.objectLinkDao().deleteLinksBetween(role.getFullIdentifier(), RoleAccountLink.class);
			daoHelper.objectLinkDao().deleteLinksBetween(role.getFullIdentifier(), RolePermissionLink.class);
			daoHelper.persistableDao().delete(persistent);
		}
	}

	/**
	 *
	 * @throws VLException
	 *
	 * @throws VLVetoException
	 *
	 * @inheritDoc
	 */
	@Override
	public void addPermissionsToRole(final UserRole role, final List<Permission> permissions, final String typePath,
			final String domainClass, final String instanceOid) throws VLVetoException, VLException {
		Assert.notNull(role);
		Assert.notNull(permissions);

		// The container of the reloaded role supplies the path inserted into each permission key.
		final UserRole persistentRole = daoHelper.persistableDao().refresh(role);
		final Container container = daoHelper.containedDao().getContainerOf(persistentRole);
		for (final Permission permission : permissions) {
			final PermissionInstance pi = new PermissionInstance();
			pi.setSourcePermission(permission);
			// Each Permission key is a template. Example:
			// "doc:__CONTAINER__:__type__:__domainclass__:__instanceOid__" with container path
			// "/p", typePath "folder", an empty domainClass and a null instanceOid becomes
			// "doc:/p:folder:*:*". The substitutions use regular-expression replaceAll, so '$' and
			// backslash are special in the inserted values.
			String containerinstance = permission.getKey().replaceAll("__CONTAINER__", container.getPath());
			containerinstance = containerinstance.replaceAll("__type__",
					StringUtils.isNotEmpty(typePath) ? typePath : "*");
			containerinstance = containerinstance.replaceAll("__domainclass__",
					StringUtils.isNotEmpty(domainClass) ? domainClass : "*");
			containerinstance = containerinstance.replaceAll("__instanceOid__",
					StringUtils.isNotEmpty(instanceOid) ? instanceOid : "*");

			pi.setKey(containerinstance);

			// Instances are shared by key. An existing instance with the same filled key, ignoring
			// case, is reused. Otherwise the new one is saved and flushed first, so it has an
			// identifier to link to.
			final QPermissionInstance permissionInstance = QPermissionInstance.permissionInstance;
			final PermissionInstance persistent = daoHelper.persistableDao().from(permissionInstance)
					.where(permissionInstance.key.equalsIgnoreCase(pi.getKey())).singleResult(permissionInstance);

			if (persistent != null) {
				// In either branch the role becomes roleA and the instance roleB of a
				// RolePermissionLink created in the role's container.
				services.objectLinkService().createLink(persistentRole.getContainer(), RolePermissionLink.class,
						persistentRole.getFullIdentifier(), persistent.getFullIdentifier());
			} else {
				daoHelper.persistableDao().saveAndFlush(pi);
				services.objectLinkService().createLink(persistentRole.getContainer(), RolePermissionLink.class,
						persistentRole.getFullIdentifier(), pi.getFullIdentifier());
			}
		}
	}

	/**
	 * @throws VLException
	 *
	 *
	 * @inheritDoc
	 */
	@Override
	public void removePermissionsFromRole(final UserRole role, final List<PermissionInstance> permissions)
			throws VLException {
		Assert.notNull(role);
		Assert.notNull(permissions);

		// Only the role–instance links are removed and the PermissionInstance rows stay, since
		// addPermissionsToRole may share one instance between several roles.
		final UserRole persistentRole = daoHelper.persistableDao().refresh(role);
		for (final PermissionInstance permission : permissions) {
			services.objectLinkService().deleteLinkBetween(persistentRole.getFullIdentifier(),
					RolePermissionLink.class, permission.getFullIdentifier());
		}
	}

	/**
	 *
	 * @throws VLException
	 *
	 * @throws VLVetoException
	 *
	 *
	 */
	@Override
	public void createGroup(final UserGroup group, final UserGroup parent, final Container container)
			throws VLVetoException, VLException {
		// The parent is optional; without one the group has no parent, which is what getRootGroups
		// selects on.
		UserGroup persistentParent = null;
		if (parent != null) {
			persistentParent = daoHelper.persistableDao().refresh(parent);
		}

		// Name uniqueness is checked under the given parent using the name as passed, before it is
		// capitalised and trimmed below.
		final boolean existGroupWithSameName = daoHelper.groupDao().existGroupWithName(group.getName(), parent);
		if (existGroupWithSameName) { throw new VLVetoException(
				"UserGroup with the same name already exist : " + group.getName()); }

		// StringUtils.capitalise upper-cases only the first character. Example: "sales team"
		// becomes the name "Sales team" and, when no groupId was given, the groupId "Sales_team".
		final String capitalizedName = StringUtils.capitalise(group.getName());
		group.setName(capitalizedName.trim());

		if (StringUtils.isEmpty(group.getGroupId())) {
			group.setGroupId(group.getName().replaceAll(" ", "_"));
		}

		// Container and parent are set before the pre-create event, so its listeners see the group
		// already placed.
		this.cs.setContainer(group, container, persistentParent);
		this.publisher.publishEvent(new PreCreateGroupEvent(group, container));
		daoHelper.persistableDao().saveAndFlush(group);

		// After the flush the parent is reloaded and the saved group is added to its children. The
		// merge stores that side of the relation before the post-create event fires.
		if (parent != null) {
			persistentParent = daoHelper.persistableDao().refresh(parent);
			persistentParent.addChild(group);
			daoHelper.persistableDao().merge(persistentParent);
		}

		this.publisher.publishEvent(new PostCreateGroupEvent(group, container));
	}

	/**
	 *
	 * @throws VLException
	 *
	 * @throws VLVetoException
	 *
	 * @inheritDoc
	 */
	@Override
	public void deleteGroup(final UserGroup group) throws VLVetoException, VLException {
		// Only leaf groups can be deleted: any group whose parent is this one blocks the delete
		// with a VLException.
		final UserGroup persistableGroup = daoHelper.persistableDao().refresh(group);
		final QUserGroup children = QUserGroup.userGroup;
		final boolean isParent = daoHelper.persistableDao().from(children).where(children.parent.eq(persistableGroup))
				.exists();
		if (isParent) { throw new VLException("Can only delete leaf group"); }

		// Group–account links are removed first, so accounts lose their membership together with
		// the group.
		this.daoHelper.objectLinkDao().deleteLinksBetween(persistableGroup.getFullIdentifier(),
				GroupAccountLink.class);
		this.daoHelper.persistableDao().delete(persistableGroup);
	}

	protected List<UserGroup> collectRecursiveChildrenOf(final UserGroup persistableGroup) {
		final String query = "WITH recursive_res AS (SELECT  OID, PARENT_OID FROM    group WHERE   PARENT_OID = ? UNION ALL SELECT  child.OID, child.PARENT_OID FROM    group child INNER JOIN  recursive_res AS parent ON parent.CHILD_OID = child.PARENT_OID) SELECT  * FROM    recursive_res ";
		final Query querySql = daoHelper.persistableDao().createJPANativeQuery(query);
		querySql.setParameter(1, persistableGroup.getOid());

		final List result = querySql.getResultList();
		result.remove(persistableGroup.getOid());

		final QUserGroup group = QUserGroup.userGroup;
		JPQLQuery jpqlQuery = daoHelper.persistableDao().from(group);
		jpqlQuery = jpqlQuery.where(group.oid.in(result));

		return jpqlQuery.list(group);
	}

	/**
	 *
	 * @throws VLVetoException
	 *
	 *
	 * @inheritDoc
	 */
	@Override
	public PageResult getUsersInGroup(final UserGroup group, final PageRequest pageRequest) throws VLVetoException {
		// The reload only confirms that the group still exists; the page itself is read by the
		// group DAO from the argument as passed.
		final UserGroup persistableGroup = daoHelper.persistableDao().refresh(group);
		if (persistableGroup == null) { throw new VLVetoException("Root entity not found"); }
		return this.daoHelper.groupDao().getUsersInGroup(group, pageRequest);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public boolean isUserMemberOfGroup(final UserGroup group, final UserAccount account) {
		// Membership means a GroupAccountLink exists with the group as roleA and the account as
		// roleB.
		final GroupAccountLink link = daoHelper.objectLinkDao().linkBetween(group.getFullIdentifier(),
				GroupAccountLink.class, account.getFullIdentifier());
		return link != null;
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public UserGroup getMasterGroupOfUser(final Person person) {
		return daoHelper.groupDao().getMasterGroupOf(person);
	}

	/**
	 *
	 * @throws VLVetoException
	 *
	 * @throws VLException
	 *
	 *
	 * @inheritDoc
	 */
	@Override
	public UserGroup updateGroup(final UserGroup groupToUpdate) throws VLVetoException, VLException {
		// The group is loaded by oid and domain class; a missing group is vetoed with its name.
		final UserGroup persistableGroup = (UserGroup) daoHelper.persistableDao().findById(groupToUpdate.getOid(),
				groupToUpdate.getDomainClass());
		if (persistableGroup == null) { throw new VLVetoException("UserGroup not found : " + groupToUpdate.getName()); }

		// Groups whose stored name equals either configured name cannot be updated at all.
		final String notupdatableinternalgroup = ServerProperties.getProperty("internal.group.name");
		final String notupdatableexternalgroup = ServerProperties.getProperty("external.group.name");

		if (!persistableGroup.getName().equals(notupdatableinternalgroup)
				&& !persistableGroup.getName().equals(notupdatableexternalgroup)) {
			// Optimistic check: the caller's version must equal the stored one, otherwise the
			// update is refused and the caller has to reload.
			if (!persistableGroup.getVersion().equals(groupToUpdate.getVersion())) { throw new VLVetoException(
					"This object has been updated by another user, refresh you element and process update again."); }

			// Only description and name are copied; parent, container and groupId keep their
			// stored values.
			persistableGroup.setDescription(groupToUpdate.getDescription());
			persistableGroup.setName(groupToUpdate.getName());

			daoHelper.persistableDao().mergeAndFlush(persistableGroup);

			return persistableGroup;
		} else {
			throw new VLVetoException("This group can not be updated : " + groupToUpdate.getName());
		}
	}

	private List<Long> getAllParentGroupIdsOf(final UserGroup group) {
		// A recursive query climbs the hierarchy. It starts at the group's own row and joins each
		// row's parent_oid to the next row's oid, so the rows run from the group up to its root.
		// The list is built from the second column of each row, which is parent_oid.
		final Query q = daoHelper.persistableDao().createJPANativeQuery(
				"WITH RECURSIVE results AS (" + "    SELECT  oid," + "               parent_oid" + "        FROM    group"
						+ "      WHERE   oid=?" + "      UNION ALL" + "      SELECT  c.oid,"
						+ "              c.parent_oid" + "      FROM    group c"
						+ "      INNER JOIN results r ON r.parent_oid = c.oid" + " )" + "  SELECT  *"
						+ " FROM    results");
		q.setParameter(1, group.getOid());
		final List<Object[]> rows = q.getResultList();
		final List<Long> result = new ArrayList<>();
		rows.stream().forEach(e -> {
			result.add(Long.valueOf((String) e[1]));
		});
		return result;
	}

	/**
	 *
	 * @throws VLVetoException
	 *
	 * @throws VLException
	 *
	 *
	 * @inheritDoc
	 */
	@Override
	public void removeUsersFromGroup(final UserGroup group, final List<UserAccount> users)
			throws VLVetoException, VLException {
		final UserGroup persistentGroup = daoHelper.persistableDao().refresh(group);
		for (final UserAccount account : users) {
			// Each account's GroupAccountLink to the group is deleted by full identifier.
			this.services.objectLinkService().deleteLinkBetween(group.getFullIdentifier(), GroupAccountLink.class,
					account.getFullIdentifier());
		}
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public UserGroup getGroupByGroupName(final String name) {
		// An empty or null name returns null without running a query.
		if (StringUtils.isEmpty(name)) { return null; }
		final QUserGroup group = QUserGroup.userGroup;
		final QContainer container = QContainer.container;

		// Matches the groupId field, ignoring case, not the display name. The container is
		// fetch-joined so it loads together with the group.
		return daoHelper.persistableDao().from(group).where(group.groupId.equalsIgnoreCase(name))
				.innerJoin(group.containerInfo.container, container).fetch().singleResult(group);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public UserAccount getAccountByLogin(final String login) {
		final QUserAccount account = QUserAccount.userAccount;
		// The argument may match either the login or the nickname, ignoring case; distinct
		// collapses repeated rows of the same account.
		return daoHelper.persistableDao().from(account)
				.where(account.login.equalsIgnoreCase(login).or(account.nickName.equalsIgnoreCase(login))).distinct()
				.singleResult(account);
	}

	/**
	 *
	 * @throws VLVetoException
	 *
	 * @throws VLException
	 *
	 *
	 * @inheritDoc
	 */
	@Override
	public void addUsersInGroup(final UserGroup group, final UserAccount account) throws VLVetoException, VLException {
		// Wraps the single account in a list and hands it to the list overload through the service
		// locator.
		final List<UserAccount> accounts = new ArrayList<>();
		accounts.add(account);
		this.services.principalsService().addUsersInGroup(group, accounts);
	}

	/**
	 *
	 * @throws VLVetoException
	 *
	 * @throws VLException
	 *
	 *
	 * @inheritDoc
	 */
	@Override
	public void addUsersInGroup(final UserGroup group, final List<UserAccount> accounts)
			throws VLVetoException, VLException {
		// The group is loaded by oid and domain class; a missing group is vetoed before any
		// account is handled.
		final UserGroup persistableGroup = (UserGroup) daoHelper.persistableDao().findById(group.getOid(),
				group.getDomainClass());
		if (persistableGroup == null) { throw new VLVetoException(
				"Add user in group, group not found : " + group.getName()); }

		// A null or empty account list adds nothing. Accounts already linked to the group are
		// skipped, so repeating a call creates no duplicate links.
		if (CollectionUtils.isNotEmpty(accounts)) {
			for (final UserAccount account : accounts) {
				final UserAccount persistableAccount = daoHelper.persistableDao().refresh(account);
				if (!isUserMemberOfGroup(group, persistableAccount)) {
					this.services.objectLinkService().createLink(persistableGroup.getContainer(), GroupAccountLink.class,
							group.getFullIdentifier(), account.getFullIdentifier());
				}
			}
		}
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public UserRole getRoleByKey(final Container container, final String key) {
		Assert.notNull(container);
		Assert.notNull(key);

		final QUserRole qRole = QUserRole.userRole;
		// Keys are matched ignoring case, within the given container only.
		return daoHelper.persistableDao().from(qRole)
				.where(qRole.key.equalsIgnoreCase(key).and(qRole.containerInfo.container.eq(container)))
				.singleResult(qRole);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public Permission getPermissionByName(final String name) {
		final QPermission qPermission = QPermission.permission;
		// The name is matched ignoring case; keys are not consulted here.
		return daoHelper.persistableDao().from(qPermission).where(qPermission.name.equalsIgnoreCase(name))
				.singleResult(qPermission);
	}

	@Override
	public void addUserInRole(final UserRole role, final UserAccount account) throws VLVetoException, VLException {
		// Both ends are reloaded, and if either is missing the call is vetoed before anything is
		// written.
		final UserRole persistableRole = daoHelper.persistableDao().refresh(role);
		final UserAccount persistableAccount = daoHelper.persistableDao().refresh(account);

		if (persistableRole == null) { throw new VLVetoException("UserRole referenced no longer exists"); }
		if (persistableAccount == null) { throw new VLVetoException("UserAccount referenced no longer exists"); }

		// The account must belong to the role's container. If no ContainerMembershipLink exists
		// yet, the membership is added first.
		final Container roleContainer = daoHelper.containedDao().getContainerOf(role);
		final Object link = this.services.objectLinkService().linkBetween(roleContainer.getFullIdentifier(),
				ContainerMembershipLink.class, account.getFullIdentifier());

		// Ajout dans la membership du role
		if (link == null) {
			this.services.containerService().addContainerMember(roleContainer, account);
		}

		// Add the role in the user
		final QRoleAccountLink qral = QRoleAccountLink.roleAccountLink;
		// The duplicate check is scoped to the role's container by role oid and account oid. An
		// existing link vetoes the call; otherwise a RoleAccountLink is created with the role as
		// roleA.
		final boolean exist = daoHelper.persistableDao().from(qral)
				.where(qral.containerInfo.container.eq(roleContainer).and(qral.roleAId.eq(persistableRole.getOid()))
						.and(qral.roleBId.eq(persistableAccount.getOid())))
				.exists();

		if (exist) {
			throw new VLVetoException("Account already have this role in that container : " + role.getKey());
		} else {
			this.services.objectLinkService().createLink(persistableRole.getContainer(), RoleAccountLink.class,
					persistableRole.getFullIdentifier(), persistableAccount.getFullIdentifier());
		}
	}

	@Override
	public PageResult getAllRoles(final Container ci, final PageRequest pageRequest) {
		return null;
	}

	@Override
	public List<UserGroup> getAllGroups(final Container ci) {
		final QUserGroup group = QUserGroup.userGroup;
		// Every group of the container, with no ordering applied.
		return daoHelper.persistableDao().from(group).where(group.containerInfo.container.eq(ci)).list(group);
	}

	@Override
	public PageResult getAllGroups(final Container ci, final PageRequest pageRequest) {
		final QContainer container = QContainer.container;
		final QUserGroup group = QUserGroup.userGroup;
		// Fetch-joins the container and filters by its oid, then lets the DAO apply the page
		// request to that query.
		final JPQLQuery query = daoHelper.persistableDao().from(group).innerJoin(group.containerInfo.container,
				container).fetch().where(container.oid.eq(ci.getOid()));

		return this.daoHelper.persistableDao().findAll(group, query, pageRequest);
	}

	@Override
	public PageResult getAllGroupFetchChildren(final UserGroup parent, final PageRequest pageRequest) {
		final QUserGroup group = QUserGroup.userGroup;
		// The query selects only the given group. The left fetch join loads its children with it
		// and still returns the group when it has none.
		final JPQLQuery query = daoHelper.persistableDao().from(group).leftJoin(group.children).fetch()
				.where(group.eq(parent));

		return this.daoHelper.persistableDao().findAll(group, query, pageRequest);
	}

	@Override
	public List<UserAccount> getUsersInGroup(final UserGroup group) {
		// The accounts are the roleB ends of the group's GroupAccountLinks.
		final List<UserAccount> accounts = this.ols.roleBsOf(group.getFullIdentifier(), GroupAccountLink.class);
		return accounts;
	}

	@Override
	public void addUserInRole(final List<UserRole> roles, final UserAccount account)
			throws VLVetoException, VLException {
		// The account must still exist; if it does not, the call is vetoed with an empty message.
		final UserAccount persistableAccount = daoHelper.persistableDao().refresh(account);
		if (persistableAccount == null) { throw new VLVetoException(""); }

		if (CollectionUtils.isNotEmpty(roles)) {
			for (final UserRole role : roles) {
				final UserRole persistableRole = daoHelper.persistableDao().refresh(role);
				// For each role, the account first joins the role's container if it is not yet a
				// member. Then the role–account link is created in the role's container.
				final Container roleContainer = daoHelper.containedDao().getContainerOf(persistableRole);
				final Object link = this.services.objectLinkService().linkBetween(roleContainer.getFullIdentifier(),
						ContainerMembershipLink.class, account.getFullIdentifier());

				// Ajout dans la membership du role
				if (link == null) {
					this.services.containerService().addContainerMember(roleContainer, account);
				}

				this.services.objectLinkService().createLink(persistableRole.getContainer(), RoleAccountLink.class,
						role.getFullIdentifier(), account.getFullIdentifier());
			}
		}
	}

	private boolean isUserMemberOfRole(final UserRole persistableRole, final UserAccount persistableAccount) {
		final RoleAccountLink link = daoHelper.objectLinkDao().linkBetween(persistableRole.getFullIdentifier(),
				RoleAccountLink.class, persistableAccount.getFullIdentifier());
		return link != null;
	}

	/**
	 *
	 * @throws VLException
	 *
	 * @throws VLVetoException
	 *
	 *
	 */
	@Override
	public void removeUserFromRoles(final List<UserRole> roles, final UserAccount account)
			throws VLVetoException, VLException {
		// A null or empty role list removes nothing; each role's link to the account is deleted by
		// full identifier.
		if (CollectionUtils.isNotEmpty(roles)) {
			for (final UserRole role : roles) {
				this.services.objectLinkService().deleteLinkBetween(role.getFullIdentifier(), RoleAccountLink.class,
						account.getFullIdentifier());
			}
		}
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<UserGroup> getRootGroups(final Container containerInstance) {
		final QUserGroup group = QUserGroup.userGroup;
		// Root groups are the groups in the container that have no parent.
		return daoHelper.persistableDao().from(group)
				.where(group.containerInfo.container.eq(containerInstance).and(group.parent.isNull())).list(group);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<UserAccount> searchAccountByLoginLike(final String searchTerm) {
		final QUserAccount account = QUserAccount.userAccount;
		// Case-insensitive substring search on login or nickname, capped at 6 accounts sorted by
		// login. The term is wrapped in '%' as is, so '%' or '_' inside it act as LIKE wildcards,
		// and a null term becomes the text "null".
		return daoHelper.persistableDao().from(account)
				.where(account.login.likeIgnoreCase("%" + searchTerm + "%")
						.or(account.nickName.likeIgnoreCase("%" + searchTerm + "%")))
				.limit(6).orderBy(new OrderSpecifier(Order.ASC, account.login)).list(account);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<UserAccount> searchMemberByLoginLikeInContainer(final String login, final Container container) {
		final QContainerMembershipLink membershipLink = QContainerMembershipLink.containerMembershipLink;

		// Members are the accounts on the roleB side of ContainerMembershipLinks whose roleA is
		// the container. The login-or-nickname test is grouped inside the container condition, and
		// at most 6 accounts are returned, sorted by login.
		return daoHelper.persistableDao().from(membershipLink).innerJoin(membershipLink.roleB)
				.where(membershipLink.roleA.eq(container)
						.and(membershipLink.roleB.login.likeIgnoreCase("%" + login + "%")
								.or(membershipLink.roleB.nickName.likeIgnoreCase("%" + login + "%"))))
				.fetchAll().limit(6).orderBy(new OrderSpecifier(Order.ASC, membershipLink.roleB.login)).list(membershipLink.roleB);

	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<Container> getAllContainersMembership(final UserAccount current) {

		final QContainerMembershipLink membershipLink = QContainerMembershipLink.containerMembershipLink;

		// The containers are the roleA side of the account's membership links, made distinct and
		// sorted by container name.
		final JPQLQuery query = daoHelper.persistableDao().from(membershipLink).innerJoin(membershipLink.roleA)
				.where(membershipLink.roleB.eq(current)).fetchAll().distinct()
				.orderBy(new OrderSpecifier<String>(Order.ASC, membershipLink.roleA.name));

		return query.list(membershipLink.roleA);
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public boolean isUserInContainer(final String login, final Container container) {
		final QContainerMembershipLink membershipLink = QContainerMembershipLink.containerMembershipLink;
		// Only the login is matched, ignoring case; a nickname does not count here.
		final JPQLQuery query = daoHelper.persistableDao().from(membershipLink)
				.where(membershipLink.roleA.eq(container).and(membershipLink.roleB.login.equalsIgnoreCase(login)));

		return query.exists();
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<UserAccount> searchAccountByNameLike(final String searchTerm) {
		QPerson person = QPerson.person;
		// Matches first or last name as a substring, ignoring case, and takes at most 6 persons
		// sorted by first then last name. Each person is mapped to its account through
		// getAccountOf, keeping that order.
		final List<Person> persons = daoHelper.persistableDao().from(person)
				.where(person.firstName.likeIgnoreCase("%" + searchTerm + "%")
						.or(person.lastName.likeIgnoreCase("%" + searchTerm + "%")))
				.limit(6).orderBy(new OrderSpecifier(Order.ASC, person.firstName),
						new OrderSpecifier(Order.ASC, person.lastName))
				.list(person);

		final List<UserAccount> accounts = new ArrayList<>();
		persons.forEach(p -> accounts.add(getAccountOf(p)));

		return accounts;
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<UserRole> searchRoleByNameLike(final String searchTerm) {
		QUserRole role = QUserRole.userRole;
		// Case-insensitive substring search over role names in every container, at most 10
		// results, sorted by name.
		return daoHelper.persistableDao().from(role).where(role.name.likeIgnoreCase("%" + searchTerm + "%")).limit(10)
				.orderBy(new OrderSpecifier(Order.ASC, role.name)).list(role);
	}

	/**
	 * @inheritDoc
	 *
	 * @throws VLException
	 * @throws VLVetoException
	 */
	@Override
	public UserRole updateRole(final UserRole role) throws VLException, VLVetoException {
		// Name, key and description are copied onto the reloaded role before the key is checked.
		UserRole persistent = daoHelper.persistableDao().refresh(role);

		persistent.setName(role.getName());
		persistent.setKey(role.getKey());
		persistent.setDescription(role.getDescription());

		final QUserRole qUserRole = QUserRole.userRole;
		// Counts roles with the new key in the role's container. One hit can be this role itself,
		// so only two or more veto the update.
		final long count = daoHelper.persistableDao().from(qUserRole)
				.where(qUserRole.key.equalsIgnoreCase(role.getKey())
						.and(qUserRole.containerInfo.container.eq(persistent.getContainer())))
				.count();

		if (count > 1) { throw new VLVetoException("Role aready exist in that container"); }

		daoHelper.persistableDao().mergeAndFlush(persistent);

		return persistent;
	}

	/**
	 *
	 * @inheritDoc
	 */
	@Override
	public List<Permission> searchPermissionByNameLike(final String searchTerm) {
		QPermission permission = QPermission.permission;
		// Case-insensitive substring search over permission names, at most 10 results, sorted by
		// name.
		return daoHelper.persistableDao().from(permission).where(permission.name.likeIgnoreCase("%" + searchTerm + "%"))
				.limit(10).orderBy(new OrderSpecifier(Order.ASC, permission.name)).list(permission);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public UserAccount currentUser() {
		// The Shiro subject's principal is taken as a login string and resolved with
		// getAccountByLogin, so a nickname matches as well. This runs in a read-only transaction.
		final String user = (String) SecurityUtils.getSubject().getPrincipal();
		final UserAccount account = this.getAccountByLogin(user);
		return account;
	}

	@Override
	public List<UserGroup> getGroupChildren(final UserGroup group) {
		final QUserGroup userGroup = QUserGroup.userGroup;
		// Returns direct children only; grandchildren are not included.
		return daoHelper.persistableDao().from(userGroup)
				.where(userGroup.parent.isNotNull().and(userGroup.parent.eq(group))).list(userGroup);
	}

	@Override
	public long countGroupsInContainer(final Container container) {
		final QUserGroup userGroup = QUserGroup.userGroup;
		// Compares by container oid, so only the oid of the passed container is used.
		return daoHelper.persistableDao().from(userGroup)
				.where(userGroup.containerInfo.container.oid.eq(container.getOid())).count();
	}

	@Override
	public long countUsersInGroup(final UserGroup group) {
		final QGroupAccountLink accountLink = QGroupAccountLink.groupAccountLink;
		// Counts the group's account links, one per linked account.
		return daoHelper.persistableDao().from(accountLink).where(accountLink.roleA.eq(group)).count();
	}

	@Override
	public Party getOwner(final UserAccount current) {
		// The owner reference carries an entity class and an identifier. A dynamic path over that
		// class fetches the owning entity by its "oid" attribute, and the result is cast to Party.
		final PathBuilder entityPath = new PathBuilder(current.getOwner().getDomainClazz(), "entity");
		final JPQLQuery query = daoHelper.persistableDao().from(entityPath);
		query.where(entityPath.get("oid", Long.class).eq(current.getOwner().getIdentifier()));
		return (Party) query.singleResult(entityPath);
	}

	@Override
	public Party getOwner(final Long userAccountId) {
		// Loads the account by id and delegates to the account overload.
		UserAccount ac = (UserAccount) daoHelper.persistableDao().findById(userAccountId, UserAccount.class);
		return this.getOwner(ac);
	}

	@Override
	public Folder getRootFolder(final UserAccount current) {
		final QUserAccount account = QUserAccount.userAccount;
		// Looks the account up again by the given account's login, matched against login or
		// nickname, and returns only its root folder.
		return daoHelper.persistableDao().from(account)
				.where(account.login.equalsIgnoreCase(current.getLogin())
						.or(account.nickName.equalsIgnoreCase(current.getLogin())))
				.distinct().singleResult(account.rootFolder);
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public Set<String> getPermissionsOfUser(final UserAccount account, final Container container) {
		final Set<String> permissions = new HashSet<>();

		final QUserAccount qUserAccount = QUserAccount.userAccount;
		final QRoleAccountLink qRoleAccountLink = QRoleAccountLink.roleAccountLink;

		// The subquery selects the ids of roles (roleAId) linked to the account (roleBId) through
		// RoleAccountLinks in the given container.
		final JPASubQuery sub = new JPASubQuery()
				.from(qRoleAccountLink, qUserAccount).where(qRoleAccountLink.containerInfo.container.eq(container)
						.and(qRoleAccountLink.roleBId.eq(account.getOid())));

		final QPermissionInstance permission = QPermissionInstance.permissionInstance;
		final QRolePermissionLink rolePermissionLink = QRolePermissionLink.rolePermissionLink;

		// Permission instances are joined to RolePermissionLinks on oid = roleBId. The keys of
		// instances linked to any of the subquery's roles are returned, and the set removes keys
		// granted through several roles.
		final List<String> pes = daoHelper.persistableDao().from(permission, rolePermissionLink)
				.where(rolePermissionLink.roleAId.in(sub.list(qRoleAccountLink.roleAId))
						.and(permission.oid.eq(rolePermissionLink.roleBId)))
				.list(permission.key);

		permissions.addAll(pes);
		return permissions;
	}

	/**
	 * @inheritDoc
	 */
	@Override
	public Set<String> getAllPermissionsOfUser(final UserAccount account) {
		final Set<String> permissions = new HashSet<>();

		final QUserAccount qUserAccount = QUserAccount.userAccount;
		final QRoleAccountLink qRoleAccountLink = QRoleAccountLink.roleAccountLink;
		final QUserRole qUserRole = QUserRole.userRole;

		// Works like getPermissionsOfUser but across all containers. The subquery takes the ids of
		// roles linked to the account whose role and account rows both exist.
		final JPASubQuery sub = new JPASubQuery()
				.from(qRoleAccountLink, qUserAccount, qUserRole).where(qRoleAccountLink.roleAId.eq(qUserRole.oid)
						.and(qRoleAccountLink.roleBId.eq(qUserAccount.oid)).and(qUserAccount.oid.eq(account.getOid())));

		final QPermissionInstance qpermission = QPermissionInstance.permissionInstance;
		final QRolePermissionLink rolePermissionLink = QRolePermissionLink.rolePermissionLink;

		final List<String> pes = daoHelper.persistableDao().from(qpermission, rolePermissionLink)
				.where(rolePermissionLink.roleAId.in(sub.list(qRoleAccountLink.roleAId))
						.and(qpermission.oid.eq(rolePermissionLink.roleBId)))
				.list(qpermission.key);

		permissions.addAll(pes);
		return permissions;
	}

	@Override
	public List<UserRole> rolesOfAccount(final UserAccount current, final Container container) {
		final QUserAccount qUserAccount = QUserAccount.userAccount;
		final QRoleAccountLink qRoleAccountLink = QRoleAccountLink.roleAccountLink;
		final QUserRole qUserRole = QUserRole.userRole;

		// Both the link and the role must belong to the container; roles linked to the account in
		// another container are left out.
		return daoHelper.persistableDao().from(qRoleAccountLink, qUserAccount, qUserRole)
				.where(qRoleAccountLink.roleAId.eq(qUserRole.oid).and(qRoleAccountLink.roleBId.eq(qUserAccount.oid))
						.and(qRoleAccountLink.containerInfo.container.eq(container))
						.and(qUserRole.containerInfo.container.eq(container)).and(qUserAccount.oid.eq(current.getOid())))
				.list(qUserRole);

	}

	@Override
	public UserAccount getAccountOf(final Party party) {
		final QUserAccount qUserAccount = QUserAccount.userAccount;
		// Accounts point to their owner through a composite foreign key built from the party, so
		// the lookup compares that key rather than an entity relation.
		return daoHelper.persistableDao().from(qUserAccount).where(qUserAccount.owner.eq(new CompositeForeignKey(party)))
				.singleResult(qUserAccount);
	}

	@Override
	public void addContainerMembership(final UserAccount current, final Container container)
			throws VLVetoException, VLException {
		// A membership link is created only when none exists, so repeated calls are harmless. The
		// container is roleA, the account is roleB, and the link is placed in that container
		// before saving.
		final Class<ContainerMembershipLink> membershipLinkClass = ContainerMembershipLink.class;
		final boolean exist = this.services.objectLinkService().linkBetween(container.getFullIdentifier(),
				membershipLinkClass, current.getFullIdentifier()) != null;

		if (!exist) {
			final ContainerMembershipLink membershipLink = new ContainerMembershipLink();
			membershipLink.setRoleA(container);
			membershipLink.setRoleB(current);
			this.cs.setContainer(membershipLink, container);
			daoHelper.persistableDao().saveAndFlush(membershipLink);
		}
	}

	@Override
	public void removeContainerMembership(final UserAccount current, final Container container)
			throws VLException {
		// Removing a membership that does not exist does nothing.
		final Class<ContainerMembershipLink> membershipLinkClass = ContainerMembershipLink.class;
		final boolean exist = this.services.objectLinkService().linkBetween(container.getFullIdentifier(),
				membershipLinkClass, current.getFullIdentifier()) != null;
		if (exist) {
			this.services.objectLinkService().deleteLinkBetween(container.getFullIdentifier(), membershipLinkClass,
					current.getFullIdentifier());
		}
	}
}
