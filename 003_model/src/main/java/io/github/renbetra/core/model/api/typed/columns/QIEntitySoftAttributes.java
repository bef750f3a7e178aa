/*
 * Querydsl entity path for IEntitySoftAttributes that declares no property paths;
 * QEntitySoftAttributes builds one of these on its own path as its _super, and otherwise it offers
 * a shared root instance and constructors taking a variable name, an existing path or metadata.
 */
package io.github.renbetra.core.model.api.typed.columns;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;

@SuppressWarnings("all")
public class QIEntitySoftAttributes extends EntityPathBase<IEntitySoftAttributes>{

	private static final long serialVersionUID = -421681837L;


	public static final QIEntitySoftAttributes iEntitySoftAttributes = new QIEntitySoftAttributes("iEntitySoftAttributes");

	public QIEntitySoftAttributes(String variable) {
		super(IEntitySoftAttributes.class, PathMetadataFactory.forVariable(variable));
	}

	@SuppressWarnings({ "all" })
	public QIEntitySoftAttributes(Path<? extends IEntitySoftAttributes> path) {
		super((Class)path.getType(), path.getMetadata());
	}

	public QIEntitySoftAttributes(PathMetadata<?> metadata) {
		super(IEntitySoftAttributes.class, metadata);
	}

}
