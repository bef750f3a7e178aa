package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.multiIdentifiable.IMultiIdentifiable;
import io.github.renbetra.core.model.api.multiIdentifiable.Identification;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.utils.exception.VLException;

import java.util.List;

/**
 * <p>Some objects can be identified by their primary number (generally the createdObject id) 
 * but also by secondary number (like barcode, business secondary number, ...) 
 * or also by another number (like supplier reference, ...).</P>
 * 
 * <p>Depending on the type of identificaiton, the current object can be retrieve more easily...</p>
 * 
 * <p>This service defines generics operation for adminstrating multi-identifiable objects.</p>
 *
 */
public interface IMultiIdentifiableService {

	/**
	 * 
	 * @param identifiable
	 * @param identificationType
	 * @return the identification 
	 */
	public Identification masterIdentification(IMultiIdentifiable identifiable, Type identificationType);
	
	/**
	 * 
	 * @param identifiable
	 * @param identification
	 * @param identificationType
	 * @return
	 * @throws VLException
	 */
	public Identification setMasterIdentification(IMultiIdentifiable identifiable, Identification identification, Type identificationType) throws VLException;
	
	/**
	 * 
	 * @param identifiable
	 * @param identificationType
	 * @return all identifications for given type
	 */
	public List<Identification> identifications(IMultiIdentifiable identifiable, Type identificationType);
	
	/**
	 * 
	 * @param identifiable
	 * @return all identifications
	 */
	public List<Identification> identifications(IMultiIdentifiable identifiable);
	
	/**
	 * 
	 * @param multiIdentifiable
	 * @param id
	 * @param master
	 * @return
	 * @throws VLException 
	 */
	public Identification addIdentification(IMultiIdentifiable multiIdentifiable, Identification id, boolean master) throws VLException;
}
