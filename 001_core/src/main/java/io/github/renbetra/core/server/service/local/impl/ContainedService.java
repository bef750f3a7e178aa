/*
 * Manages containers and their contents. It checks that the application container is installed,
 * creates standard and unaffiliated containers with their root folders, folder templates and team
 * members, attaches contained objects to containers through ContainerInfo, and queries child
 * containers, members, groups and roles. Each creation method first checks that an application
 * container row exists. It then builds and checks the path, sets the type and publishes a
 * pre-create event. After that it saves and flushes, creates the root folder, applies any
 * templates and publishes a post-create event. Events go through the ApplicationContext that
 * Spring hands to setApplicationContext, and queries go through the DAOs reached from daoHelper.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.ContainerMembershipLink;
import io.github.renbetra.core.model.api.composite.ContainerTeamTemplate;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.composite.QApplicationContainer;
import io.github.renbetra.core.model.api.composite.QContainer;
import io.github.renbetra.core.model.api.composite.QStandardContainer;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.api.composite.event.PostCreateContainerEvent;
import io.github.renbetra.core.model.api.composite.event.PostCreateFolderEvent;
import io.github.renbetra.core.model.api.composite.event.PreCreateContainerEvent;
import io.github.renbetra.core.model.api.composite.event.PreCreateFolderEvent;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.typed.ObjectLinkType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.link.TypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.people.account.QUserGroup;
import io.github.renbetra.core.model.people.account.QUserRole;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.account.UserRole;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IFolderService;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.ITypedObjectLinkService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeService;
import io.github.renbetra.core.server.service.local.api.utils.ITeamTemplateService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.StringUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered as the Spring bean "ContainedService". Implementing ApplicationContextAware is what
 * gives it the context it uses to publish events.
 */
@Component("ContainedService")
public class ContainedService implements IContainedService, ApplicationContextAware {

  /**
   * When the root.folder.override.strategy property equals this value, ignoring case,
   * createRootFolder reuses an existing root folder instead of throwing.
   */
  private final static String OVERRIDE_STRATEGY = "override";

  /**
   * Passed to getValidRoleBsForLinkType to select the link constraints that apply from the
   * application container.
   */
  private final static String APPLICATION_CONTAINER_PATH = "io.github.renbetra.Container/Application";

  /**
   * Logical path of the link type that is looked up and cast to ObjectLinkType in
   * getInstanciableRoleBsFromApplicationContainer.
   */
  private final static String CONTAINER_LINK_TYPE_PATH = "io.github.renbetra.objectLink.ContainerLink";

  /**
   * Folder template applied to the application container
   */
  private final static String APPLICATION_CONTAINER_TEMPLATE = "APPLICATION_CONTAINER_TEMPLATE";

  /**
   * Property telling what to do when the root folder already exists
   */
  private final static String ROOT_FOLDER_OVERRIDE_STRATEGY = "root.folder.override.strategy";

  /**
   * Separator used in container and folder paths
   */
  private final static String PATH_SEPARATOR = "/";

  /**
   * Assigned only in setApplicationContext. Until then it is null, and any method that publishes
   * an event would throw NullPointerException.
   */
  private ApplicationContext publisher;

  /**
   * Gives access to the persistable, object-link and contained DAOs used by every query here.
   */
  @Autowired
  private DAOLocator daoHelper;

  /**
   * Some calls go through this locator's container service rather than calling this class
   * directly, for example during installation.
   */
  @Autowired
  private CoreServicesLocator services;

  @Autowired
  private ITypeService ts;

  @Autowired
  private ITypeManagedService tms;

  @Autowired
  private IFolderService folderService;

  @Autowired
  private ITypedObjectLinkService tos;

  @Autowired
  private ITeamTemplateService teamTemplateService;

