/*
 * Manages soft attribute definitions and the TypeSoftAttributeDefinitionLink objects that attach
 * them to types. Attaching an attribute is vetoed if the type, any descendant or any ancestor
 * already links it. Otherwise a free column number is reserved from a mapper keyed by the root of
 * the type's logical path, the link is saved as SETTED, and each descendant gets a saved copy
 * marked INHERITED or FORBIDEN. Lookups walk the parent chain recursively to add ancestors'
 * attributes or links. The remaining methods create, update, delete, count and page definitions
 * through QueryDSL queries on persistableDao.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.OrderSpecifier;
import com.mysema.query.types.path.PathBuilderFactory;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.typed.ColStatus;
import io.github.renbetra.core.model.api.typed.QSoftAttributeDefinition;
import io.github.renbetra.core.model.api.typed.QSoftAttributesColumnsMapper;
import io.github.renbetra.core.model.api.typed.SoftAttributeDefinition;
import io.github.renbetra.core.model.api.typed.SoftAttributesColumnsMapper;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeSoftAttributeDefinitionLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.IObjectToObjectLinkRepository;
import io.github.renbetra.core.server.dao.utils.QueryDSLHelper;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ISoftAttributesService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeService;
import io.github.renbetra.core.server.service.local.utils.PersistenceUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;
import io.github.renbetra.core.utils.pagination.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component named "SoftAttributesService". Its collaborators are
 * field-injected, so every method relies on daoHelper, typeService, olr and cs being set.
 */
@Component("SoftAttributesService")
public class SoftAttributesService implements ISoftAttributesService {
	
	/** DAO helper */
	@Autowired
	private DAOLocator daoHelper;
	
	/** Type service */
	@Autowired
	private ITypeService typeService;
	
	/** OLR */
	@Autowired
	private IObjectToObjectLinkRepository olr;
	
	/** Container service */
	@Autowired
	private IContainedService cs;
	
	/**
	 * Collects the definitions (role B) of the links found for the type's identifier. When
	 * withParentAttr is set, each ancestor's definitions follow, nearest parent first. Results are
	 * appended to a plain list, unlike getTypeAttributeLinks, which gathers them into a set.
	 */
	@Override
	public List<SoftAttributeDefinition> getTypeAttributes(Type type, boolean withParentAttr) {
		List<SoftAttributeDefinition> result = new ArrayList<SoftAttributeDefinition>();

		// A null refresh result skips every lookup and yields an empty list. The ancestor walk
		// starts from this reloaded instance rather than from the argument.
		Type persistentType = daoHelper.persistableDao().refresh(type);
		if(persistentType != null) {
			List<TypeSoftAttributeDefinitionLink> links =  olr.
					roleBLinksOf(type.getFullIdentifier(), TypeSoftAttributeDefinitionLink.class) ;
			links.stream().forEach(e -> result.add(e.getRoleB()));

			if (withParentAttr) {
				// Each ancestor level calls getTypeAttributes with withParentAttr false, so only
				// loadParentAttributes drives the recursion and each level is fetched once.
				loadParentAttributes(persistentType, result);
			}
		}
		return result;
	}
	
	/**
	 * Walks up the parent chain, appending each ancestor's own links (nearest first) into the
	 * caller's collection, and stops at a type with no parent. It takes any Collection, so it
	 * serves both the set in getTypeAttributeLinks and the list in getTypeSoftAttributes.
	 */
	private void loadParentAttributeLinks(Type type, Collection<TypeSoftAttributeDefinitionLink> result) {
		if (type != null && type.getParent() != null) {
			Type parent = type.getParent();

			List<TypeSoftAttributeDefinitionLink> parentAttr = getTypeAttributeLinks(parent, false);

			result.addAll(parentAttr);
			loadParentAttributeLinks(parent, result);
		}
	}

