/*
 * Gives Querydsl typed references to the twenty slots of a LinkSoftAttributes value. Slots 1 to 5
 * are string paths, 6 to 10 Integer paths, 11 to 15 Double paths and 16 to 20 date-time paths.
 * This numbering differs from the master and entity variants, where slot 11 is an Integer, so the
 * same slot name can carry a different type here. Each field is created under this object's own
 * path once a constructor has fixed that path.
 */
package io.github.renbetra.core.model.api.typed.columns;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.StringPath;

@SuppressWarnings("all")
public class QLinkSoftAttributes extends BeanPath<LinkSoftAttributes>{

	private static final long serialVersionUID = -726160875L;


	/**
	 * Shared root with the variable name linkSoftAttributes; use a separately named instance when
	 * one query needs two references.
	 */
	public static final QLinkSoftAttributes linkSoftAttributes = new QLinkSoftAttributes("linkSoftAttributes");

	/**
	 * Parent-type path built on this same path, so it resolves to the same place as this object.
	 */
	public final QILinkSoftAttributes _super = new QILinkSoftAttributes(this);

	/**
	 * Each name passed here must match the corresponding LinkSoftAttributes field, since the path
	 * is rendered with it; name ordering puts dyn_att_10 right after dyn_att_1.
	 */
	public final StringPath dyn_att_1 = createString("dyn_att_1");

	public final NumberPath<Integer> dyn_att_10 = createNumber("dyn_att_10", Integer.class);

	public final NumberPath<Double> dyn_att_11 = createNumber("dyn_att_11", Double.class);

	public final NumberPath<Double> dyn_att_12 = createNumber("dyn_att_12", Double.class);

	public final NumberPath<Double> dyn_att_13 = createNumber("dyn_att_13", Double.class);

	public final NumberPath<Double> dyn_att_14 = createNumber("dyn_att_14", Double.class);

	public final NumberPath<Double> dyn_att_15 = createNumber("dyn_att_15", Double.class);

	public final DateTimePath<java.util.Date> dyn_att_16 = createDateTime("dyn_att_16", java.util.Date.class);

	public final DateTimePath<java.util.Date> dyn_att_17 = createDateTime("dyn_att_17", java.util.Date.class);

	public final DateTimePath<java.util.Date> dyn_att_18 = createDateTime("dyn_att_18", java.util.Date.class);

	public final DateTimePath<java.util.Date> dyn_att_19 = createDateTime("dyn_att_19", java.util.Date.class);

	public final StringPath dyn_att_2 = createString("dyn_att_2");

	public final DateTimePath<java.util.Date> dyn_att_20 = createDateTime("dyn_att_20", java.util.Date.class);

	public final StringPath dyn_att_3 = createString("dyn_att_3");

	public final StringPath dyn_att_4 = createString("dyn_att_4");

	public final StringPath dyn_att_5 = createString("dyn_att_5");

	public final NumberPath<Integer> dyn_att_6 = createNumber("dyn_att_6", Integer.class);

	public final NumberPath<Integer> dyn_att_7 = createNumber("dyn_att_7", Integer.class);

	public final NumberPath<Integer> dyn_att_8 = createNumber("dyn_att_8", Integer.class);

	public final NumberPath<Integer> dyn_att_9 = createNumber("dyn_att_9", Integer.class);

	/**
	 * Root path from a variable name; new QLinkSoftAttributes("lsa") renders slot 16 as
	 * lsa.dyn_att_16.
	 */
	public QLinkSoftAttributes(String variable) {
		super(LinkSoftAttributes.class, PathMetadataFactory.forVariable(variable));
	}

	/**
	 * Wraps an existing path, keeping its runtime type and metadata; the raw cast bridges the
	 * wildcard type from getType.
	 */
	@SuppressWarnings({ "all" })
	public QLinkSoftAttributes(Path<? extends LinkSoftAttributes> path) {
		super((Class)path.getType(), path.getMetadata());
	}

	public QLinkSoftAttributes(PathMetadata<?> metadata) {
		super(LinkSoftAttributes.class, metadata);
	}

}