  @Override
  public void assertInContainer(IContained contained, Container container) {
    // The three null checks run before the comparison, so the contained object's container must
    // already be set or loaded.
    Assert.notNull(contained);
    Assert.notNull(container);
    Assert.notNull(contained.getContainer());

    // Compares by oid rather than identity, so a detached copy and a managed instance of the same
    // container match.
    Assert.isTrue(contained.getContainer().getOid().equals(container.getOid()));
  }

  @Override
  public boolean existContainerWithPath(String path) {
    // Matching ignores case, so "/Application/Foo" and "/application/foo" count as the same path.
    QContainer container = QContainer.container;
    return daoHelper.persistableDao().from(container).where(container.path.equalsIgnoreCase(path)).exists();
  }

  @Override
  public Container installApplicationContainer() throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException {
    // Installation never creates the application container itself; the row must already be present
    // in the database.
    if (!applicationContainerAlreadyExist()) {
      throw new VLVetoException(
          "Application container must exist before calling API, please run SQL script to install it.");
    }

    QUserAccount account = QUserAccount.userAccount;
    // Exactly one user account must exist. Zero accounts, or two or more, veto the installation.
    long count = daoHelper.persistableDao().from(account).count();
    if (count != 1) {
      throw new VLVetoException(
          "The admin account is expected to be found in vlaccount table."
              + "For installation, we expect to see 1 and 1 row in vlaccount table. This account is considered to be the admin. Please run SQL script to install it");
    }

    // The root folder is created before the folder template fills in the structure. Because
    // createRootFolder throws when the root folder exists and the strategy is not override,
    // running installation a second time only succeeds with the override strategy.
    Container container = services.containerService().getApplicationContainer();
    services.containerService().createRootFolder(container);
    services.folderTemplateService().populateContainerFolderStructure(container,
        APPLICATION_CONTAINER_TEMPLATE);

    return container;
  }

  @Override
  public Folder createRootFolder(Container container) throws VLException, VLVetoException {
    // The root folder is named after the container and its path is the separator plus that name; a
    // container "Sales" gives "/Sales". Having no parent marks it as a root.
    Folder folder = new Folder();
    folder.setName(container.getName());
    folder.setPath(PATH_SEPARATOR + container.getName());
    folder.setParent(null);

    // The existence check is scoped to this container, so containers with the same name in
    // different places do not clash.
    boolean exist = services.folderService().existFolderWithPath(container, folder.getPath());
    if (exist) {
      // The property is read on every call. A missing value, or any value other than "override",
      // leads to the validation exception.
      String strategy = ServerProperties.getProperty(ROOT_FOLDER_OVERRIDE_STRATEGY);

      if (OVERRIDE_STRATEGY.equalsIgnoreCase(strategy)) {
        // The stored folder replaces the new one, gets a fresh ContainerInfo for this container
        // and is merged. No folder events are published on this path.
        folder = services.folderService().getFolderByPath(container, folder.getPath(), false);

        ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(container);
        folder.setContainerInfo(containerInfo);

        daoHelper.persistableDao().mergeAndFlush(folder);
      }
      else{
        throw new VLValidationException("Root folder with that name already exists");
      }
    }
    else {
      // A new folder gets its ContainerInfo before the pre-create event, so listeners see which
      // container it belongs to while it is still unsaved.
      ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(container);
      folder.setContainerInfo(containerInfo);

      publisher.publishEvent(new PreCreateFolderEvent(folder, container));
      daoHelper.persistableDao().saveAndFlush(folder);
      // The post-create event fires only after the flush, and it is given null where the
      // pre-create event was given the container.
      publisher.publishEvent(new PostCreateFolderEvent(folder, null));
    }
    return folder;
  }


