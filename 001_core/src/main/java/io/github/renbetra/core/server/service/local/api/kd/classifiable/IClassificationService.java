package io.github.renbetra.core.server.service.local.api.kd.classifiable;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Classification instance services. Lookups go by type name: getClassificationOfType returns a
 * single instance, and getSubClassificationOfType returns a list under a category name. A new
 * classification hangs under its parent through the parentId string, and its values come in the
 * struct map. allObjectClassifiedInBetweenDate takes a raw Class, so nothing at compile time ties
 * it to a classifiable type.
 */
public interface IClassificationService
{
	/**
	 * Returns all subclassification type of given category name. <br>
	 * e.g.
	 * 
	 * <pre>
	 * 		final List<ClassificationInstance> result =
	 *  		getClassificationService().getSubClassificationOfType(Constants.MODES_DE_CONSOMMATION);
	 * </pre>
	 * 
	 * @param categoryName
	 * @return
	 */
	public List<ClassificationInstance> getSubClassificationOfType(String categoryName);


	/**
	 * Returns the classification with given type (name)
	 * 
	 * @param name
	 * @return
	 */
	public ClassificationInstance getClassificationOfType(String name);


	/**
	 * Create classification instance
	 */
	public void createClassification(ClassificationInstance type, String classificationType, Map<String, Object> struct, String parentId)
			throws VLException, VLObjectNotFoundException, VLValidationException;


	/**
	 * Update classification type.
	 */
	public void updateClassification(ClassificationInstance type, Map<String, Object> struct)
			throws VLObjectNotFoundException, VLException;


	/**
	 * Search objects classified in given category in given
	 * range date.
	 * 
	 * @param categoryType
	 * @param objectType
	 * @param from
	 * @param to
	 * @param pageRequest
	 * @return
	 */
	public PageResult allObjectClassifiedInBetweenDate(String categoryType, Class objectType, Date from, Date to,
			PageRequest pageRequest);
}
