/*
 * Creates and queries typed links between persisted objects, where every link is governed by a
 * constraint aggregation looked up by its internal link name. Creation by full identifiers loads
 * both ends, rejects an existing link, picks the aggregation whose role types fit the two objects,
 * fills the new link reflectively and publishes pre- and post-create events around the save. The
 * navigation and count methods build Querydsl queries on the given link class, filtered by the
 * role A oid and optionally by constraint name, and return links, role B objects, pages or counts.
 * The remaining methods read element usages, read constraints by name or link type, or replace a
 * constraint's aggregations.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.PathBuilder;
import com.mysema.query.types.path.PathBuilderFactory;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.ObjectLinkType;
import io.github.renbetra.core.model.api.typed.QType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraint;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.link.TypedObjectLink;
import io.github.renbetra.core.model.link.TypedObjectLinkConstraint;
import io.github.renbetra.core.model.link.TypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.link.eventing.PostCreateTypedLinkEvent;
import io.github.renbetra.core.model.link.eventing.PreCreateTypedLinkEvent;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.part.ElementToElementMasterLink;
import io.github.renbetra.core.model.part.QElement;
import io.github.renbetra.core.model.part.QElementToElementMasterLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.IPersistableService;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.ITypedObjectLinkService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

@Component(value = "TypedObjectLinkService")
public class TypedObjectLinkService implements ITypedObjectLinkService {

	/**
	 * DAO access used for the dynamic link queries, id lookups, saves, refreshes and merges.
	 */
	@Autowired
	private DAOLocator	 daoHelper;

	/**
	 * The two-identifier createLink reaches the link service and the constraint lookups through
	 * this locator rather than through direct calls on this instance.
	 */
	@Autowired
	private CoreServicesLocator	 services;

	/**
	 * Used only by the element usage methods, to resolve a full identifier to an Element.
	 */
	@Autowired
	private IPersistableService	 ps;


	/**
	 * Supplies the localized text for the duplicate-link veto.
	 */
	@Autowired
	@Qualifier(value = "GeneralMessageSource")
	private MessageSource		ms;
	
	/**
	 * Receives the pre- and post-create events fired by the two-identifier createLink.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;
	
	/**
	 * Picks the constraint aggregation for a pair of objects in two passes, returning the first
	 * hit in candidate order. For example, with an aggregation whose roleA is "Part" and whose
	 * roleBs hold "Doc#Master", objects typed "Part/Assembly" and "Doc/Spec" fail the first pass
	 * but match the second, because "Part/Assembly" contains "Part" and "Doc/Spec" contains "Doc".
	 */
	@Override
	public TypedObjectLinkConstraintAgregation getAgregation(
			Persistable roleA, 
			Persistable roleB,
			List<TypedObjectLinkConstraintAgregation> candidates) {
		
		// Both arguments are cast to ITypeManaged, so an object that is not type-managed fails
		// here with a ClassCastException.
		Type roleAType = services.typeManagedService().getTypeOf((ITypeManaged) roleA);
		Type roleBType = services.typeManagedService().getTypeOf((ITypeManaged) roleB);
		
		// first exact matching
		for(TypedObjectLinkConstraintAgregation agg : candidates) {
			// The role A comparison ignores case, but the roleBs lookups are exact, case-sensitive
			// set membership on the plain path or the path with "#Master" appended.
			boolean exactMacthing =
					agg.getRoleA().getLogicalPath().equalsIgnoreCase(roleAType.getLogicalPath()) &&
						(agg.getRoleBs().contains(roleBType.getLogicalPath()) || 
								agg.getRoleBs().contains(roleBType.getLogicalPath()+"#Master"));
			
			if(exactMacthing) {
				return agg;
			}
		}
		
		// second : matching when roleA and roleB are same type or inheritance
		for(TypedObjectLinkConstraintAgregation agg : candidates) {
			// This is a substring test, not real inheritance: any role A type path that contains
			// the aggregation's role A path is accepted.
			if(StringUtils.contains(roleAType.getLogicalPath(), agg.getRoleA().getLogicalPath())) {
				
				for(String roleBo : agg.getRoleBs()) {
					// When "#Master" is absent, substringBeforeLast returns the entry unchanged,
					// so plain and master entries are compared the same way.
					String realbo = StringUtils.substringBeforeLast(roleBo, "#Master");
					if(StringUtils.contains(roleBType.getLogicalPath(), realbo)) {
						return agg;
					}
				}
			}
		}
		
		// Null when neither pass matches; the two-identifier createLink turns this into a veto.
		return null;
	}
	
	

	/**
	 * 
	 * 
	 * @param linkClass
	 * @param roleAFullId
	 * @param roleBFullId
	 * @param constraintInternalName
	 * @throws VLVetoException
	 */
	@Override
	public void createLink(
			Class linkClass,
			String roleAFullId, 
			String roleBFullId, 
			String constraintInternalName) 
	throws VLVetoException {
		
		// The id and domain class are both decoded from each full identifier before the lookup.
		Persistable roleA = daoHelper.persistableDao()
				.findById(
						ObjectIdentifierUtils.getId(roleAFullId), 
						ObjectIdentifierUtils.getDomainClassOf(roleAFullId));

		Persistable roleB = daoHelper.persistableDao()
				.findById(
						ObjectIdentifierUtils.getId(roleBFullId), 
						ObjectIdentifierUtils.getDomainClassOf(roleBFullId));


		// These checks run before the try block, so their failure is not rewrapped by the catch at
		// the end.
		Assert.notNull(roleA);
		Assert.notNull(roleB);

		try{

			// if link already exist, throw exception
			if (services.objectLinkService().linkBetween(roleA.getFullIdentifier(),
					linkClass, roleB.getFullIdentifier()) != null) {
				// The message is resolved in the caller's current locale.
				Locale locale = LocaleContextHolder.getLocale();
				throw new VLVetoException(ms.getMessage("LINK_ALREADY_EXIST_MESSAGE", null, locale));
			}

			// The link class needs an accessible no-argument constructor; otherwise the reflective
			// exception is caught below and rethrown as a veto.
			Persistable persistable = (Persistable) linkClass.newInstance();

			// Several aggregations can share one internal name, so the one whose role types fit
			// roleA and roleB is chosen from them.
			List<TypedObjectLinkConstraintAgregation> constraintLinks = 
					services.typedObjectLinkService().getTypedObjectLinkConstraintAgregationWithInternalName(constraintInternalName);
			
			// determine the constraint link to use
			TypedObjectLinkConstraintAgregation constraintLink = services.typedObjectLinkService().getAgregation(roleA, roleB, constraintLinks);
			
			if (constraintLink == null) {
				throw new VLVetoException("No constraint link with this name");
			}

			// Properties are set by bean name, so a link class without roleA, roleB, constraint,
			// typeInfo or containerInfo setters fails with NoSuchMethodException and ends up
			// vetoed.
			PropertyUtils.setProperty(persistable, "roleA", roleA);
			PropertyUtils.setProperty(persistable, "roleB", roleB);
			PropertyUtils.setProperty(persistable, "constraint", constraintLink);

			// The link takes its type and its container from the aggregation's owning constraint,
			// not from either role object.
			TypeInfo typeInfo = TypeInfoFactory.createTypeInfo(constraintLink.getOwner().getType());
			PropertyUtils.setProperty(persistable, "typeInfo", typeInfo);

			ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(constraintLink.getOwner().getContainerInfo().getContainer());
			PropertyUtils.setProperty(persistable, "containerInfo", containerInfo);
			
			
			// publish
			PreCreateTypedLinkEvent pre = new PreCreateTypedLinkEvent(roleA, null);
			// Only the pre-create event carries the constraint internal name; the post-create
			// event omits it.
			pre.setRoleB(roleB);
			pre.setSubjectDomainClass(linkClass);
			pre.setLinType(constraintLink.getOwner().getType());
			pre.setConstraintInternalName(constraintInternalName);
			publisher.publishEvent(pre);

			// Soft attribute defaults are applied after the save and flush, using the owning
			// constraint's type.
			daoHelper.persistableDao().saveAndFlush(persistable);
			services.typeManagedService().setSoftAttributesDefaultValues((ITypeManaged) persistable, constraintLink.getOwner().getType(), false);

			
			// publish post create
			PostCreateTypedLinkEvent post = new PostCreateTypedLinkEvent(roleA, null);
			post.setRoleB(roleB);
			post.setSubjectDomainClass(linkClass);
			post.setLinType(constraintLink.getOwner().getType());
			publisher.publishEvent(post);
			
		}
		catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException
				| VLException ex) {
			// Every caught exception, VLException included, is rethrown as a VLVetoException that
			// keeps only the message text.
			throw new VLVetoException(ex.getMessage());
		}
	}

	/**
	 * 
	 * @param link
	 * @param constraintInternalName
	 * @throws VLException
	 * @throws VLVetoException
	 */
	@Override
	public void createLink(TypedObjectLink link, String constraintInternalName) throws VLException, VLVetoException {

		// Unlike the other createLink, no type matching is done: the first aggregation returned by
		// the name query is used.
		List<TypedObjectLinkConstraintAgregation> constraintLink = getTypedObjectLinkConstraintAgregationWithInternalName(constraintInternalName);

		// An unknown constraint name stops the creation before anything is saved.
		if (constraintLink.isEmpty()) {
			throw new VLException("No contraints with name : " + constraintInternalName);
		}

		link.setConstraint(constraintLink.get(0));
		// The type is set from the owner's logical path before the save, and defaults are applied
		// after it.
		services.typeManagedService().setType(
				link, 
				constraintLink.get(0).getOwner().getType().getLogicalPath());

		services.persistableService().saveAndFlush(link);
		services.typeManagedService().setSoftAttributesDefaultValues(link, constraintLink.get(0).getOwner().getType(), false);
	}

	/**
	 * navigate
	 * 
	 * @see ITypedObjectLinkService#navigate(Persistable, Class, String)
	 */
	@Override
	public <T extends TypedObjectLink, U extends Persistable> List<U> navigate(Persistable roleA, Class<T> linkClass,
			String constraintName) {

		// The query root is built at runtime from the link class, so property names such as
		// roleAId and constraint are resolved by string.
		PathBuilder rootPath = new PathBuilderFactory().create(linkClass);
        JPQLQuery query = daoHelper.persistableDao().from(rootPath);

        // Only the role A oid is compared, not its domain class.
        BooleanExpression exp1 = rootPath.getNumber("roleAId", Long.class).eq(roleA.getOid());
        BooleanExpression finalExp = exp1;
        if (StringUtils.isNotBlank(constraintName)) {

            List<TypedObjectLinkConstraintAgregation> constraints = getTypedObjectLinkConstraintAgregationWithInternalName(constraintName);

            // An unknown constraint name gives an empty list at once instead of running the query.
            if(constraints == null || constraints.isEmpty()) {
            	return new ArrayList<>();
            }
            
            BooleanExpression exp2 = rootPath.getSimple("constraint", TypedObjectLinkConstraintAgregation.class).in(constraints);
            finalExp = exp1.and(exp2);
        }
        

        // Each link's role B is then loaded with its own findById call, so the result keeps link
        // order and costs one lookup per link.
        List<TypedObjectLink> links = query.where(finalExp).list(rootPath);

		if (links != null && !links.isEmpty()) {
			List<U> results = new ArrayList<>();
			links.forEach(link -> {
				U roleb = (U) daoHelper
						.persistableDao()
						.findById(link.getRoleBId(), link.getRoleBDomainClass());
				results.add(roleb);
			});
			return results;
		}
		return new ArrayList<>();
	}

	@Override 
	public <T extends TypedObjectLink> List<T> navigateLinks(Persistable roleA, Class<T> linkClass,
			String constraintName) {

		PathBuilder rootPath = new PathBuilderFactory().create(linkClass);
		JPQLQuery query = daoHelper.persistableDao().from(rootPath);
		// The fetch join loads role B with each link, which lets navigate by a set of names call
		// getRoleB without further lookups.
		query = query.join(rootPath.get("roleB")).fetch();

		BooleanExpression exp1 = rootPath.getNumber("roleAId", Long.class).eq(roleA.getOid());
		BooleanExpression finalExp = exp1;
		if (StringUtils.isNotBlank(constraintName)) {
			// Here the constraint list is passed into the IN clause directly, whatever it holds.
			List<TypedObjectLinkConstraintAgregation> constraints = getTypedObjectLinkConstraintAgregationWithInternalName(constraintName);
			BooleanExpression exp2 = rootPath.getSimple("constraint", TypedObjectLinkConstraintAgregation.class).in(constraints);
			finalExp = exp1.and(exp2);
		}

		List<T> links = query.where(finalExp).list(rootPath);
		return links;
	}

	/**
	 * navigateLinks
	 * 
	 * @see ITypedObjectLinkService#navigateLinks(Persistable, Class, String, PageRequest)
	 */
	@Override
	public PageResult navigateLinks(Persistable persistable, Class linkClass, String linkConstraintName,
			PageRequest pageRequest) {

		PathBuilder rootPath = new PathBuilderFactory().create(linkClass);
		JPQLQuery query = daoHelper.persistableDao().from(rootPath);
		// Same filter as the unpaged navigateLinks; paging and the fetch of role B are left to
		// readPage and the join.
		BooleanExpression exp1 = rootPath.getNumber("roleAId", Long.class).eq(persistable.getOid());
		query = query.join(rootPath.get("roleB")).fetch();

		if (StringUtils.isNotBlank(linkConstraintName)) {
			List<TypedObjectLinkConstraintAgregation> constraint = getTypedObjectLinkConstraintAgregationWithInternalName(linkConstraintName);
			BooleanExpression exp2 = rootPath.getSimple("constraint", TypedObjectLinkConstraintAgregation.class).in(constraint);

			query = query.where(exp1.and(exp2));
		}
		else {
			query = query.where(exp1);
		}

		PageResult pageResult = daoHelper.persistableDao().readPage(query, rootPath, pageRequest);

		return pageResult;
	}

	/**
	 * count
	 * 
	 * @see ITypedObjectLinkService#count(Persistable, Class, String)
	 */
	@Override
	public long count(Persistable roleA, Class linkClass, String linkConstraintName) {

		PathBuilder rootPath = new PathBuilderFactory().create(linkClass);
        JPQLQuery query = daoHelper.persistableDao().from(rootPath);

        BooleanExpression exp1 = rootPath.getNumber("roleAId", Long.class).eq(roleA.getOid());
        BooleanExpression finalExp = exp1;
        if (StringUtils.isNotBlank(linkConstraintName)) {

            List<TypedObjectLinkConstraintAgregation> constraints = getTypedObjectLinkConstraintAgregationWithInternalName(linkConstraintName);

            BooleanExpression exp2 = rootPath.getSimple("constraint", TypedObjectLinkConstraintAgregation.class).in(constraints);
            finalExp = exp1.and(exp2);
        }

        // The count uses distinct, so the number reflects distinct matching links.
        query = query.where(finalExp).distinct();

        return query.count();
	}

	/**
	 * navigate
	 * 
	 * @see ITypedObjectLinkService#navigate(Persistable,
	 *      Class, String, PageRequest)
	 */
	@Override
	public PageResult navigate(Persistable persistable, Class linkClass, String linkConstraintName,
			PageRequest pageRequest) {

		PathBuilder rootPath = new PathBuilderFactory().create(linkClass);
        JPQLQuery query = daoHelper.persistableDao().from(rootPath);

        BooleanExpression exp1 = rootPath.getNumber("roleAId", Long.class).eq(persistable.getOid());

        if (StringUtils.isNotBlank(linkConstraintName)) {
            List<TypedObjectLinkConstraintAgregation> constraints = getTypedObjectLinkConstraintAgregationWithInternalName(linkConstraintName);

            BooleanExpression exp2 = rootPath.getSimple("constraint", TypedObjectLinkConstraintAgregation.class).in(constraints);

            query = query.where(exp1.and(exp2));
        }
        else {
			query = query.where(exp1);
		}

        // The page is read over links, so its totals count links; the content is then swapped for
        // the role B objects loaded one by one.
        PageResult pageResult = daoHelper.persistableDao().readPage(query, rootPath, pageRequest);

		List realContent = new ArrayList();

		// Each page entry is cast to ObjectToObjectLink to read the role B id and domain class.
		pageResult.getContent().forEach(link -> {
			Persistable roleb = daoHelper.persistableDao()
					.findById(((ObjectToObjectLink) link).getRoleBId(), ((ObjectToObjectLink) link).getRoleBDomainClass());

			realContent.add(roleb);
		});

		pageResult.setContent(realContent);
		return pageResult;
	}

	@Override
	public List<Element> getPartUsages(String roleAFullId) {

		// Two queries: first the masters that the element links to, then the elements of those
		// masters that are both the latest version and the latest iteration. For example, an
		// element linked to masters M1 and M2 yields the current elements of M1 and M2.
		QElement qElement = QElement.element;
		QElementToElementMasterLink ElementUsageLink = QElementToElementMasterLink.elementToElementMasterLink;
		Element roleA = (Element) ps.findById(roleAFullId);

		JPQLQuery jpqlQuery = daoHelper.persistableDao().from(ElementUsageLink);

		List<ElementMaster> masters = jpqlQuery.where(ElementUsageLink.roleA.eq(roleA)).list(ElementUsageLink.roleB);

		List<Element> uses = daoHelper.persistableDao().from(qElement)
				.where(qElement.versionInfo.isLatestVersion.eq(true)
						.and(qElement.iterationInfo.isLatestIteration.eq(true))
						.and(qElement.masterInfo.master.in(masters))).list(qElement);

		return uses;

	}

	/**
	 * Returns the usage links themselves, with their role B master fetch-joined, rather than the
	 * resolved elements.
	 */
	public List<ElementToElementMasterLink> getElementUsagesWithLinks(String roleAFullId) {

		QElementToElementMasterLink ElementUsageLink = QElementToElementMasterLink.elementToElementMasterLink;
		Element roleA = (Element) ps.findById(roleAFullId);

		JPQLQuery jpqlQuery = daoHelper.persistableDao().from(ElementUsageLink);
		jpqlQuery = jpqlQuery
				.join(ElementUsageLink.roleB)
				.fetch();

		List<ElementToElementMasterLink> usagesLinks = jpqlQuery.where(ElementUsageLink.roleA.eq(roleA))
				.list(ElementUsageLink);

		return usagesLinks;
	}

	/**
	 * navigate
	 * 
	 * @see ITypedObjectLinkService#navigateLinks(Persistable,
	 *      Class, String)
	 */
	@Override
	public <T extends TypedObjectLink, U extends Persistable> Map<String, List<U>> navigate(
			Persistable roleA, Class<T> linkClass, Set<String> constraintNames) {

		// Every requested name gets a list up front, so a name with no links maps to an empty list
		// rather than being absent.
		Map<String, List<U>> results = new HashMap<>(constraintNames.size());
		constraintNames.forEach(name -> {
			List p = new ArrayList();
			results.put(name, p);
		});

		constraintNames.forEach(name -> {
			// One navigateLinks query is run per constraint name, and role B comes from the
			// fetched link.
			List<T> res = navigateLinks(roleA, linkClass, name);

			for (TypedObjectLink objectLink : res) {

				results.get(name).add((U) objectLink.getRoleB());
			}
		});

		return results;
	}

	@Override
	public TypedObjectLinkConstraint getTypedObjectLinkConstraintWithInternalName(
			Container container, 
			String internalName) {

		// Matches the internal name and adds the parent-container condition that ContainedUtils
		// builds for the given container; singleResult returns at most one constraint.
		QTypedObjectLinkConstraint link = new QTypedObjectLinkConstraint("entity");

		return daoHelper.persistableDao().from(link)
				.where(link.internalName.eq(internalName).and(ContainedUtils.parentContainerCondition(container,
						TypedObjectLinkConstraint.class, true)))
				.singleResult(link);
	}

	@Override
	public List<TypedObjectLinkConstraintAgregation> getTypedObjectLinkConstraintAgregationWithInternalName(
			String internalName) {
		// Returns every aggregation whose linkInternalName equals the argument, possibly none.
		QTypedObjectLinkConstraintAgregation agregation = new QTypedObjectLinkConstraintAgregation("entity");

		List<TypedObjectLinkConstraintAgregation> constraints = daoHelper.persistableDao().from(agregation)
				.where(agregation.linkInternalName.eq(internalName))
				.list(agregation);

		return constraints;
	}

	@Override
	public Set<TypedObjectLinkConstraintAgregation> getValidRoleBsForLinkType(ObjectLinkType linkType,
			String roleAFullPath) {

			// A null link type or an empty role A path gives an empty set without querying.
			if (linkType != null && !StringUtils.isEmpty(roleAFullPath)) {
				QTypedObjectLinkConstraint objectLinkConstraint = QTypedObjectLinkConstraint.typedObjectLinkConstraint;
	
				// Loads the constraints of this link type with their aggregations fetch-joined.
				List<TypedObjectLinkConstraint> constraints = daoHelper.persistableDao().from(objectLinkConstraint)
						.where(objectLinkConstraint.type.eq(linkType))
						.leftJoin(objectLinkConstraint.constraints).fetch()
						.list(objectLinkConstraint);
	
				Set<TypedObjectLinkConstraintAgregation> roleBs = new HashSet<>();
				for (TypedObjectLinkConstraint constraint : constraints) {
	
					if (!constraint.getConstraints().isEmpty()) {
						for (TypedObjectLinkConstraintAgregation agregation : constraint.getConstraints()) {
	
							QTypedObjectLinkConstraintAgregation aggr = QTypedObjectLinkConstraintAgregation.typedObjectLinkConstraintAgregation;
							QType qtype = QType.type;
	
							// For each aggregation, a separate query reads the logical path of its
							// role A type.
							String path = daoHelper.persistableDao().from(aggr, qtype)
									.leftJoin(aggr.roleA, qtype).on(qtype.oid.eq(aggr.roleA.oid))
									.where(aggr.eq(agregation))
									.singleResult(qtype.logicalPath);
	
							// The path comparison ignores case and must be an exact match, unlike
							// the substring matching in getAgregation.
							if (path.equalsIgnoreCase(roleAFullPath)) {
								roleBs.add(agregation);
							}
						}
					}
				}
				return roleBs;
			}
		
		return new HashSet<>();
	}

	@Override
	public Set<TypedObjectLinkConstraintAgregation> getLinkContraintsForType(ObjectLinkType linkType) {
		// A null link type gives an empty set.
		if (linkType == null) {
			return new HashSet<>();
		}

		QTypedObjectLinkConstraint objectLinkConstraint = QTypedObjectLinkConstraint.typedObjectLinkConstraint;
		List<TypedObjectLinkConstraint> constraints = daoHelper.persistableDao().from(objectLinkConstraint)
				.where(objectLinkConstraint.type.eq(linkType))
				.leftJoin(objectLinkConstraint.constraints).fetch()
				.list(objectLinkConstraint);

		Set<TypedObjectLinkConstraintAgregation> aggs = new HashSet<>();
		for (TypedObjectLinkConstraint constraint : constraints) {

			if (!constraint.getConstraints().isEmpty()) {
				for (TypedObjectLinkConstraintAgregation aggregation : constraint.getConstraints()) {

					// Each aggregation is refreshed through the DAO, and the refreshed instance is
					// what goes into the result set.
					TypedObjectLinkConstraintAgregation ref = daoHelper.persistableDao()
							.refresh(aggregation);
					aggs.add(ref);
				}
			}
		}
		return aggs;
	}

	@Override
	public void setLinkContraints(TypedObjectLinkConstraint constraint,
			Set<TypedObjectLinkConstraintAgregation> constraints) throws VLException {

		// Works on the refreshed persistent constraint rather than the caller's instance.
		TypedObjectLinkConstraint persistent = daoHelper.persistableDao().refresh(constraint);
		// The persisted collection is emptied before the caller's set replaces it, then the result
		// is merged and flushed.
		persistent.getConstraints().clear();

		persistent.setConstraints(constraints);

		daoHelper.persistableDao().mergeAndFlush(persistent);
	}

}