  @Override
  public void createUnaffiliatedContainer() throws VLVetoException, VLException {
    if (!applicationContainerAlreadyExist()) {
      throw new VLVetoException(
          "Please create application container before creating children container");
    }

    if (existUnaffiliatedContainer()) {
      throw new VLVetoException("Unaffiliated container already exist");
    }

    // Resolves the container stored at the separator path, and the unaffiliated container's type
    // is looked up in that container.
    Container rootContainer = services.containerService().getContainerByPath(PATH_SEPARATOR);

    StandardContainer una = new StandardContainer();
    una.setDescription("Container of all parties");
    una.setName("Unaffiliated");
    // This fixed path is exactly the one existUnaffiliatedContainer checks, so a second call is
    // vetoed at the check above.
    una.setPath("/Application/Unaffiliated");

    String defaultType = "io.github.renbetra.Container/StandardContainer/UnaffiliatedPartyContainer";
    Type typeOf = services.typeService().getTypeByLogicalPath(defaultType, false, rootContainer);

    // The type is set from the resolved type's logical path before the pre-create event, so
    // listeners see a typed container.
    tms.setNonContainedType(una, typeOf.getLogicalPath());

    publisher.publishEvent(new PreCreateContainerEvent(una, null, null));

    // The container is saved and flushed before its root folder is created from it, and the
    // post-create event comes only after the folder template has been applied.
    daoHelper.persistableDao().saveAndFlush(una);
    createRootFolder(una);

    services.folderTemplateService().populateContainerFolderStructure(una,
        "UNAFFILIATED_FOLDER_TEMPLATE");

    publisher.publishEvent(new PostCreateContainerEvent(una, null, null));
  }


  @Override
  public Container getParent(Container container) {
    // The parent path is the text before the last separator; "/Application/sales/eu" gives
    // "/Application/sales". A result of "/Application" is mapped by getContainerByPath to the
    // container at "/".
    String parentPath = StringUtils.substringBeforeLast(container.getPath(), PATH_SEPARATOR);
    return getContainerByPath(parentPath);
  }


  @Override
  public boolean existUnaffiliatedContainer() {
    final QStandardContainer sc = QStandardContainer.standardContainer;
    // Uses an exact, case-sensitive match on the fixed path, unlike the case-insensitive check in
    // existContainerWithPath.
    return daoHelper.persistableDao().from(sc).where(sc.path.eq("/Application/Unaffiliated"))
        .exists();
  }


  @Override
  public Container createStandardContainer(StandardContainer container, String parentContainerPath,
      String containerTypePath, String teamTemplateName, String folderTemplateName)
      throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException {
    Assert.notNull(container);

    if (!applicationContainerAlreadyExist()) {
      throw new VLVetoException(
          "Please create application container before creating children container");
    }

    String alias = container.getName();
    // The name must have text because it becomes the last segment of the path.
    Assert.hasText(alias);

    // Path examples for the name "EU": parent "/Application/sales" gives "/Application/sales/eu",
    // parent "/" gives "/eu", and no parent path gives "/Application/eu". The name is always
    // lowercased.
    if (StringUtils.isNotBlank(parentContainerPath)) {
      Container parent = getContainerByPath(parentContainerPath);
      if (parent == null) {
        throw new VLVetoException("Container not found with alias: " + alias);
      }

      if (!parent.getPath().equals(PATH_SEPARATOR)) {
        container.setPath(parent.getPath() + PATH_SEPARATOR + container.getName().toLowerCase());
      }
      else {
        container.setPath(PATH_SEPARATOR + container.getName().toLowerCase());
      }
      // The parent link is set only when the parent is a StandardContainer. Children of the root
      // container keep a null parent, which getChildContainers treats as top level.
      if (parent instanceof StandardContainer) {
        container.setParent((StandardContainer) parent);
      }
    }
    else {
      container.setPath("/Application/" + container.getName().toLowerCase());
    }

    // Runs after the path is built and lowercased, and the lookup ignores case, so "EU" and "eu"
    // under the same parent collide.
    if (existContainerWithPath(container.getPath())) {
      throw new VLVetoException(
          "Container with same name or path already exist : " + container.getName());
    }

    // The type is applied before the pre-create event so listeners can see it.
    tms.setNonContainedType(container, containerTypePath);

    publisher.publishEvent(new PreCreateContainerEvent(container, null, null));
    // The container is flushed before createRootFolder builds the folder's ContainerInfo from it.
    daoHelper.persistableDao().saveAndFlush(container);
    createRootFolder(container);

    // Both templates are optional and are skipped when their name is blank. The team template is
    // looked up by name in the context of the new container and then used to add its members.
    if (StringUtils.hasText(folderTemplateName)) {
      services.folderTemplateService().populateContainerFolderStructure(container,
          folderTemplateName);
    }

    if (StringUtils.hasText(teamTemplateName)) {
      ContainerTeamTemplate teamTemplate =
          services.teamTemplateService().getTeamTemplateByName(teamTemplateName, container);
      teamTemplateService.populateContainerMember(container, teamTemplate);
    }

    publisher.publishEvent(new PostCreateContainerEvent(container, null, null));
    return container;
  }

