/*
 * Finds named list values within a container, optionally also in its parent containers, with a
 * locale preference. getListValuesByName first asks for the exact locale and, when that finds
 * nothing, falls back to getNoLocale; both share the name and container condition built by named.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ListValues;
import io.github.renbetra.core.model.util.QListValues;
import io.github.renbetra.core.server.dao.api.IListValuesRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;

import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class ListValuesRepository implements IListValuesRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	/**
	 * When no value of that name has the locale, the values are read without locale.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<ListValues> getListValuesByName(String name, Locale locale, Container container,
			boolean includeParentItems) {
		QListValues values = new QListValues("entity");
		// The locale is compared through its toString form, so Locale.FRANCE matches only values
		// stored as "fr_FR", not "fr"; a null locale throws a NullPointerException.
		List<ListValues> localized = persistableRepository.from(values)
				.where(named(values, name, container, includeParentItems).and(values.locale.eq(locale.toString())))
				.list(values);
		// The fallback applies no locale filter, so it returns the values of every locale under
		// that name; an unmatched locale costs a second query.
		return localized.isEmpty() ? getNoLocale(name, container, includeParentItems) : localized;
	}

	/**
	 * The values of that name whatever their locale.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<ListValues> getNoLocale(String name, Container container, boolean includeParentItems) {
		QListValues values = new QListValues("entity");
		return persistableRepository.from(values).where(named(values, name, container, includeParentItems)).list(values);
	}

	private BooleanExpression named(QListValues values, String name, Container container, boolean includeParentItems) {
		return values.name.eq(name)
				.and(ContainedUtils.parentContainerCondition(container, ListValues.class, includeParentItems));
	}
}