	/**
	 * Same lookup as getTypeAttributes, but it keeps the link objects and reads them through
	 * objectLinkDao. Links are gathered in a HashSet, so a link reached twice appears once, and
	 * the returned list has no guaranteed order.
	 */
	@Override
	public List<TypeSoftAttributeDefinitionLink> getTypeAttributeLinks(Type type, boolean withParentAttr) {
		Set<TypeSoftAttributeDefinitionLink> result = new HashSet<TypeSoftAttributeDefinitionLink>();

		Type persistentType = daoHelper.persistableDao().refresh(type);
		if(persistentType != null) {
			List<TypeSoftAttributeDefinitionLink> links =  daoHelper.objectLinkDao().
					roleBLinksOf(type.getFullIdentifier(), TypeSoftAttributeDefinitionLink.class) ;
			links.stream().forEach(e -> {
				result.add(e);
				// touch the attributes so the lazy collection gets loaded
				e.getAttributes().size();
			});

			if (withParentAttr) {
				loadParentAttributeLinks(persistentType, result);
			}
		}
		return new ArrayList<>(result);
	}

	/**
	 * Mirrors loadParentAttributeLinks for definitions. For a chain c → b → a, result receives b's
	 * definitions, then a's, then the walk stops because a has no parent.
	 */
	private void loadParentAttributes(Type type, List<SoftAttributeDefinition> result) {
		if (type != null && type.getParent() != null) {
			Type parent = type.getParent();

			List<SoftAttributeDefinition> parentAttr = getTypeAttributes(parent, false);

			result.addAll(parentAttr);
			loadParentAttributes(parent, result);
		}
	}

	/**
	 * Checks run in order: a direct link on this type, a link on any descendant, then a link on
	 * any ancestor. Each failure throws VLVetoException before anything is written. Only after all
	 * three pass is a column reserved and the link saved.
	 */
	@Override
	public void addAttributeToType(Type type, SoftAttributeDefinition def,
			TypeSoftAttributeDefinitionLink link) throws VLVetoException, VLException {

		// already a link
		Persistable existinglink = olr.linkBetween( type.getFullIdentifier(), TypeSoftAttributeDefinitionLink.class, def.getFullIdentifier());
		if(existinglink != null) {
			throw new VLVetoException("This attribute '"+def.getLogicalName()+"' is already linked with this type '"+type.getLogicalPath()+"'");
		}

		// already used in children
		if(isChildTypeLinkedWithAttribute(type, def)) {
			throw new VLVetoException("This attribute is already used in child");
		}

		// already used in parent
		if(isParentTypeLinkedWithAttribute(type, def)) {
			throw new VLVetoException("This attribute is already used in Parent");
		}

		// The reserved index becomes the link's mapped column. Master attributes draw from a
		// separate mapper (see getMasterColumnMapper).
		int nextFreeColumn = nextFreeColIndexFor(type, def.getType(), link.isMasterAttribute());

		link.setMappedColumnNumber(nextFreeColumn);
		// SETTED marks the link on the type that owns the attribute. Descendants get copies marked
		// INHERITED or FORBIDEN below.
		link.setStatus(ColStatus.SETTED);
		link.setRoleA(type);
		link.setRoleB(def);
		daoHelper.persistableDao().saveAndFlush(link);

		String rootType = link.getRoleA().getLogicalPath();
		if(rootType.split("/").length > 0) {
			rootType = rootType.split("/")[0];
		}
		Container con = cs.getContainerOf(type);
		// For a parent:
		// [allChildren] (t1.t2.t3.t4, t1.t2.t3, t1.t2, t1, p0.p1.p2, p0.p1, p0)(
		// link: Alias: t1.t2
		// all children forbidden but t1.t2.t3.t4(inherited) and
		// p0.p1.p2(forbiden?)
		// ]
		List<Type> allChildren = typeService.subTypesOfRecursive(type, con, false);
		// Each descendant whose path differs from the owner's gets one copy of the link. Example:
		// with the link on "t1/t2", descendant "t1/t2/t3" starts with "t1/t2" and differs, so its
		// copy is INHERITED. A descendant whose path does not start with "t1/t2" gets a FORBIDEN
		// copy.
		for (Type childType : allChildren) {
			if(childType.getLogicalPath().startsWith(link.getRoleA().getLogicalPath())) {
				// subs of t1, t2
				if(!childType.getLogicalPath()
						.equals(link.getRoleA().getLogicalPath())) {
					// create sub type -> INHERITED
					TypeSoftAttributeDefinitionLink link2 = link.copy();
					link2.setStatus(ColStatus.INHERITED);
					link2.setRoleA(childType);
					link2.setRoleB(link.getRoleB());
					// Before saving, the copy's attributes are stamped as created and last
					// modified by admin, and the copy is placed in the same container as the
					// original link.
					link2.getAttributes().forEach(e -> PersistenceUtils.setCreatedAndLastModifiedByAdmin(e));
					cs.setContainer(link2, link.getContainer());
					daoHelper.persistableDao().saveAndFlush(link2);
				}
			}

			// create sub type -> FORBIDEN
			else {
				TypeSoftAttributeDefinitionLink link2 = link.copy();
				link2.setStatus(ColStatus.FORBIDEN);
				link2.setRoleA(childType);
				link2.setRoleB(link.getRoleB());
				link2.getAttributes().forEach(e -> PersistenceUtils.setCreatedAndLastModifiedByAdmin(e));
				cs.setContainer(link2, link.getContainer());
				daoHelper.persistableDao().saveAndFlush(link2);
			}
		}
	}

