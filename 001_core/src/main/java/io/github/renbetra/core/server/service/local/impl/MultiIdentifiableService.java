/*
 * Keeps several Identification records for one object, linked by the object's full identifier
 * string and grouped by type, with a master flag marking one of them. Queries cast the object to
 * Persistable to get that identifier. Adding an identification either keeps one per type or
 * rejects a repeated value within the type, and setting the master rewrites the flag on every
 * identification of that type.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.multiIdentifiable.IMultiIdentifiable;
import io.github.renbetra.core.model.api.multiIdentifiable.Identification;
import io.github.renbetra.core.model.api.multiIdentifiable.QIdentification;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.utils.IMultiIdentifiableService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLValidationException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("MultiIdentifiableService")
public class MultiIdentifiableService implements IMultiIdentifiableService{
	
	@Autowired
	private DAOLocator dao;
	
	@Override
	public Identification masterIdentification(IMultiIdentifiable multiIdentifiable, Type type){
		Assert.notNull(type);
		Assert.notNull(multiIdentifiable);
		// The cast means every argument must also be a Persistable, or a ClassCastException is
		// thrown.
		final String id = ((Persistable)multiIdentifiable).getFullIdentifier();
		
		QIdentification identification = QIdentification.identification1;
		return dao.persistableDao().from(identification).where(
				identification.identified.eq(id).and(
				identification.master.eq(true)).and(
				identification.typeInfo.type.eq(type))
			).singleResult(identification);
	}
	
	@Override
	public Identification setMasterIdentification(IMultiIdentifiable multiIdentifiable, Identification identification, Type type) throws VLException{
		Assert.notNull(type);
		Assert.notNull(multiIdentifiable);
		final String id = ((Persistable)multiIdentifiable).getFullIdentifier();
		
		QIdentification qidentification = QIdentification.identification1;
		List<Identification> ids = dao.persistableDao().from(qidentification).where(
				qidentification.identified.eq(id).and(
				qidentification.typeInfo.type.eq(type))
			).list(qidentification);
		
		// Every identification of the type is cleared first, and only the one with the same oid is
		// set back. If none matches, all of them end up with master false.
		for(Identification ident : ids) {
			ident.setMaster(false);
			// The oids are compared through longValue(), so equal numbers match even when they are
			// separate Long objects.
			if(ident.getOid().longValue() == identification.getOid().longValue()) {
				ident.setMaster(true);
			}
			// Each identification is saved and flushed on its own, including those whose flag did
			// not change.
			dao.persistableDao().saveAndFlush(ident);
		}
		return null;
	}
	
	@Override
	public List<Identification> identifications(IMultiIdentifiable multiIdentifiable, Type type) {
		Assert.notNull(type);
		Assert.notNull(multiIdentifiable);
		final String id = ((Persistable)multiIdentifiable).getFullIdentifier();
		
		QIdentification qidentification = QIdentification.identification1;
		return dao.persistableDao().from(qidentification).where(
				qidentification.identified.eq(id).and(
				qidentification.typeInfo.type.eq(type))
			).list(qidentification);
	}
	
	@Override
	public List<Identification> identifications(IMultiIdentifiable multiIdentifiable){
		Assert.notNull(multiIdentifiable);
		final String id = ((Persistable)multiIdentifiable).getFullIdentifier();
		
		QIdentification qidentification = QIdentification.identification1;
		return dao.persistableDao().from(qidentification).where(
				qidentification.identified.eq(id)
			).list(qidentification);
	}
	
	@Override
	public Identification addIdentification(IMultiIdentifiable multiIdentifiable, Identification identification, boolean uniqueForType) throws VLException {
		if(identification.getType() == null) {
			throw new VLValidationException("Type is mandatory");
		}
		
		// The existing identifications are looked up by the new identification's own type.
		List<Identification> identifications = identifications(multiIdentifiable, identification.getType());
		// The identification is saved as given; this method does not set which object it
		// identifies.
		if(uniqueForType){
			if(identifications.size() == 0) {
				dao.persistableDao().saveAndFlush(identification);
				return identification;
			}
			// With uniqueForType, an existing identification of that type wins. Given one stored
			// entry, the first of the list is returned and the new one is not saved.
			return identifications.get(0);
		}else {
			for(Identification ident : identifications) {
				// Identification values are compared with equals, so two values that differ only
				// in letter case both get saved.
				if(ident.getIdentification().equals(identification.getIdentification())) {
					throw new VLValidationException("Identification already exist"); 
				}
			}
			dao.persistableDao().saveAndFlush(identification);
			return identification;
		}
	}
}