  /**
   * Whether the application container is already installed.
   *
   * @return true if it exists
   */
  private boolean applicationContainerAlreadyExist() {
    // Any row of the application container type counts as installed.
    QApplicationContainer applicationContainer = QApplicationContainer.applicationContainer;
    return daoHelper.persistableDao().from(applicationContainer).exists();
  }


  @Override
  public List<Person> getContainerAdministrators(Container container) {
    // The query runs, but the result list starts empty and nothing is added to it.
    daoHelper.objectLinkDao().roleBLinksOf(container.getFullIdentifier(),
        ContainerMembershipLink.class);

    List<Person> result = new ArrayList<>();
    return result;
  }


  @Override
  public List<Person> getContainerDeclaredMembers(Container container,
      boolean includeParentItems) {
    daoHelper.objectLinkDao().roleBLinksOf(container.getFullIdentifier(),
        ContainerMembershipLink.class);

    List<Person> result = new ArrayList<>();
    return result;
  }


  @Override
  public ContainerInfo getContainerInfo(String containedFullIdentifier) throws VLException {
    // The full identifier is split into an id and a domain class to find the entity. A missing
    // entity raises VLException instead of returning null.
    IContained persistent =
        daoHelper.persistableDao().findById(ObjectIdentifierUtils.getId(containedFullIdentifier),
            ObjectIdentifierUtils.getDomainClassOf(containedFullIdentifier));
    if (persistent == null) {
      throw new VLException("Contained not found : " + containedFullIdentifier);
    }

    // The container is loaded onto the entity before its ContainerInfo is returned.
    daoHelper.containedDao().loadContainer(persistent);
    return persistent.getContainerInfo();
  }


  @Override
  public Container getContainerOf(IContained contained) {
    return daoHelper.containedDao().getContainerOf(contained);
  }


  @Override
  public Container getApplicationContainer() {
    return daoHelper.containedDao().getApplicationContainer();
  }


  @Override
  public void setContainer(IContained contained, Container container) throws VLVetoException {

    // A null container is vetoed rather than leaving the contained object without a container.
    if (container == null) {
      throw new VLVetoException("No suitable container found");
    }

    // Refreshing reloads the container's state from the database, so the ContainerInfo reflects
    // the stored row.
    Container persistentContainer = daoHelper.persistableDao().refresh(container);

    ContainerInfo ci = ContainerInfoFactory.createContainerInfo(persistentContainer);
    contained.setContainerInfo(ci);
  }


  @Override
  public void setContainer(IContained to, Container container, IContained from)
      throws VLVetoException {

    // When a source object is given, its container wins and the container argument is ignored,
    // even if it is null.
    if (from != null) {
      Container persistentContainer = getContainerOf(from);

      ContainerInfo ci = ContainerInfoFactory.createContainerInfo(persistentContainer);
      to.setContainerInfo(ci);
    }
    else {
      if (container == null) {
        throw new VLVetoException("No suitable container found");
      }

      Container persistentContainer = daoHelper.persistableDao().refresh(container);

      ContainerInfo ci = ContainerInfoFactory.createContainerInfo(persistentContainer);
      to.setContainerInfo(ci);
    }
  }


