package io.github.renbetra.core.server.service.local.api.kd.objectlink;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.ObjectLinkType;
import io.github.renbetra.core.model.link.TypedObjectLink;
import io.github.renbetra.core.model.link.TypedObjectLinkConstraint;
import io.github.renbetra.core.model.link.TypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Typed links between persistables. The first createLink takes both roles as String values, and
 * the second takes an already built TypedObjectLink; both take the type as a String. navigate
 * comes in three shapes: a map keyed by each filter from a set, a list for one filter, and a
 * PageResult for one filter with paging. navigateLinks has the list and paged shapes. The paged
 * variants take a raw Class, which loses the TypedObjectLink bound that the list variants enforce
 * on linkType. Only the two createLink methods and setLinkContraints declare checked exceptions.
 */
public interface ITypedObjectLinkService
{
	/**
	 * Create an object relationship between role A and role B
	 * 
	 * @param relationship
	 * @param leftObject
	 * @param rightObject
	 * @param type
	 * @throws VLVetoException
	 */
	void createLink(Class relationship, String leftObject, String rightObject, String type) throws VLVetoException;

	/**
	 * Create an object relationship between role A and role B
	 * 
	 * @param relationship
	 * @param type
	 * @throws VLException
	 * @throws VLVetoException
	 */
	void createLink(TypedObjectLink relationship, String type) throws VLException, VLVetoException;

	/**
	 * 
	 * @param container
	 * @param internalName
	 * @return
	 */
	TypedObjectLinkConstraint getTypedObjectLinkConstraintWithInternalName(Container container, String internalName);

	/**
	 * 
	 * @param internalName
	 * @return
	 */
	List<TypedObjectLinkConstraintAgregation> getTypedObjectLinkConstraintAgregationWithInternalName(String internalName);

	/**
	 * 
	 * @param linkType
	 * @param logicalPath
	 * @return
	 */
	Set<TypedObjectLinkConstraintAgregation> getValidRoleBsForLinkType(ObjectLinkType linkType, String logicalPath);

	/**
	 * 
	 * @param linkType
	 * @return
	 */
	Set<TypedObjectLinkConstraintAgregation> getLinkContraintsForType(ObjectLinkType linkType);

	/**
	 * Count role B persistables count linker on linkType
	 * 
	 * @param roleA
	 * @param linkType
	 * @param linkerTypePath
	 * @return
	 */
	long count(Persistable roleA, Class linkType, String linkerTypePath);

	/**
	 * Return roleB navigation filtered on typed object link, keyed by filter
	 * 
	 * @param roleA
	 * @param linkType
	 * @param filters
	 * @return
	 */
	<T extends TypedObjectLink, U extends Persistable> Map<String, List<U>> navigate(Persistable roleA, Class<T> linkType,
			Set<String> filters);

	/**
	 * Return roleB navigation filtered on typed object link
	 * 
	 * @param roleA
	 * @param linkType
	 * @param filter
	 * @return
	 */
	<T extends TypedObjectLink, U extends Persistable> List<U> navigate(Persistable roleA, Class<T> linkType, String filter);

	/**
	 * Return roleB navigation filtered on typed object link
	 * 
	 * @param roleA
	 * @param linkType
	 * @param filter
	 * @param pageReq
	 * @return
	 */
	PageResult navigate(Persistable roleA, Class linkType, String filter,
			PageRequest pageReq);

	/**
	 * Get the usages of a part
	 * 
	 * @param partNumber
	 * @return
	 */
	List getPartUsages(String partNumber);

	/**
	 * Get role B links of role A filtered on typed object link
	 * 
	 * @param roleA
	 * @param linkType
	 * @param filter
	 * 
	 * @return
	 */
	<T extends TypedObjectLink> List<T> navigateLinks(Persistable roleA, Class<T> linkType, String filter);

	/**
	 * Get role B links of role A filtered on typed object link
	 * 
	 * @param roleA
	 * @param linkType
	 * @param filter
	 * @param pageReq
	 * 
	 * @return
	 */
	PageResult navigateLinks(Persistable roleA, Class linkType, String filter, PageRequest pageReq);

	/**
	 * @param roleA
	 * @param roleB
	 * @param agregations
	 * @return
	 */
	TypedObjectLinkConstraintAgregation getAgregation(Persistable roleA, Persistable roleB,
			List<TypedObjectLinkConstraintAgregation> agregations);

	/**
	 * Set link constraints to a link
	 * 
	 * @param link
	 * @param agregations
	 * @throws VLException
	 */
	void setLinkContraints(TypedObjectLinkConstraint link, Set<TypedObjectLinkConstraintAgregation> agregations) throws VLException;

}