	/**
	 *
	 * @param type: The type in which th attribute is added
	 * @param dynamicAttributeType: The type of the attribute
	 * @param masterAttribute: Is the attribute master or not
	 * @return the column index reserved for the attribute
	 * @throws VLVetoException
	 * @throws VLException
	 */
	private Integer nextFreeColIndexFor(Type type, String dynamicAttributeType, boolean masterAttribute) throws VLVetoException, VLException {
		// Attribute type names are checked case-insensitively against supportedTypes. Blank or
		// null names fail here with VLValidationException.
		boolean isSupportedType = isSupportedType(dynamicAttributeType);
		if(!isSupportedType) {
			throw new VLValidationException("Type '"+dynamicAttributeType+"' is not supported");
		}

		SoftAttributesColumnsMapper columnsMapper = null;
		if(masterAttribute) {
			columnsMapper = getMasterColumnMapper(type, dynamicAttributeType);
		} else {
			columnsMapper = getColumnMapper(type, dynamicAttributeType);
		}

		// A missing mapper row and a non-positive next index both mean no column is free; either
		// is reported as VLVetoException.
		if(columnsMapper == null) {
			throw new VLVetoException("No avalaible column for type : "+dynamicAttributeType);
		}
		int next = columnsMapper.getNextIndex();
		if(next <= 0) {
			throw new VLVetoException("No avalaible column for type : "+dynamicAttributeType);
		}

		//  mark as used
		columnsMapper.useIndex(next);
		// Merging writes the updated usage back, so the next call to nextFreeColIndexFor sees this
		// index as taken.
		daoHelper.persistableDao().merge(columnsMapper);

		return next;
	}

	/**
	 * Lowercase names of the attribute types that can be mapped to columns. isSupportedType
	 * lowercases its input before matching.
	 */
	List<String> supportedTypes = Arrays.asList("string", "double", "integer", "date_time");

	private boolean isSupportedType(String dynamicAttributeType) {
		return StringUtils.isNotBlank(dynamicAttributeType) && supportedTypes.contains(dynamicAttributeType.toLowerCase());
	}

	/**
	 * Finds the column mapper for the first segment of the type's logical path and the attribute's
	 * technical type. For example, "Doc/Invoice" with "string" looks up businessType "Doc".
	 * fetchAll eagerly loads the mapper's lazy properties, and singleResult yields null when no
	 * row matches, which nextFreeColIndexFor turns into a veto.
	 */
	private SoftAttributesColumnsMapper getColumnMapper(Type businessType, String technicalType) {
		QSoftAttributesColumnsMapper mapper = QSoftAttributesColumnsMapper.softAttributesColumnsMapper;
		String rootType = businessType.getLogicalPath().split("/")[0];
		
		return daoHelper.persistableDao()
			.from(mapper)
			.where(mapper.businessType.eq(rootType).and(mapper.technicalType.eq(technicalType)))
			.fetchAll().singleResult(mapper);
	}

	private SoftAttributesColumnsMapper getMasterColumnMapper(Type businessType, String technicalType) {
		QSoftAttributesColumnsMapper mapper = QSoftAttributesColumnsMapper.softAttributesColumnsMapper;
		// Master attributes use a separate mapper keyed by the first path segment plus ".Master";
		// "Doc/Invoice" gives "Doc.Master".
		String rootType = businessType.getLogicalPath().split("/")[0] + ".Master";
		
		return daoHelper.persistableDao()
			.from(mapper)
			.where(mapper.businessType.eq(rootType).and(mapper.technicalType.eq(technicalType)))
			.fetchAll().singleResult(mapper);
	}

