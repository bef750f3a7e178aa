/*
 * Stores and reads named lists of values that belong to containers, each entry carrying a name, a
 * value, a saved value and a locale. Creation checks every entry before it puts each one in the
 * container and saves it. The read methods hand the name, locale and parent-container flag to the
 * list-values repository.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ListValues;
import io.github.renbetra.core.model.util.QListValues;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.utils.IListValuesService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.Locale;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("ListValuesService")
public class ListValuesService implements IListValuesService {

	@Autowired
	private IContainedService cs;

	@Autowired
	private DAOLocator daoLocator;

	@Override
	public List<String> listValuesNames(Container container, boolean includeParentItems) {
		QListValues lvl = new QListValues("entity");

		// Each list name is returned once, sorted ascending, and names from parent containers are
		// added when includeParentItems is true.
		return daoLocator.persistableDao().from(lvl)
				.where(ContainedUtils.parentContainerCondition(container, ListValues.class, includeParentItems)).distinct()
				.orderBy(lvl.name.asc()).list(lvl.name);
	}

	@Override
	public void create(List<ListValues> values, Container container) throws VLVetoException, VLException {
		// Every entry is checked before the first one is given a container or saved.
		values.forEach(e1 -> validate(e1));

		Assert.notNull(container);
		for (ListValues e : values) {
			cs.setContainer(e, container);
			daoLocator.persistableDao().saveAndFlush(e);
		}
	}

	@Override
	public void updateFrom(final ListValues transientone, final Container container) throws VLException {
		// When refresh returns null the call does nothing and reports nothing.
		ListValues persistentOne = daoLocator.persistableDao().refresh(transientone);

		if (persistentOne != null) {
			persistentOne.updateFrom(transientone);
			daoLocator.persistableDao().mergeAndFlush(persistentOne);
		}
	}

	@Override
	public List<ListValues> getValuesByName(final String name, final Container container, final Locale locale, boolean includeParentItems)
			throws VLVetoException, VLException {
		Assert.notNull(container);

		return daoLocator.listValuesRepository().getListValuesByName(name, locale, container, includeParentItems);
	}
	
	@Override
	public List<ListValues> getNoLocale(final String name, final Container container, boolean includeParentItems) {
		Assert.notNull(container);

		return daoLocator.listValuesRepository().getNoLocale(name, container, includeParentItems);
	}

	/**
	 * Name, value and locale go through hasText, while savedValue gets only the length check.
	 * Limits are 255 for name, value and saved value and 10 for locale.
	 */
	private void validate(ListValues listValue) {
		Assert.hasText(listValue.getName());
		Assert.hasText(listValue.getValue());
		Assert.hasText(listValue.getLocale());
		
		Assert.hasMaxLength(listValue.getName(), 255);
		Assert.hasMaxLength(listValue.getValue(), 255);
		Assert.hasMaxLength(listValue.getSavedValue(), 255);
		Assert.hasMaxLength(listValue.getLocale(), 10);
	}
}
