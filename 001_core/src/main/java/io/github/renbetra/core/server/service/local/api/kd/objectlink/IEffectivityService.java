package io.github.renbetra.core.server.service.local.api.kd.objectlink;

import io.github.renbetra.core.model.link.DateRangeEffectivity;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.utils.exception.VLEffectivityDateRangeValidationException;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.Date;
import java.util.List;

/**
 * Manages date-range effectivity of links of a given class between two persistables.
 * updateEffectivity does not declare VLException, unlike the other two methods. createLinkBetween
 * takes the range as separate start and end dates and puts the link type last.
 */
public interface IEffectivityService {
	
	/**
	 * Delete effectivity of object type linkType between role A and role B
	 * 
	 * @param roleA
	 * @param roleB
	 * @param linkType
	 * @param effectivityRanges
	 * @throws VLEffectivityDateRangeValidationException
	 * @throws VLVetoException
	 * @throws VLException
	 */
	void deleteEffectivities(Persistable roleA, Persistable roleB, Class linkType, List<DateRangeEffectivity> effectivityRanges)
			throws VLEffectivityDateRangeValidationException, VLVetoException, VLException;

	
	/**
	 * Update the effectivity of object type linkType between role A and role B
	 * @param roleA
	 * @param roleB
	 * @param linkType
	 * @param effectivity
	 * @throws VLEffectivityDateRangeValidationException
	 * @throws VLVetoException
	 */
	void updateEffectivity(Persistable roleA, Persistable roleB, Class linkType, DateRangeEffectivity effectivity)
			throws VLEffectivityDateRangeValidationException, VLVetoException;

	
	/**
	 * Create a link of type linkType, effective between start and end, between role A and role B.
	 * 
	 * @param roleA
	 * @param roleB
	 * @param start
	 * @param end
	 * @param linkType
	 * 
	 * @return the link
	 * @throws VLException
	 * @throws VLEffectivityDateRangeValidationException
	 * @throws VLVetoException
	 */
	ObjectToObjectLink createLinkBetween(Persistable roleA, Persistable roleB,  Date start, Date end, Class linkType)
			throws VLException, VLEffectivityDateRangeValidationException, VLVetoException;
}