	/**
	 * Recurses up the parent chain and returns true at the first ancestor that already links def.
	 * The type itself is not checked here; addAttributeToType checks it first.
	 */
	private boolean isParentTypeLinkedWithAttribute(Type type, SoftAttributeDefinition def) {
		if(type != null && type.getParent() != null) {
			Type parent = type.getParent();
			Object link = olr.linkBetween( parent.getFullIdentifier(), TypeSoftAttributeDefinitionLink.class,  
					def.getFullIdentifier());

			if(link != null) {
				return true;
			}
			return isParentTypeLinkedWithAttribute(parent, def);
		}

		return false;
	}

	/**
	 * Depth-first search over the direct subtypes in the type's container. It recurses into each
	 * child, so every level below is checked, and it stops at the first linked descendant.
	 */
	private boolean isChildTypeLinkedWithAttribute(Type type, SoftAttributeDefinition def) {
		Container con = cs.getContainerOf(type);
		List<Type> children = typeService.subTypesOf(type, con, false);
		for (Type child : children) {
			Object link = olr.linkBetween( child.getFullIdentifier(), TypeSoftAttributeDefinitionLink.class,  
					def.getFullIdentifier());

			if(link != null || isChildTypeLinkedWithAttribute(child, def)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Resolves the container by path and attaches its info to the definition before saving. No
	 * validation or flush is done here.
	 */
	@Override
	public void create(SoftAttributeDefinition def, String containerName) {
		Container container = cs.getContainerByPath(containerName);
		def.setContainerInfo(ContainerInfoFactory.createContainerInfo(container));
		daoHelper.persistableDao().save(def);
	}

	/**
	 * Finds the stored definition by logical name, ignoring case, and throws
	 * VLObjectNotFoundException if none matches. It copies type, display name, default value, i18n
	 * key and logical name onto the stored definition, so the stored name may change case.
	 */
	@Override
	public SoftAttributeDefinition update(SoftAttributeDefinition def) throws VLObjectNotFoundException, VLValidationException, VLException {
		validate(def);
		SoftAttributeDefinition persAttr = getSoftAttributeByName(def.getLogicalName());
		if(persAttr == null) {
			throw new VLObjectNotFoundException("Invalid object passed ot update");
		}
		persAttr.setType(def.getType());
		persAttr.setDisplayName(def.getDisplayName());
		persAttr.setDefaultValue(def.getDefaultValue());
		persAttr.setI18nKey(def.getI18nKey());
		persAttr.setLogicalName(def.getLogicalName());

		return daoHelper.persistableDao().mergeAndFlush(persAttr);
	}

	private void validate(SoftAttributeDefinition def) throws VLValidationException {
		if(StringUtils.isBlank(def.getLogicalName())) {
			throw new VLValidationException("Logical name is mandatory for update");
		}
	}

	@Override
	public void delete(SoftAttributeDefinition attributeDefinition) throws VLException {
		// Deletion happens only when olr reports no link of this class with the definition as role
		// A. Otherwise the call returns without effect or error.
		if(!olr.hasRoleA(attributeDefinition.getFullIdentifier(), TypeSoftAttributeDefinitionLink.class)) {
			// Reloads by oid and domain class, so the delete acts on the loaded instance rather
			// than on the argument.
			SoftAttributeDefinition persistableDynamicAttributeDefinition=
					(SoftAttributeDefinition) daoHelper.persistableDao()
					.findById(attributeDefinition.getOid(), attributeDefinition.getDomainClass());
			daoHelper.persistableDao().delete(persistableDynamicAttributeDefinition);
		}
	}

	@Override
	public SoftAttributeDefinition getSoftAttributeByName(String attributeName) {
		QSoftAttributeDefinition attributeDefinition = QSoftAttributeDefinition.softAttributeDefinition;
		
		// Logical names are matched ignoring case, and singleResult returns the first match or
		// null.
		return daoHelper.persistableDao()
			.from(attributeDefinition)
			.where(attributeDefinition.logicalName.equalsIgnoreCase(attributeName))
			.singleResult(attributeDefinition);
	}

	/** Soft attributes */
	@Override
	public PageResult getSoftAttributes(String typeEnum, PageRequest pageRequest) {
		// Pages only the definitions whose type equals typeEnum exactly; readPage applies the
		// request's paging.
		QSoftAttributeDefinition softAtt = QSoftAttributeDefinition.softAttributeDefinition;
					
		JPQLQuery query = daoHelper.persistableDao()
			.from(softAtt).where(softAtt.type.eq(typeEnum));
		
		return daoHelper.persistableDao().readPage(query, softAtt, pageRequest);
	}

	@Override
	public long countSoftAttributes(String typeEnum) {
		QSoftAttributeDefinition softAtt = QSoftAttributeDefinition.softAttributeDefinition;
		
		JPQLQuery query = daoHelper.persistableDao().from(softAtt);
		// A null typeEnum leaves the query unfiltered, so every definition is counted.
		if(typeEnum != null) {
			query = query.where(softAtt.type.eq(typeEnum));
		}
		
		return query.count();
	}

	/**
	 * Deletes the link held by the type itself, then the link of each descendant found recursively
	 * in the type's container.
	 */
	@Override
	public void removeAttributeToType(Type type, SoftAttributeDefinition attributeDefinition) throws VLVetoException, VLException {
		Persistable link = olr.linkBetween(type.getFullIdentifier(), 
				TypeSoftAttributeDefinitionLink.class, 
				attributeDefinition.getFullIdentifier());

		daoHelper.persistableDao().delete(link);
		// the copies that addAttributeToType gave the subtypes go with it
		for (Type childType : typeService.subTypesOfRecursive(type, cs.getContainerOf(type), false)) {
			daoHelper.persistableDao().delete(olr.linkBetween(childType.getFullIdentifier(),
					TypeSoftAttributeDefinitionLink.class, attributeDefinition.getFullIdentifier()));
		}
	}

	@Override
	public List<SoftAttributeDefinition> getSoftAttributes(List<Sort> sorts) {
		QSoftAttributeDefinition softAtt = QSoftAttributeDefinition.softAttributeDefinition;
		// PageRequest(0,0,sorts) is built only to carry the sorts into order specifiers. The query
		// is not paged and returns every definition.
		OrderSpecifier[] orderSpecifiers = QueryDSLHelper.toOrderSpecifier(
				new PathBuilderFactory().create(SoftAttributeDefinition.class),
				new PageRequest(0,0, sorts));
		
		return daoHelper.persistableDao()
			.from(softAtt)
			.orderBy(orderSpecifiers)
			.list(softAtt);
	}
	
	/**
	 * Unfiltered counterpart of getSoftAttributes(String, PageRequest): it pages over all
	 * definitions.
	 */
	@Override
	public PageResult getSoftAttributes(PageRequest pageRequest) {
		QSoftAttributeDefinition softAtt = QSoftAttributeDefinition.softAttributeDefinition;
		JPQLQuery query = daoHelper.persistableDao().from(softAtt);
		return daoHelper.persistableDao().readPage(query, softAtt, pageRequest);
	}

	/**
	 * Resolves the type by logical path within the container and throws VLException when it is
	 * absent. Unlike getTypeAttributeLinks, the type is not refreshed first. Links are kept in a
	 * list, so ancestors' links follow the type's own without de-duplication.
	 */
	@Override
	public List<TypeSoftAttributeDefinitionLink> getTypeSoftAttributes(String typeLogicalPath, boolean includeParentAttributes, Container container) throws VLException {

		Type type = typeService.getTypeByLogicalPath(typeLogicalPath, false, container);
		if(type == null) {
			throw new VLException("Type not found : " +typeLogicalPath);
		}
		// Links held directly by this type are returned, plus those of its ancestors when requested.
		List<TypeSoftAttributeDefinitionLink> links = new ArrayList<>(daoHelper.objectLinkDao().roleBLinksOf(type.getFullIdentifier(), TypeSoftAttributeDefinitionLink.class));
		if (includeParentAttributes) {
			loadParentAttributeLinks(type, links);
		}

		return links;
	}
}
