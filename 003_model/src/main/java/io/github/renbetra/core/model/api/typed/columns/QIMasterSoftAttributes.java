/*
 * Querydsl entity path for IMasterSoftAttributes that declares no property paths;
 * QMasterSoftAttributes builds one of these on its own path as its _super, and otherwise it offers
 * a shared root instance and constructors taking a variable name, an existing path or metadata.
 */
package io.github.renbetra.core.model.api.typed.columns;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;

@SuppressWarnings("all")
public class QIMasterSoftAttributes extends EntityPathBase<IMasterSoftAttributes>{

	private static final long serialVersionUID = -1200348782L;


	public static final QIMasterSoftAttributes iMasterSoftAttributes = new QIMasterSoftAttributes("iMasterSoftAttributes");

	public QIMasterSoftAttributes(String variable) {
		super(IMasterSoftAttributes.class, PathMetadataFactory.forVariable(variable));
	}

	@SuppressWarnings({ "all" })
	public QIMasterSoftAttributes(Path<? extends IMasterSoftAttributes> path) {
		super((Class)path.getType(), path.getMetadata());
	}

	public QIMasterSoftAttributes(PathMetadata<?> metadata) {
		super(IMasterSoftAttributes.class, metadata);
	}

}
