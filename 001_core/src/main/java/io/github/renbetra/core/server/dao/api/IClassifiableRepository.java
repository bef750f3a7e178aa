package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

/**
 * Classification links of a classifiable, through the link class its {@code @Classifiable}
 * annotation names.
 */
public interface IClassifiableRepository {

	<T extends ObjectToObjectLink<?, ?>> T classificationLinkBetween(IClassifiable classifiable,
			ClassificationInstance classification);

	<T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsOf(IClassifiable classifiable);

	<T extends ObjectToObjectLink<?, ?>> PageResult allClassificationsBeforeDateOf(IClassifiable classifiable,
			Date beforeDate, PageRequest pageRequest);

	<T extends ObjectToObjectLink<?, ?>> PageResult allClassificationsBetweenDateOf(IClassifiable classifiable,
			Date fromDate, Date thruDate, PageRequest pageRequest);

	<T extends ObjectToObjectLink<?, ?>> PageResult allClassificationsAfterDateOf(IClassifiable classifiable,
			Date fromDate, PageRequest pageRequest);

	<T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsBeforeDateOf(IClassifiable classifiable,
			Date fromDate);

	<T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsBetweenDateOf(IClassifiable classifiable,
			Date fromDate, Date thruDate);

	<T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsAfterDateOf(IClassifiable classifiable,
			Date fromDate);
}
