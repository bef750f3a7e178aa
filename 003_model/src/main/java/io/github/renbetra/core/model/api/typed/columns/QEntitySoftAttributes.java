/*
 * Gives Querydsl typed references to the thirty slots of an EntitySoftAttributes value for
 * building query expressions. Each public field is a property path created under this object's own
 * path, and its type decides which operations compile: string operations for slots 1 to 10,
 * numeric ones over Integer for 11 to 20 and Double for 21 to 25, and date-time comparisons for 26
 * to 30. The constructors only fix which path this object stands for; the property paths are then
 * built from it as the fields initialise.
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
public class QEntitySoftAttributes extends BeanPath<EntitySoftAttributes>{

	/**
	 * Querydsl paths are serializable, and a fixed value keeps the serialized form stable across
	 * builds.
	 */
	private static final long serialVersionUID = -1560075330L;


	/**
	 * Shared root instance with the variable name entitySoftAttributes; a query that needs two
	 * independent references must create a second instance with another variable name.
	 */
	public static final QEntitySoftAttributes entitySoftAttributes = new QEntitySoftAttributes("entitySoftAttributes");

	/**
	 * Path of the parent type built on this same path, so expressions written against the parent's
	 * members point at the same place as this object.
	 */
	public final QIEntitySoftAttributes _super = new QIEntitySoftAttributes(this);

	/**
	 * Names passed to createString and the other factory calls must equal the field names of
	 * EntitySoftAttributes, because the path is rendered with that name; fields are listed in name
	 * order, so dyn_att_10 follows dyn_att_1, which has no effect on behaviour.
	 */
	public final StringPath dyn_att_1 = createString("dyn_att_1");

	public final StringPath dyn_att_10 = createString("dyn_att_10");

	public final NumberPath<Integer> dyn_att_11 = createNumber("dyn_att_11", Integer.class);

	public final NumberPath<Integer> dyn_att_12 = createNumber("dyn_att_12", Integer.class);

	public final NumberPath<Integer> dyn_att_13 = createNumber("dyn_att_13", Integer.class);

	public final NumberPath<Integer> dyn_att_14 = createNumber("dyn_att_14", Integer.class);

	public final NumberPath<Integer> dyn_att_15 = createNumber("dyn_att_15", Integer.class);

	public final NumberPath<Integer> dyn_att_16 = createNumber("dyn_att_16", Integer.class);

	public final NumberPath<Integer> dyn_att_17 = createNumber("dyn_att_17", Integer.class);

	public final NumberPath<Integer> dyn_att_18 = createNumber("dyn_att_18", Integer.class);

	public final NumberPath<Integer> dyn_att_19 = createNumber("dyn_att_19", Integer.class);

	public final StringPath dyn_att_2 = createString("dyn_att_2");

	public final NumberPath<Integer> dyn_att_20 = createNumber("dyn_att_20", Integer.class);

	public final NumberPath<Double> dyn_att_21 = createNumber("dyn_att_21", Double.class);

	public final NumberPath<Double> dyn_att_22 = createNumber("dyn_att_22", Double.class);

	public final NumberPath<Double> dyn_att_23 = createNumber("dyn_att_23", Double.class);

	public final NumberPath<Double> dyn_att_24 = createNumber("dyn_att_24", Double.class);

	public final NumberPath<Double> dyn_att_25 = createNumber("dyn_att_25", Double.class);

	public final DateTimePath<java.util.Date> dyn_att_26 = createDateTime("dyn_att_26", java.util.Date.class);

	public final DateTimePath<java.util.Date> dyn_att_27 = createDateTime("dyn_att_27", java.util.Date.class);

	public final DateTimePath<java.util.Date> dyn_att_28 = createDateTime("dyn_att_28", java.util.Date.class);

	public final DateTimePath<java.util.Date> dyn_att_29 = createDateTime("dyn_att_29", java.util.Date.class);

	public final StringPath dyn_att_3 = createString("dyn_att_3");

	public final DateTimePath<java.util.Date> dyn_att_30 = createDateTime("dyn_att_30", java.util.Date.class);

	public final StringPath dyn_att_4 = createString("dyn_att_4");

	public final StringPath dyn_att_5 = createString("dyn_att_5");

	public final StringPath dyn_att_6 = createString("dyn_att_6");

	public final StringPath dyn_att_7 = createString("dyn_att_7");

	public final StringPath dyn_att_8 = createString("dyn_att_8");

	public final StringPath dyn_att_9 = createString("dyn_att_9");

	/**
	 * Starts a root path from a variable name; new QEntitySoftAttributes("esa") renders its first
	 * slot as esa.dyn_att_1.
	 */
	public QEntitySoftAttributes(String variable) {
		super(EntitySoftAttributes.class, PathMetadataFactory.forVariable(variable));
	}

	/**
	 * Wraps an existing path, keeping its runtime type and metadata; the raw Class cast, with the
	 * suppression above, passes the wildcard type from getType to the parent constructor.
	 */
	@SuppressWarnings({ "all" })
	public QEntitySoftAttributes(Path<? extends EntitySoftAttributes> path) {
		super((Class)path.getType(), path.getMetadata());
	}

	/**
	 * Takes ready-made metadata, which lets a containing path place these slots under one of its
	 * own properties.
	 */
	public QEntitySoftAttributes(PathMetadata<?> metadata) {
		super(EntitySoftAttributes.class, metadata);
	}

}
