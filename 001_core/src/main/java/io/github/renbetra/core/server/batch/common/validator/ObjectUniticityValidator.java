package io.github.renbetra.core.server.batch.common.validator;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.server.batch.common.exception.VLBatchSkippableException;

/**
 * <p> 
 * Define how to check if an object already exist before persitance. 
 * </p> 
 *  
 *   
 */
public interface ObjectUniticityValidator
{
	/**
	 * Validate unicity
	 *  
	 * @param container : target container
	 * @param object : object to check
	 * @param additionnalParams : additional perameters to perform test 
	 * @throws VLBatchSkippableException If object already exist the command is defined by caller 
	 */
	void validate(Container container, Object object, Object additionnalParams)
			throws VLBatchSkippableException;
}
