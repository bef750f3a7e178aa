package io.github.renbetra.core.server.service.local.api.kd.classifiable;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.utils.exception.VLEffectivityDateRangeValidationException;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;

/**
 * Classification / Taxonomy service
 * 
 *
 */
public interface IClassifiableService
{
	/**
	 * Classify given object in the given classification.
	 * 
	 * @param itemToClassify
	 * @param classification
	 * @param startDate
	 * @param endDate
	 * 
	 * @throws VLEffectivityDateRangeValidationException
	 * @throws VLVetoException
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public void classify(IClassifiable itemToClassify, ClassificationInstance classification, Date startDate, Date endDate)
			throws VLObjectNotFoundException, VLException, VLEffectivityDateRangeValidationException, VLVetoException;


	/**
	 * Unclassify given object.
	 * 
	 * @param itemToClassify
	 * @param classification
	 * @throws VLException
	 */
	public void unClassify(IClassifiable itemToClassify, ClassificationInstance classification) throws VLException;



	/**
	 * Return classification links.
	 * 
	 * @param itemToClassify the object to check.
	 * @param startDate
	 * @param endDate
	 * @param pageRequest
	 * @return ObjectToObjectLink of class ClassificationLink
	 */
	public <T extends ObjectToObjectLink<?, ?>> PageResult allClassificationsBetweenDateOf(IClassifiable itemToClassify, Date startDate,
			Date endDate, PageRequest pageRequest);


	/**
	 * Returns the classification link (ClassificationLink) between given object and given classification.
	 * 
	 * @param itemToClassify
	 * @param classification
	 * @return
	 */
	public <T extends ObjectToObjectLink<?, ?>> T classificationLinkBetween(IClassifiable itemToClassify, ClassificationInstance classification);
}
