/*
 * Reads the type assigned to type-managed objects of any domain class, with a dynamic PathBuilder
 * aliased "entity" that follows typeInfo.type of the row holding the object's oid. loadTypeOf
 * reuses getTypeOf and stores a fresh type info on the object, while getTypeLogicalPathOf selects
 * only the type's logical path.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.api.ITypeManagedRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TypeManagedRepository implements ITypeManagedRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public void loadTypeOf(ITypeManaged typeManaged) {
		// The object is changed in place: its type info is rebuilt from the stored type through
		// TypeInfoFactory, replacing what it held before.
		typeManaged.setTypeInfo(TypeInfoFactory.createTypeInfo(getTypeOf(typeManaged)));
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public String getTypeLogicalPathOf(ITypeManaged typeManaged) {
		PathBuilder entity = new PathBuilder(typeManaged.getDomainClass(), "entity");
		// Projecting the string avoids loading the Type entity; null comes back when no row
		// matches.
		return persistableRepository.from(entity).where(entity.get("oid").eq(typeManaged.getOid()))
				.singleResult(entity.get("typeInfo").get("type").getString("logicalPath"));
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Type getTypeOf(ITypeManaged typeManaged) {
		PathBuilder entity = new PathBuilder(typeManaged.getDomainClass(), "entity");
		return (Type) persistableRepository.from(entity).where(entity.get("oid").eq(typeManaged.getOid()))
				.singleResult(entity.get("typeInfo").get("type"));
	}
}
