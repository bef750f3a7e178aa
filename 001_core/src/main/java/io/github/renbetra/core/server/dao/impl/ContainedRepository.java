/*
 * Resolves the containers of contained objects. It reads the container currently stored for an
 * object, or wraps it into a fresh container info. It also finds the application container and
 * lists the oids of containers whose path is a parent path of a given container's path. A dynamic
 * PathBuilder is used where the entity class is only known at run time.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.composite.QApplicationContainer;
import io.github.renbetra.core.model.api.composite.QContainer;
import io.github.renbetra.core.server.dao.api.IContainedRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ContainedRepository implements IContainedRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void loadContainer(IContained contained) {
		// For a stored object, this replaces the in-memory container info with one built from the
		// container read back from the store by getContainerOf.
		contained.setContainerInfo(ContainerInfoFactory.createContainerInfo(getContainerOf(contained)));
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Container getContainerOf(IContained contained) {
		// a new object has only the container it was given
		if (contained.getOid() == null) {
			return contained.getContainer();
		}
		// A PathBuilder over the runtime domain class lets one query serve every contained entity.
		// The class must have the property paths "oid" and "containerInfo.container", or the query
		// fails.
		PathBuilder entity = new PathBuilder(contained.getDomainClass(), "entity");
		return (Container) persistableRepository.from(entity).where(entity.get("oid").eq(contained.getOid()))
				.singleResult(entity.get("containerInfo").get("container"));
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Container getApplicationContainer() {
		QApplicationContainer applicationContainer = QApplicationContainer.applicationContainer;
		// No filter is applied, so singleResult returns whichever application container the query
		// yields first.
		return persistableRepository.from(applicationContainer).singleResult(applicationContainer);
	}

	/**
	 * The containers found at the parent paths of the container path.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Long> getAllParentContainerOidsOf(Container container) {
		List<String> parentPaths = ContainedUtils.parentPathsOf(container.getPath());
		// This returns early instead of running a query with an empty IN list, for example when
		// the container path has no parent paths.
		if (parentPaths.isEmpty()) {
			return new ArrayList<>();
		}
		QContainer qContainer = QContainer.container;
		// Only oids are projected. A parent path with no stored container simply adds nothing, so
		// the result can be shorter than parentPaths.
		return persistableRepository.from(qContainer).where(qContainer.path.in(parentPaths)).list(qContainer.oid);
	}
}
