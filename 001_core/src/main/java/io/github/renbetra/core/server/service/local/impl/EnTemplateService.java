/*
 * Manages ENTemplate records scoped to a Container. Create, delete and update all require the
 * superadmin:access permission. Each of those writes publishes a pre event before the DAO write
 * and a post event after it. Lookup by name and paged listing build QueryDSL queries through the
 * same persistable DAO. Creation first checks, ignoring case, that the internal name is not
 * already used within the container scope.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.util.ENTemplate;
import io.github.renbetra.core.model.util.QENTemplate;
import io.github.renbetra.core.model.util.event.PostCreateEnTemplateEvent;
import io.github.renbetra.core.model.util.event.PostDeleteEnTemplateEvent;
import io.github.renbetra.core.model.util.event.PostUpdateEnTemplateEvent;
import io.github.renbetra.core.model.util.event.PreCreateEnTemplateEvent;
import io.github.renbetra.core.model.util.event.PreDeleteEnTemplateEvent;
import io.github.renbetra.core.model.util.event.PreUpdateEnTemplateEvent;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.local.api.utils.IEnTemplateService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("EnTemplateService")
public class EnTemplateService implements IEnTemplateService {
	
	/**
	 * Gives access to the persistable DAO, which every read and write in this class goes through.
	 */
	@Autowired
	private DAOLocator dao;
	
	@Autowired
	private ApplicationEventPublisher publisher;
	
	/** {@inheritDoc} */
	@Override
	@RequiresPermissions(value = "superadmin:access")
	public ENTemplate create(ENTemplate template, Container container) throws VLVetoException, VLException {
		Assert.notNull(template);
		Assert.notNull(container);
		Assert.notNull(template.getInternalName());
		Assert.notNull(template.getDisplayName());
		
		// getByName compares names ignoring case, so an existing "Foo" vetoes a new "foo". It
		// passes true as the include-parents flag of parentContainerCondition.
		boolean exist = getByName(template.getInternalName(), container) != null;
		if (exist) {
			// Thrown before any event is published, so listeners never see a rejected duplicate.
			throw new VLVetoException("Template with name already exists");
		}
		
		// pre create
		publisher.publishEvent(new PreCreateEnTemplateEvent(template, container));
		
		// persist
		dao.persistableDao().saveAndFlush(template);
		
		// post create
		publisher.publishEvent(new PostCreateEnTemplateEvent(template, container));
		
		// Returns the argument itself, the same object handed to saveAndFlush and to both events,
		// not a DAO-returned copy.
		return template;
	}

	/** {@inheritDoc} */
	@Override
	@RequiresPermissions(value = "superadmin:access")
	public void delete(ENTemplate template, Container container) throws VLVetoException, VLException {
		Assert.notNull(template);
		Assert.notNull(container);
		
		// refresh reloads the stored template. A null result means there is nothing to delete, and
		// the method then returns quietly without publishing any event.
		ENTemplate persistent = dao.persistableDao().refresh(template);
		
		if (persistent != null) {
			// pre delete
			publisher.publishEvent(new PreDeleteEnTemplateEvent(persistent, container));
			
			// delete
			dao.persistableDao().delete(persistent);
			
			// post delete
			publisher.publishEvent(new PostDeleteEnTemplateEvent(persistent, container));
			
		}
	}

	/** {@inheritDoc} */
	@Override
	public ENTemplate getByName(String name, Container container) {
		Assert.notNull(container);
		Assert.notNull(name);
		
		// "entity" is the alias of the query root; getTemplatesInContainer builds its query on the
		// same alias.
		QENTemplate entity = new QENTemplate("entity");
		return dao.persistableDao().from(entity)
				.where(entity.internalName.equalsIgnoreCase(name).and(
						ContainedUtils.parentContainerCondition(container, ENTemplate.class, true)))
				.singleResult(entity);
	}

	/** {@inheritDoc} */
	@Override
	@RequiresPermissions(value = "superadmin:access")
	public ENTemplate updateFrom(ENTemplate transientone) throws VLVetoException, VLException {
		Assert.notNull(transientone);
		
		// The events carry the refreshed object and that object's own container, not anything the
		// caller supplies. Transient values are copied onto it only after the pre event, so pre
		// listeners still see the stored state.
		ENTemplate persistent = dao.persistableDao().refresh(transientone);
		if (persistent != null) {
			// pre update
			publisher.publishEvent(new PreUpdateEnTemplateEvent(persistent, persistent.getContainer()));
			
			// update
			persistent.updateFrom(transientone);
			// The value returned by mergeAndFlush is not used; the caller and the post event get
			// the refreshed instance.
			dao.persistableDao().mergeAndFlush(persistent);
			
			// post update
			publisher.publishEvent(
					new PostUpdateEnTemplateEvent(persistent, persistent.getContainer()));
		}
		// Null when refresh found no stored template, in which case no event was published.
		return persistent;
	}
	
	/** {@inheritDoc} */
	@Override
	public PageResult getTemplatesInContainer(PageRequest pageRequest, Container container, boolean includeParentsItem) {
		QENTemplate entity = new QENTemplate("entity");
		
		// Sorting by display name ascending happens in the query, before readPage cuts out the
		// requested page, so every page follows that order.
		JPQLQuery query = dao.persistableDao().from(entity)
				.where(ContainedUtils.parentContainerCondition(container, ENTemplate.class, includeParentsItem))
				.orderBy(entity.displayName.asc());

		return dao.persistableDao().readPage(query, entity, pageRequest);
	}


}
