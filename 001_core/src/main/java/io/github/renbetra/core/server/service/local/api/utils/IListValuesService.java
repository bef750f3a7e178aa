package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ListValues;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.Locale;

/**
 * Values are scoped per Container. create takes a whole list in one call, while updateFrom saves a
 * single ListValues. getNoLocale skips the locale matching that getValuesByName performs but keeps
 * the same parent-container fallback flag. Only create and getValuesByName declare
 * VLVetoException; listValuesNames and getNoLocale declare no checked exceptions.
 */
public interface IListValuesService
{
	/**
	 * 
	 * @param list
	 * @param currentContainer
	 * @throws VLVetoException
	 * @throws VLException
	 */
    void create(List<ListValues> list, Container currentContainer) 
    		throws VLVetoException, VLException;

    /**
     * Get string values for a list of values name and association to a locale.
     * It if fetches values in a container or the parent if they are not found in the given container.
     * 
     * If given locale is not associated to values then values are fetched without locale.
     * 
     * @param listName
     * @param currentContainer
     * @param locale
     * @param fromParentIfNotFound if true then values are fetched from the parent when not found in the given container.
     * @return
     * @throws VLVetoException
     * @throws VLException
     */
    List<ListValues> getValuesByName(String listName, 
    		Container currentContainer, Locale locale, boolean fromParentIfNotFound) 
    				throws VLVetoException, VLException;
    
    /**
     * Update a list of values
     * 
     * @param listValuesToSave
     * @param currentContainer
     * @throws VLException
     */
    void updateFrom(ListValues listValuesToSave, Container currentContainer) throws VLException;

    /**
     * Get all list values names for a given container
     * 
     * @param currentContainer
     * @param excludeHiddens
     * @return
     */
    List<String> listValuesNames(Container currentContainer, boolean excludeHiddens);

    /**
     * Get string values for a list of values name without locale.
     * 
     * @param listName
     * @param currentContainer
     * @param fromParentIfNotFound
     * @return
     */
    List<ListValues> getNoLocale(String listName, Container currentContainer,
        boolean fromParentIfNotFound);
}
