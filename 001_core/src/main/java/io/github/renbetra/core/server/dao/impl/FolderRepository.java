/*
 * Queries and maintains a folder tree kept per container: child and path lookups, the root folder,
 * existence checks, and the objects filed in a folder. Folder content can belong to any foldered
 * entity class. Those classes are found at run time from the JPA metamodel and queried one at a
 * time on folderInfo.folder. Renaming walks the subtree recursively, rebuilding each child's path
 * from its parent's new path. Reads use SUPPORTS, while the rename runs in the class-level
 * transaction, so the subtree merges share one transaction.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.api.composite.foldered.QFolder;
import io.github.renbetra.core.server.dao.api.IFolderRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceContextType;
import javax.persistence.metamodel.EntityType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
@SuppressWarnings({ "rawtypes", "unchecked" })
public class FolderRepository implements IFolderRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	/** Only read for the metamodel: the foldered entity classes. */
	@PersistenceContext(type = PersistenceContextType.TRANSACTION)
	private EntityManager em;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean hasChildWithName(String name, Folder parent) {
		QFolder folder = QFolder.folder;
		// Only direct children of that parent are checked, and the name must match exactly.
		return persistableRepository.from(folder).where(folder.parent.eq(parent).and(folder.name.eq(name))).exists();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean hasChildren(Folder folder) {
		// Delegates to the count query and tests it against zero.
		return countChildrenOf(folder) > 0;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean hasContent(Folder folder) {
		// Returns at the first class with content, so at most one exists query runs per foldered
		// class, and fewer when content turns up early.
		for (Class<?> folderedClass : folderedClasses()) {
			if (folderContent(folderedClass, folder).exists()) {
				return true;
			}
		}
		return false;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Folder getFolderByPath(Container container, String path, boolean withChildren) {
		QFolder folder = QFolder.folder;
		JPQLQuery query = persistableRepository.from(folder)
				.where(folder.path.eq(path).and(folder.containerInfo.container.eq(container)));
		if (withChildren) {
			// The fetch join loads the children in the same query as the folder, but only when the
			// caller asks for them.
			query = query.leftJoin(folder.children).fetch();
		}
		// Null when no folder in this container has that path.
		return query.singleResult(folder);
	}

	/**
	 * Sub folders keep their full path: the paths below the renamed folder are rebuilt from the
	 * new one.
	 */
	@Override
	public void renameFolderedAfterFolderRename(Folder folder, String newFolderFullPath) {
		// Recurses depth-first. If the new path is P and a child is named c, the child's path
		// becomes P, PATH_SEPARATOR, c. Its own children are then rebuilt from that new path in
		// the same way. The renamed folder itself is not changed here, and no filed objects are
		// touched.
		for (Folder child : getChildrenOf(folder)) {
			String childPath = newFolderFullPath + Folder.PATH_SEPARATOR + child.getName();
			child.setPath(childPath);
			persistableRepository.merge(child);
			// The recursive call finds grandchildren by parent reference, not by path, so it works
			// whether or not the merge above has been flushed.
			renameFolderedAfterFolderRename(child, childPath);
		}
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Folder> getChildrenOf(Folder folder) {
		QFolder child = QFolder.folder;
		// Children come sorted by name ascending, which gives the rename walk and callers a stable
		// order.
		return persistableRepository.from(child).where(child.parent.eq(folder)).orderBy(child.name.asc()).list(child);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<IFoldered> getFolderContent(Folder folder) {
		List<IFoldered> content = new ArrayList<>();
		for (Class<?> folderedClass : folderedClasses()) {
			PathBuilder entity = new PathBuilder(folderedClass, "entity");
			// Results are appended class by class in metamodel order, with no order set within a
			// class. The PathBuilder here uses the same "entity" alias as folderContent, so the
			// projection matches the query root.
			content.addAll(folderContent(folderedClass, folder).list(entity));
		}
		return content;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public long countChildrenOf(Folder folder) {
		QFolder child = QFolder.folder;
		// Counts direct children only, not descendants.
		return persistableRepository.from(child).where(child.parent.eq(folder)).count();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Folder getContainerRootFolder(Container container) {
		QFolder folder = QFolder.folder;
		// The root is the parentless folder of the container; singleResult returns null when the
		// container has none.
		return persistableRepository.from(folder)
				.where(folder.parent.isNull().and(folder.containerInfo.container.eq(container))).singleResult(folder);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean existFolderWithPath(Container container, String folderPath) {
		QFolder folder = QFolder.folder;
		return persistableRepository.from(folder)
				.where(folder.path.eq(folderPath).and(folder.containerInfo.container.eq(container))).exists();
	}

	// Shared by hasContent and getFolderContent. It selects the entities of the class whose
	// folderInfo.folder is this folder, so every foldered class must have that property path.
	private JPQLQuery folderContent(Class<?> folderedClass, Folder folder) {
		PathBuilder entity = new PathBuilder(folderedClass, "entity");
		return persistableRepository.from(entity).where(entity.get("folderInfo").get("folder").eq(folder));
	}

	/**
	 * Entity classes of foldered objects, without the sub classes of another one (a query on a class
	 * also reads its sub classes).
	 */
	private List<Class<?>> folderedClasses() {
		// A class whose superclass is not foldered, such as one extending Object directly, is
		// kept. For example, with foldered entities A and B where B extends A, only A is queried,
		// and that query already returns B rows.
		return em.getMetamodel().getEntities().stream().map(EntityType::getJavaType)
				.filter(c -> IFoldered.class.isAssignableFrom(c) && !IFoldered.class.isAssignableFrom(c.getSuperclass()))
				.collect(Collectors.toList());
	}
}