  @Override
  public void setContainer(IContained contained, String path) throws VLVetoException {

    // Resolution goes through getContainerByPath, so "/Application" also resolves here.
    Container container = getContainerByPath(path);

    if (container == null) {
      throw new VLVetoException("Container not found : " + path);
    }

    setContainer(contained, container);
  }


  @Override
  public Container getContainerByPath(String path) {
    // A blank path is rejected. Only the exact string "/Application" is mapped to "/", where the
    // application container lives; any other path is matched ignoring case.
    Assert.hasText(path);

    QContainer qi = QContainer.container;
    // singleResult gives null when nothing matches, and callers test for that null.
    return daoHelper.persistableDao().from(qi)
        .where(qi.path.equalsIgnoreCase(path.equals("/Application") ? PATH_SEPARATOR : path))
        .singleResult(qi);
  }



  @Override
  public PageResult getContainerDeclaredMembers(Container container, boolean includeParentItems,
      PageRequest pageRequest) {
    // The paging metadata is kept, but the content is replaced with the roleB side of each
    // membership link, read as a UserAccount.
    PageResult pageResult = daoHelper.objectLinkDao().paginateRoleBLinks(
        container.getFullIdentifier(), ContainerMembershipLink.class, pageRequest);

    final List<UserAccount> results = new ArrayList<>();
    pageResult.getContent().stream().map(m -> ((ContainerMembershipLink) m).getRoleB())
        .forEach(p -> {
          results.add(((UserAccount) p));
        });

    pageResult.setContent(results);
    return pageResult;
  }

  /**
   * Add a user to a container as member.
   *
   * @param container
   * @param account
   */
  @Override
  public void addContainerMember(Container container, UserAccount account) throws VLVetoException {

    // A path of length one is the "/" path of the application container, which cannot hold
    // members.
    if (container.getPath().length() == 1) {
      throw new VLVetoException("Root container does not support membership");
    }

    // The container is roleA and the account is roleB, which is the same orientation the member
    // queries read back.
    services.objectLinkService().createLink(container, ContainerMembershipLink.class,
        container.getFullIdentifier(), account.getFullIdentifier());
  }


  @Override
  public void removeContainerMember(Container container, UserAccount account)
      throws VLException, VLVetoException {
    // The membership link is deleted first. Then every role the account holds in this container is
    // removed, so the account keeps no roles there.
    services.objectLinkService().deleteLinkBetween(container.getFullIdentifier(),
        ContainerMembershipLink.class, account.getFullIdentifier());

    List<UserRole> roles = services.principalsService().rolesOfAccount(account, container);
    services.principalsService().removeUserFromRoles(roles, account);
  }



  @Override
  public List<StandardContainer> getChildContainers(Container containerParent) {

    QStandardContainer qcontainer = QStandardContainer.standardContainer;
    // A StandardContainer parent returns its direct children. Any other container, such as the one
    // at "/", returns the standard containers that have no parent, which are the top level.
    if (containerParent instanceof StandardContainer) {
      StandardContainer sc = (StandardContainer) containerParent;
      return daoHelper.persistableDao()
          .from(qcontainer).where(qcontainer.parent.isNotNull().and(qcontainer.parent.eq(sc)))
          .list(qcontainer);
    }

    return daoHelper.persistableDao().from(qcontainer).where(qcontainer.parent.isNull())
        .list(qcontainer);
  }


