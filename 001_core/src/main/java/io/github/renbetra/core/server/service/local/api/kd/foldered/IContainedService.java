package io.github.renbetra.core.server.service.local.api.kd.foldered;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Set;

/**
 * Places contained objects in containers and reads container membership, groups and roles. Many
 * methods declare VLVetoException, so callers must be ready for a change to be refused.
 */
public interface IContainedService {

    /**
     * Declares no checked exception, so any failure here surfaces unchecked.
     */
    public abstract void assertInContainer(IContained contained, Container container);

    /**
     *
     * @return the container with the given path.
     */
    public abstract Container getContainerByPath(String containerPath);

    /**
     * Apply veto on this method.
     * STATECHANGE
     *
     * @param contained
     * @param fullPath
     * @throws VLVetoException
     */
    public abstract void setContainer(IContained contained, String fullPath) throws VLVetoException;

    /**
     *
     * Set the given contained to the given container.
     *
     * Set no container if container is null.
     *
     * Apply VetoAction and throws a VLVetoException
     *
     * @param contained
     * @param container
     * @throws VLVetoException
     */
    public abstract void setContainer(IContained contained, Container container) throws VLVetoException;

    /**
     * This overload also takes a parent. Like the other setContainer overloads, it can be refused
     * by a veto.
     */
    public abstract void setContainer(IContained contained, Container container, IContained parent) throws VLVetoException;

    /**
     * Return the web application container.
     * If does not exist returns null.
     *
     * @return
     */
    public abstract Container getApplicationContainer();

    /**
     * Yes/no check by path, alongside getContainerByPath which returns the container itself.
     */
    public abstract boolean existContainerWithPath(String containerPath);

    /**
     *
     * Standard container for applications.
     *
     * @return
     */
    public abstract Container installApplicationContainer() throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException;

    /**
     *
     * Install default content in container.
     * Container resources.
     *
     * @param container
     * @throws VLVetoException
     * @throws VLException
     */
    public abstract Folder createRootFolder(Container container) throws VLException, VLVetoException;

    /**
     * Standard creation of container with
     * default folders, type and lifecycle.
     *
     * Prefer using this method instead of
     * CONTAINER service directly.
     *
     * @param standardContainer
     * @param containerIdentifier
     * @param containerReferenceLabel
     * @param containerLabel
     * @param userLabel
     * @return
     * @throws VLVetoException
     * @throws VLValidationException
     * @throws VLException
     * @throws VLObjectNotFoundException
     */
    public abstract Container createStandardContainer(
        StandardContainer standardContainer, String containerIdentifier,
        String containerReferenceLabel, String containerLabel, String userLabel)
        throws VLVetoException, VLValidationException, VLException, VLObjectNotFoundException;

    /**
     * The only path-based lookup here that declares VLException.
     */
    public abstract ContainerInfo getContainerInfo(String containerPath) throws VLException;

    /**
     *
     * @param contained
     * @return the parent container of this contained
     * based on the containerPath information.
     *
     * It will return the first existing container in this chain starting from right to left
     */
    public abstract Container getContainerOf(IContained contained);

    /**
     * Returns persons, while membership is added and removed through UserAccount.
     */
    public abstract List<Person> getContainerAdministrators(Container container);

    /**
     *
     * @param container
     * @param recursive : true if we want to get descendant members of this container
     * @return a list of persons
     */
    public abstract List<Person> getContainerDeclaredMembers(Container container, boolean recursive);

    /**
     *
     * Returns member that are directly linked to this container
     * and if recursive == true returns descendant members as well.
     *
     * @param container
     * @param recursive
     * @param pageRequest
     * @return
     */
    public abstract PageResult getContainerDeclaredMembers(Container container, boolean recursive, PageRequest pageRequest);

    /**
     * Declares only VLVetoException, while removeContainerMember also declares VLException.
     */
    public abstract void addContainerMember(Container container, UserAccount userAccount) throws VLVetoException;

    public abstract void removeContainerMember(Container container, UserAccount userAccount) throws VLException,VLVetoException;

    /**
     * Paged, with the same recursive flag as getContainerDeclaredMembers.
     */
    public abstract PageResult getContainerMemberLike(Container container, boolean recursive, PageRequest pageRequest);


    /**
     * For the given container get parent OIDs, based on the given containerPath.
     *
     * This method returns parents / folder oids.
     *
     * @param container
     * @return
     */
    public abstract List<Long> getValidParentContainerOidsOf(Container container);

    /**
     * Return all the parent oids of the given container,
     * one for each level of its path up to the root.
     *
     * @param container
     * @return
     */
    public abstract List<Long> getAllParentContainerOidsOf(Container container);

    /**
     * Get all standard containers that exists for given container
     *
     * @param parent
     * @return
     */
    public abstract List<StandardContainer> getChildContainers(Container parent);

    /**
     * Overload that adds a Type argument, parentType.
     */
    public abstract List<StandardContainer> getChildContainers(Container parent, Type parentType);

    /**
     * Return a set of supported types per roles from
     * the application container.
     *
     * @return
     */
    public abstract Set<Type> getInstanciableRoleBsFromApplicationContainer();

    /**
     * Argument order differs from getContainerRoles: here recursive comes before pageRequest. The
     * types differ, so the compiler catches a swap.
     */
    public abstract PageResult getContainerGroups(Container container, boolean recursive, PageRequest pageRequest);

    public abstract PageResult getContainerRoles(Container container, PageRequest pageRequest, boolean recursive);

    /**
     * return a group count.
     * Group count is the group count assigned to this container
     * either directly or by hierarchy if recursive = true
     *
     * @param container
     * @param recursive
     * @return
     */
    public abstract long countContainerGroups(Container container, boolean recursive);

    /**
     * Can not be recursive, you need to assign roles
     * directly on container to be applied.
     *
     * @param container
     * @return
     */
    public abstract long countContainerRoles(Container container);

    /**
     * Takes no arguments. existUnaffiliatedContainer reports whether one is present.
     */
    public abstract void createUnaffiliatedContainer() throws VLVetoException, VLException;

    public abstract boolean existUnaffiliatedContainer();

    /**
     * Takes a container and returns a container.
     */
    public abstract Container getParent(Container container);
}
