/*
 * Creates and queries lifecycles in containers, each a LifecycleMaster paired with a Lifecycle
 * whose XML template lists its states. Both create overloads check the container, reject a master
 * name already used there, decode the base64 template, set the container on both entities, publish
 * pre-create events, save master then lifecycle, build the stored transitions and publish
 * post-create events. The promote, denote and set-state lookups read those stored transitions, not
 * the template. Creating and updating the master need the superadmin:access permission.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleTransition;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleMaster;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleTransition;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PostCreateLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PostUpdateLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PreCreateLifecycleEvent;
import io.github.renbetra.core.model.api.lifecyclemanaged.eventing.PreUpdateLifecycleEvent;
import io.github.renbetra.core.model.api.version.RevisionControlledFactory;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.local.api.kd.content.IContentHolderService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.lifecyclemanaged.ILifecycleService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component("LifecycleService")
public class LifecycleService implements ILifecycleService{

	@Autowired
	private DAOLocator daoHelper;
	
	@Autowired
	private IContainedService cs;
	
	@Autowired
	private IContentHolderService contentHolderService;
	
	@Autowired
	private ApplicationEventPublisher publisher;
	
	/**
	 * Builds the lifecycle from a base64 template passed by the caller and stores the decoded
	 * bytes as new primary content in the given container path.
	 */
	@Override
	@RequiresPermissions(value = { "superadmin:access" })
	public Lifecycle createLifecyle(LifecycleMaster lifecycleMaster,
			Lifecycle lifecycle,
			StringBuffer template,
			String container) throws VLException, VLVetoException, VLObjectNotFoundException {
		
		Container containerEntity = cs.getContainerByPath(container);
		// Spring's Assert throws IllegalArgumentException here when the path resolves to no
		// container, before any name check or write.
		Assert.notNull(containerEntity);
		
		/*
		 * Check if lifecycle exist with that name
		 */
		if(daoHelper.lifecycleDao().existLifecycleWithName(lifecycleMaster.getName(), containerEntity)){
			throw new VLException("Lifecycle with this name already exist in database.");
		}
		
		
		RevisionControlledFactory.initializeRevisionControlledKnoers(lifecycle, lifecycleMaster);
		// The lifecycle and the master returned by its getMaster() are both placed in the same
		// container.
		cs.setContainer(lifecycle, container);
		cs.setContainer(lifecycle.getMaster(), container);
		
		
		// the template is base64 encoded, its decoded bytes become the primary content
		Md5Hash hash = Md5Hash.fromBase64String(new String(template.toString()));
		// The decoded bytes are stored as XML content under a fixed file name, so every lifecycle
		// created this way has the same content file name.
		ContentInfo contentInfo = contentHolderService.createPrimaryContent(lifecycle, hash.getBytes(), "text/xml", "_no_name_lifecycle.xml", container);
		lifecycle.setContentInfo(contentInfo);
		// The template string is built from the same decoded bytes with the platform default
		// charset.
		lifecycle.setTemplate(new String(hash.getBytes()));
		// The states are validated before any event is published or anything is saved, so an
		// exception here leaves nothing persisted.
		lifecycle.validateXmlStates();
		
		publisher.publishEvent(new PreCreateLifecycleEvent(lifecycleMaster, null));
		publisher.publishEvent(new PreCreateLifecycleEvent(lifecycle, null));
		
		// The master is flushed before the lifecycle, and the transitions are built only after the
		// lifecycle is flushed, because each transition references it.
		daoHelper.persistableDao().saveAndFlush(lifecycleMaster);
		daoHelper.persistableDao().saveAndFlush(lifecycle);
		createTransitions(lifecycle);
		
		// Both the master and the lifecycle get a post-create event here, as in the other
		// overload.
		publisher.publishEvent(new PostCreateLifecycleEvent(lifecycleMaster, null));
		publisher.publishEvent(new PostCreateLifecycleEvent(lifecycle, null));
		
		return lifecycle;
	}

	
	/**
	 * Takes the template from content the lifecycle already carries instead of from a parameter,
	 * and fails if there is none.
	 */
	@Override
	@RequiresPermissions(value = { "superadmin:access" })
	public Lifecycle createLifecyle(LifecycleMaster lifecycleMaster,
			Lifecycle lifecycle,
			String container) throws VLException, VLVetoException {
		
		Container containerEntity = cs.getContainerByPath(container);
		Assert.notNull(containerEntity);
		
		/*
		 * Check that there is not lifecycle with same name
		 */
		if(daoHelper.lifecycleDao().existLifecycleWithName(lifecycleMaster.getName(), containerEntity)){
			throw new VLException("Lifecycle with this name already exist.");
		}
		
		/*
		 * If lifecycle already has contentInfo, replace the lifecycle template
		 */
		ContentInfo contentInfo = lifecycle.getContentInfo();
		// Both the content info and its primary content must be present, or creation stops with
		// "Lifecycle content is mandatory" before anything is linked or saved.
		if(contentInfo != null && contentInfo.getPrimaryContent() != null) {
			ContentItemPrimary contentItem = contentInfo.getPrimaryContent();
			byte[] data = contentItem.getLocation().getContent();
			// The stored bytes are read as base64 text and decoded, as in the other overload,
			// before they become the template.
			Md5Hash hash = Md5Hash.fromBase64String(new String(data));
			lifecycle.setTemplate(new String(hash.getBytes()));
			lifecycle.validateXmlStates();
		}
		else {
			throw new VLException("Lifecycle content is mandatory");
		}
		
		RevisionControlledFactory.initializeRevisionControlledKnoers(lifecycle, lifecycleMaster);
		
		cs.setContainer(lifecycle, container);
		cs.setContainer(lifecycle.getMaster(), container);
		
		publisher.publishEvent(new PreCreateLifecycleEvent(lifecycleMaster, null));
		publisher.publishEvent(new PreCreateLifecycleEvent(lifecycle, null));
		
		daoHelper.persistableDao().saveAndFlush(lifecycleMaster);
		daoHelper.persistableDao().saveAndFlush(lifecycle);
		createTransitions(lifecycle);
		
		publisher.publishEvent(new PostCreateLifecycleEvent(lifecycleMaster, null));
		publisher.publishEvent(new PostCreateLifecycleEvent(lifecycle, null));
		
		return lifecycle;
	}
	
	/**
	 * The transitions between the template's states, in their order: promote to the next state,
	 * denote to the previous one and set state to any of the others.
	 */
	private void createTransitions(Lifecycle lifecycle) throws VLException {
		List<String> states = lifecycle.getStates();
		for (int from = 0; from < states.size(); from++) {
			for (int to = 0; to < states.size(); to++) {
				if (to != from) {
					LifecycleTransition transition = new LifecycleTransition();
					transition.setLifecycle(lifecycle);
					transition.setFromState(states.get(from));
					// Only the state directly after is a PROMOTE and only the one directly before
					// is a DENOTE; every other state is a SET_STATE. For states [A, B, C] this
					// saves A→B PROMOTE, A→C SET_STATE, B→A DENOTE, B→C PROMOTE, C→A SET_STATE,
					// C→B DENOTE, which is n·(n−1) rows, each flushed separately.
					transition.setAction(to == from + 1 ? "PROMOTE" : to == from - 1 ? "DENOTE" : "SET_STATE");
					transition.setToState(states.get(to));
					daoHelper.persistableDao().saveAndFlush(transition);
				}
			}
		}
	}
	
	/**
	 * The pre-update event gets the persistent master before updateFrom copies the caller's
	 * values, so listeners see the old state; the post-update event sees the merged one.
	 */
	@Override
	@RequiresPermissions(value = { "superadmin:access" })
	public void updateMasterFrom(LifecycleMaster master) throws VLException {
		LifecycleMaster persistent = daoHelper.persistableDao().refresh(master);
		publisher.publishEvent(new PreUpdateLifecycleEvent(persistent, null));
		persistent.updateFrom(master);
		daoHelper.persistableDao().mergeAndFlush(persistent);
		publisher.publishEvent(new PostUpdateLifecycleEvent(persistent, null));
	}
	
	/**
	 * Returns every stored transition of the lifecycle, with no ordering, from which the three
	 * lookups below filter.
	 */
	@Override
	public List<LifecycleTransition> getTransitions(final Lifecycle lifecycle) {
		QLifecycleTransition lifecycleTransition = QLifecycleTransition.lifecycleTransition;
		
		return daoHelper.persistableDao().from(lifecycleTransition)
			.where(lifecycleTransition.lifecycle.eq(lifecycle))
			.list(lifecycleTransition);
	}

	@Override
	public String getStateByDenote(final String currentState, final Lifecycle lifecycle) {
		String action = "DENOTE";
		
		List<LifecycleTransition> lifecycleTransitions = getTransitions(lifecycle);
		
		// State and action are matched ignoring case, and the first match is used.
		final Optional<LifecycleTransition> trans = lifecycleTransitions.stream()
            .filter(t -> t.getFromState().equalsIgnoreCase(currentState) && t.getAction().equalsIgnoreCase(action))
            .findFirst();
		LifecycleTransition previousStateT = trans.orElse(null);
		
		// The first state has no DENOTE transition, so for it an empty string is returned, never
		// null.
		return previousStateT != null ? previousStateT.getToState(): "";
	}

	@Override
	public String getStateByPromote(final String currentState, final Lifecycle lifecycle) {
		String action = "PROMOTE";
		
		List<LifecycleTransition> lifecycleTransitions = getTransitions(lifecycle);
		
		final Optional<LifecycleTransition> trans = lifecycleTransitions.stream()
            .filter(t -> t.getFromState().equalsIgnoreCase(currentState) && t.getAction().equalsIgnoreCase(action))
            .findFirst();
		LifecycleTransition nextStateT = trans.orElse(null);
		
		// For the last state, which has no PROMOTE transition, the result is an empty string.
		return nextStateT != null ? nextStateT.getToState(): "";
	}
	
	@Override
	public List<String> getStatesBySetState(final String currentState, final Lifecycle lifecycle) {
		String action = "SET_STATE";
		
		List<LifecycleTransition> lifecycleTransitions = getTransitions(lifecycle);
		
		final List<LifecycleTransition> trans = lifecycleTransitions.stream()
            .filter(t -> t.getFromState().equalsIgnoreCase(currentState) && t.getAction().equalsIgnoreCase(action))
            .collect(Collectors.toList());
		
		// The HashSet drops duplicate target states, so the list that is returned has no fixed
		// order.
		Set<String> result = new HashSet<>();
		trans.forEach(t -> result.add(t.getToState()));
		
		return new ArrayList<>(result);
	}

	@Override
	public List<String> getAllLifecycleStates(final Long lifecyleOid) {
		Lifecycle lf = daoHelper.persistableDao().findById(lifecyleOid, Lifecycle.class);
		return lf.getStates();
	}

	@Override
	public PageResult getAllLifecycle(Container container, boolean includeParentItems, PageRequest pageRequest) {
		// The arguments are passed through, with pageRequest and the parent flag in the DAO's
		// order.
		return daoHelper.lifecycleDao().getAllLifecycles(container, pageRequest, includeParentItems);
	}
	
	@Override
	public Lifecycle getByName(final String name, final Container container) {
		Assert.notNull(name);
		Assert.notNull(container);
		
		QLifecycleMaster lifecycle = new QLifecycleMaster("entity");
		
		// The master is matched by exact name in this container with parent containers included
		// (true), then the latest version of that master is returned, not a particular one.
		LifecycleMaster master = daoHelper.persistableDao().from(lifecycle)
			.where(
				lifecycle.name.eq(name).and(
						ContainedUtils.parentContainerCondition(container, LifecycleMaster.class, true))).singleResult(lifecycle);
		
		/*
		 * Just return the last version of lifecylce
		 */
		return (Lifecycle) daoHelper.versionedDao().getLatest(master);
	}
	
	@Override
	public LifecycleMaster getLifeycleMasterByNumber(final String number) {
		Assert.notNull(number);
		QLifecycleMaster lifecycleMaster = new QLifecycleMaster("entity");
		
		return daoHelper.persistableDao().from(lifecycleMaster)
			.where(lifecycleMaster.number.eq(number)).singleResult(lifecycleMaster);
	}
}