  @Override
  public List<StandardContainer> getChildContainers(Container containerParent, Type type) {

    // Same split as the overload above, with an extra filter on the container's type.
    QStandardContainer qcontainer = QStandardContainer.standardContainer;
    if (containerParent instanceof StandardContainer) {
      StandardContainer sc = (StandardContainer) containerParent;
      return daoHelper.persistableDao()
          .from(qcontainer).where(qcontainer.parent.isNotNull().and(qcontainer.parent.eq(sc))
              .and(qcontainer.typeInfo.type.eq(type)))
          .list(qcontainer);
    }

    return daoHelper.persistableDao().from(qcontainer).where(qcontainer.parent.isNull()
        .and(qcontainer.typeInfo.type.eq(type)))
        .list(qcontainer);
  }


  @Override
  public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    // Only the event-publishing part of the context is used.
    publisher = applicationContext;
  }


  @Override
  public PageResult getContainerMemberLike(Container container, boolean includeParentItems,
      PageRequest pageRequest) {
    return null;
  }

  /**
   * Returns the types that are valid as roleB of a container link from the application container.
   *
   * @return the roleB types
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRED)
  public Set<Type> getInstanciableRoleBsFromApplicationContainer() {
    // The link type is resolved in the root container's context. The roleB type paths from all
    // matching constraints are collected, duplicates included, resolved in that same container and
    // then de-duplicated by the set.
    Container container = getContainerByPath(PATH_SEPARATOR);

    ObjectLinkType linkType = (ObjectLinkType) ts.getTypeByLogicalPath(CONTAINER_LINK_TYPE_PATH,
        false, container);

    Set<TypedObjectLinkConstraintAgregation> tops = tos
        .getValidRoleBsForLinkType(linkType, APPLICATION_CONTAINER_PATH);
    List<String> typeString = new ArrayList<>();
    for (TypedObjectLinkConstraintAgregation ag : tops) {
      typeString.addAll(ag.getRoleBs());
    }
    return new HashSet<>(ts.getTypesByLogicalPath(typeString, container));
  }



  @Override
  public PageResult getContainerGroups(Container container, boolean includeParentItems,
      PageRequest pageRequest) {
    // Groups are filtered by the condition built in ContainedUtils, and includeParentItems is
    // passed through to it; readPage then applies the page request to that query.
    QUserGroup group = new QUserGroup("entity");
    JPQLQuery query = daoHelper.persistableDao().from(group).where(
        ContainedUtils.parentContainerCondition(container, UserGroup.class, includeParentItems));
    return daoHelper.persistableDao().readPage(query, group, pageRequest);
  }


  @Override
  public PageResult getContainerRoles(Container container, PageRequest pageRequest,
      boolean includeParentItems) {
    // Same shape as the group query, but for roles.
    QUserRole role = new QUserRole("entity");
    JPQLQuery query = daoHelper.persistableDao().from(role).where(
        ContainedUtils.parentContainerCondition(container, UserRole.class, includeParentItems));
    return daoHelper.persistableDao().readPage(query, role, pageRequest);
  }


  @Override
  public long countContainerGroups(Container container, boolean includeParentItems) {
    // Uses the same condition as getContainerGroups, so the count matches the total number of
    // pages' worth of rows that method can return.
    QUserGroup group = new QUserGroup("entity");
    JPQLQuery query = daoHelper.persistableDao().from(group).where(
        ContainedUtils.parentContainerCondition(container, UserGroup.class, includeParentItems));
    return query.count();
  }


  @Override
  public long countContainerRoles(Container container) {
    // Counts only roles whose container is exactly this one. Unlike getContainerRoles, it takes no
    // includeParentItems flag.
    QUserRole role = new QUserRole("entity");
    JPQLQuery query = daoHelper.persistableDao().from(role)
        .where(role.containerInfo.container.eq(container));
    return query.count();
  }

  @Override
  public List<Long> getValidParentContainerOidsOf(Container container) {
    return daoHelper.containedDao().getAllParentContainerOidsOf(container);
  }


  @Override
  public List<Long> getAllParentContainerOidsOf(Container container) {
    // The parent container oids come straight from the contained DAO.
    return daoHelper.containedDao().getAllParentContainerOidsOf(container);
  }


}
