package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ListValues;

import java.util.List;
import java.util.Locale;

/**
 * List values by name.
 */
public interface IListValuesRepository {

	List<ListValues> getListValuesByName(String name, Locale locale, Container container, boolean includeParentItems);

	/**
	 * The values of that name that have no locale.
	 */
	List<ListValues> getNoLocale(String name, Container container, boolean includeParentItems);
}
