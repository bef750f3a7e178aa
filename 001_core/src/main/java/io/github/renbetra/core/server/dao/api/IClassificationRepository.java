/*
 * Declares queries over classifications: the type of one classification, the objects classified in
 * it as object-to-object links (optionally bounded by dates), and classifications matching a type
 * and a state. The classifiable class parameters are raw types, hence the suppressed warning.
 */
package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

/**
 * Objects classified in a classification, and classifications by type and state.
 */
@SuppressWarnings("rawtypes")
public interface IClassificationRepository {

	Type getClassificationType(ClassificationInstance classification);

	PageResult allObjectsClassifiedIn(ClassificationInstance classification, Class classifiableClass,
			PageRequest pageRequest);

	/**
	 * Unpaged counterpart of the lookup above, returning the links themselves rather than a page.
	 */
	List<ObjectToObjectLink<?, ?>> allObjectsClassifiedIn(ClassificationInstance classification,
			Class classifiableClass);

	/**
	 * The date variants take the same classification and class, plus one or two dates and a page
	 * request.
	 */
	PageResult allObjectClassifiedInBetweenDate(ClassificationInstance classification, Class classifiableClass,
			Date fromDate, Date thruDate, PageRequest pageRequest);

	PageResult allObjectClassifiedInBeforeDate(ClassificationInstance classification, Class classifiableClass,
			Date dateBefore, PageRequest pageRequest);

	PageResult allObjectClassifiedInAfterDate(ClassificationInstance classification, Class classifiableClass,
			Date dateAfter, PageRequest pageRequest);

	PageResult getAllClassificationsOfTypeAtState(String type, String state, PageRequest pageRequest);
}
