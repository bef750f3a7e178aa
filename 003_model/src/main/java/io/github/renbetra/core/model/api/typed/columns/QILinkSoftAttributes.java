/*
 * Querydsl bean path for ILinkSoftAttributes with no property paths of its own;
 * QLinkSoftAttributes builds one on its own path as its _super, and otherwise it offers a shared
 * root instance and constructors taking a variable name, an existing path or metadata.
 */
package io.github.renbetra.core.model.api.typed.columns;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;

@SuppressWarnings("all")
public class QILinkSoftAttributes extends BeanPath<ILinkSoftAttributes>{

	private static final long serialVersionUID = -1962963734L;


	public static final QILinkSoftAttributes iLinkSoftAttributes = new QILinkSoftAttributes("iLinkSoftAttributes");

	public QILinkSoftAttributes(String variable) {
		super(ILinkSoftAttributes.class, PathMetadataFactory.forVariable(variable));
	}

	@SuppressWarnings({ "all" })
	public QILinkSoftAttributes(Path<? extends ILinkSoftAttributes> path) {
		super((Class)path.getType(), path.getMetadata());
	}

	public QILinkSoftAttributes(PathMetadata<?> metadata) {
		super(ILinkSoftAttributes.class, metadata);
	}

}
