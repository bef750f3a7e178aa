/*
 * Queries classifications and the objects classified in them. getClassificationType resolves a
 * classification's Type with a QueryDSL join, and both allObjectsClassifiedIn overloads use it to
 * look up links only when that type is instanciable. The date-bounded methods skip that check and
 * go straight to the link repository, with the classification as role B and null for an open
 * bound. In all of these, the link class comes from the @Classifiable annotation on the given
 * classifiable class. getAllClassificationsOfTypeAtState is a separate paged QueryDSL search over
 * classification instances by type path and lifecycle state.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.Predicate;
import com.mysema.query.types.path.PathBuilderFactory;

import io.github.renbetra.core.model.api.classifiable.Classifiable;
import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.QClassificationInstance;
import io.github.renbetra.core.model.api.typed.QType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.server.dao.api.IClassificationRepository;
import io.github.renbetra.core.server.dao.api.IObjectToObjectLinkRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.utils.QueryDSLHelper;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class ClassificationRepository implements IClassificationRepository {

	/**
	 * This is the source of QueryDSL queries and paged reads for the two query-building methods.
	 */
	@Autowired
	private IPersistableRepository persistableRepository;

	/**
	 * This is the link repository used to walk from a classification (role B) back to the
	 * classified objects.
	 */
	@Autowired
	private IObjectToObjectLinkRepository objectLinkRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Type getClassificationType(ClassificationInstance classification) {
		Assert.notNull(classification);
		QClassificationInstance classificationInstance = QClassificationInstance.classificationInstance;
		QType qType = QType.type;

		// The classification is the only source, and the type is joined through typeInfo.type
		// under the alias qType.
		JPQLQuery query = persistableRepository.from(classificationInstance);
		query = query.where(new Predicate[]{classificationInstance.oid.eq(classification.getOid())});
		// A plain join, since the Type itself is what the query selects.
		query = query.join(classificationInstance.typeInfo.type, qType);

		// singleResult gives null when no row matches and the first row when several match.
		return query.singleResult(qType);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult allObjectsClassifiedIn(ClassificationInstance classification, Class classifiableClass,
			PageRequest pageRequest) {
		Assert.notNull(classification);
		Assert.notNull(classifiableClass);

		Type classificationType = getClassificationType(classification);

		// Links are looked up only for an instanciable classification type; any other type yields
		// PageResult.DEFAULT without querying links.
		if (classificationType.isInstanciable()) {
			String roleBFullIdentifier = classification.getFullIdentifier();
			// classifiableClass must carry @Classifiable, otherwise getAnnotation returns null and
			// this line throws NullPointerException. relationShipEntity names the link entity
			// class to navigate.
			Class linkDomainClass = ((Classifiable) classifiableClass.getAnnotation(Classifiable.class))
					.relationShipEntity();

			// navigateRoleALinks starts from the classification as role B and returns the links
			// whose role A objects are classified in it, one page at a time.
			return objectLinkRepository.navigateRoleALinks(roleBFullIdentifier, linkDomainClass, pageRequest);

		}
		return PageResult.DEFAULT;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<ObjectToObjectLink<?, ?>> allObjectsClassifiedIn(ClassificationInstance classification,
			Class classifiableClass) {
		Assert.notNull(classifiableClass);
		Assert.notNull(classification);

		Type classificationType = getClassificationType(classification);
		if (classificationType.isInstanciable()) {
			String roleBFullIdentifier = classification.getFullIdentifier();
			Class linkDomainClass = ((Classifiable) classifiableClass.getAnnotation(Classifiable.class))
					.relationShipEntity();
			return objectLinkRepository.navigateRoleALinks(roleBFullIdentifier, linkDomainClass);
		}
		// For a non-instanciable type, this unpaged overload returns null rather than an empty
		// list, so callers must check for null.
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult allObjectClassifiedInBetweenDate(ClassificationInstance classification,
			Class classifiableClass,
			Date fromDate,
			Date thruDate, PageRequest pageRequest) {
		Assert.notNull(classifiableClass);
		Assert.notNull(classification);
		Assert.notNull(fromDate);
		Assert.notNull(thruDate);

		// Unlike allObjectsClassifiedIn, the date-bounded queries do not look up the
		// classification type, so they also run for non-instanciable types.
		Class linkDomainClass = ((Classifiable) classifiableClass.getAnnotation(Classifiable.class)).relationShipEntity();
		return objectLinkRepository.roleAEffectiveBetweenDate(classification.getFullIdentifier(),
				linkDomainClass, fromDate, thruDate, pageRequest);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult allObjectClassifiedInBeforeDate(
			ClassificationInstance classification, Class classifiableClass,
			Date dateBefore, PageRequest pageRequest)
	{
		Assert.notNull(classifiableClass);
		Assert.notNull(classification);
		Assert.notNull(dateBefore);

		Class linkDomainClass = ((Classifiable) classifiableClass.getAnnotation(Classifiable.class)).relationShipEntity();
		// The null from-date means only dateBefore bounds the range.
		return objectLinkRepository.roleAEffectiveBetweenDate(classification.getFullIdentifier(),
				linkDomainClass, null, dateBefore, pageRequest);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult allObjectClassifiedInAfterDate(
			ClassificationInstance classification, Class classifiableClass,
			Date dateAfter, PageRequest pageRequest)
	{
		Assert.notNull(classifiableClass);
		Assert.notNull(classification);
		Assert.notNull(dateAfter);

		Class linkDomainClass = ((Classifiable) classifiableClass.getAnnotation(Classifiable.class)).relationShipEntity();
		// The null thru-date leaves the range open after dateAfter.
		return objectLinkRepository.roleAEffectiveBetweenDate(classification.getFullIdentifier(),
				linkDomainClass, dateAfter, null, pageRequest);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public PageResult getAllClassificationsOfTypeAtState(String type, String state, PageRequest pageRequest)
	{
		Assert.hasText(state);
		Assert.hasText(type);

		QClassificationInstance classification = QClassificationInstance.classificationInstance;
		// The type's logical path is compared with eq, an exact match, unlike the state filter
		// below, which ignores case.
		JPQLQuery query = persistableRepository.from(classification)
				.where(classification.typeInfo.type.logicalPath.eq(type));

		// The state filter is added only for a non-empty state. The QueryDSL where call mutates
		// this query, so its return value need not be kept.
		if (!StringUtils.isEmpty(state)) {
			query.where(new Predicate[]{classification.lifecycleInfo.currentState.equalsIgnoreCase(state)});
		}

		// The page request is applied to the query through a PathBuilder for
		// ClassificationInstance. Then readPage runs the query and returns that page as a
		// PageResult.
		QueryDSLHelper.applyPageRequest(new PathBuilderFactory().create(ClassificationInstance.class),
				query, pageRequest);

		return persistableRepository.readPage(query, classification, pageRequest);
	}
}
