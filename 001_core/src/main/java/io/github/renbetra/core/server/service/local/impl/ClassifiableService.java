/*
 * Classifies objects by linking them to a ClassificationInstance over a date range, and also
 * removes and queries those links through the DAO locator. Classifying and unclassifying each
 * publish a pre event before the change and a post event after it. The link is created by the
 * effectivity service and deleted through the persistable DAO.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.classifiable.event.PostClassifyEvent;
import io.github.renbetra.core.model.api.classifiable.event.PostUnClassifyEvent;
import io.github.renbetra.core.model.api.classifiable.event.PreClassifyEvent;
import io.github.renbetra.core.model.api.classifiable.event.PreUnClassifyEvent;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.KnoerAnnotationHelper;
import io.github.renbetra.core.server.service.local.api.kd.classifiable.IClassifiableService;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.IEffectivityService;
import io.github.renbetra.core.utils.exception.VLEffectivityDateRangeValidationException;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("ClassifiableService")
public class ClassifiableService implements IClassifiableService {

	@Autowired
	private DAOLocator daoHelper;

	@Autowired
	private IEffectivityService effectivityService;
	
	@Autowired
	private ApplicationEventPublisher publisher;
	
	/**
	 * The events carry reloaded instances of both objects. The link, however, is built between the
	 * arguments as passed and added to the passed classifiable's classification list. The link's
	 * entity class comes from the classifiable's annotations through KnoerAnnotationHelper.
	 */
	@Override
	public void classify(IClassifiable classifiable, ClassificationInstance classification, Date fromDate, Date thruDate) throws VLObjectNotFoundException, VLException, VLEffectivityDateRangeValidationException, VLVetoException {
		ClassificationInstance persistableClassification =  daoHelper.persistableDao().findById(classification.getOid(), ClassificationInstance.class);
		IClassifiable persistableClassifiable = daoHelper.persistableDao().findById(((Persistable) classifiable)._getOid(), ((Persistable) classifiable).getDomainClass());
		Class relastionShipEntity = KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);
		
		publisher.publishEvent(new PreClassifyEvent(persistableClassifiable, persistableClassification, 
				fromDate, thruDate, null));
		
		ObjectToObjectLink link = effectivityService.createLinkBetween((Persistable)classifiable, classification, fromDate, thruDate, relastionShipEntity);
		classifiable.getClassificationInfo().getClassifications().add(link);
		
		publisher.publishEvent(new PostClassifyEvent(persistableClassifiable, persistableClassification, null));
	}

	/**
	 * Looks up the existing link first so the pre event can carry it. The post event, sent after
	 * the delete, carries no link.
	 */
	@Override
	public void unClassify(IClassifiable classifiable, ClassificationInstance classification) throws VLException {
		ObjectToObjectLink link = classificationLinkBetween(classifiable, classification);
		
		publisher.publishEvent(new PreUnClassifyEvent(classifiable, classification, link, null));
		
		daoHelper.persistableDao().delete(link);
		
		publisher.publishEvent(new PostUnClassifyEvent(classifiable, classification, null));
	}

	/**
	 * Delegates to the classifiable DAO, passing the date range and paging through unchanged.
	 */
	@Override
	public <T extends ObjectToObjectLink<?,?>> PageResult allClassificationsBetweenDateOf(
			IClassifiable classifiable, Date fromDate, Date thruDate,
			PageRequest pageRequest) {
		return daoHelper.classifiableDao().allClassificationsBetweenDateOf(classifiable, fromDate, thruDate, pageRequest);
	}

	/**
	 * The result is cast unchecked to the caller's T, so a wrong type argument fails with a
	 * ClassCastException at the caller's assignment, not here.
	 */
	@Override
	public <T extends ObjectToObjectLink<?, ?>> T classificationLinkBetween(IClassifiable classifiable, ClassificationInstance classification) {
		return (T) daoHelper.classifiableDao().classificationLinkBetween(classifiable, classification);
	}
}
