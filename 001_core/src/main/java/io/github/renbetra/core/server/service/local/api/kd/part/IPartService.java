package io.github.renbetra.core.server.service.local.api.kd.part;

import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

/**
 * Both loaders take an object of the wanted kind plus a language and return the loaded instance.
 * Their docs promise null when nothing is found, yet both also declare VLObjectNotFoundException,
 * so callers must handle both outcomes.
 */
public interface IPartService
{
	/**
	 * Load data of partMaster
	 * 
	 * @param partMaster
	 * @param lang
	 * @return partMaster or null
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 */
	ElementMaster loadPartMaster(ElementMaster partMaster, String lang) throws VLException, VLObjectNotFoundException;

	// @formatter:off
	/**
	 * Load part according to its containers strategy
	 * 
	 * <ul>
	 * <li> ByOrganization:
	 * Return the part master in your current Organization + folllowings if you are
	 * </li>
	 * <li> Standard:
	 * Return part master which belongs to your folowwings
	 * </li>
	 * </ul>
	 *  
	 * @param part
	 * @param lang
	 * @return null if not found
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 * @throws VLVetoException
	 */
	// @formatter:on
	Element loadPart(Element part, String lang) throws VLException, VLObjectNotFoundException, VLVetoException;
}
