package io.github.renbetra.core.model.shop;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;

/**
 * Querydsl query type for ShoppingBasket. Its paths build type-checked queries over the entity's
 * mapped properties.
 */
public class QShoppingBasket extends EntityPathBase<ShoppingBasket> {
	private static final long serialVersionUID = -2083933163L;
	/**
	 * Root paths initialize associations two levels deep. Nested paths use DEFAULT instead, so
	 * deeper associations are built only when requested.
	 */
	private static final com.mysema.query.types.path.PathInits INITS = com.mysema.query.types.path.PathInits.DIRECT2;
	/**
	 * Shared root instance whose query alias is "shoppingBasket".
	 */
	public static final io.github.renbetra.core.model.shop.QShoppingBasket shoppingBasket = new io.github.renbetra.core.model.shop.QShoppingBasket("shoppingBasket");
	public final io.github.renbetra.core.model.persistable.QPersistable _super;
	public final NumberPath<Long> oid = createNumber("oid", Long.class);
	public final io.github.renbetra.core.model.persistable.QCompositeForeignKey owner;
	public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;
	public final NumberPath<Long> version;
	
	public QShoppingBasket(String variable) {
		this(ShoppingBasket.class, PathMetadataFactory.forVariable(variable), INITS);
	}
	
	
	/**
	 * Create a new QShoppingBasket
	 * @param path the path for the role
	 */
	public QShoppingBasket(Path<? extends ShoppingBasket> path) {
		// Only a root path gets INITS. A path reached through another entity gets DEFAULT.
		this((Class) path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : com.mysema.query.types.path.PathInits.DEFAULT);
	}
	
	
	/**
	 * Create a new QShoppingBasket
	 * @param metadata the metadata for the path
	 */
	public QShoppingBasket(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : com.mysema.query.types.path.PathInits.DEFAULT);
	}
	
	
	/**
	 * Create a new QShoppingBasket
	 * @param metadata the metadata for the path
	 * @param inits the path inits for the associations
	 */
	public QShoppingBasket(PathMetadata<?> metadata, com.mysema.query.types.path.PathInits inits) {
		this(ShoppingBasket.class, metadata, inits);
	}
	
	
	/**
	 * Create a new QShoppingBasket
	 * @param metadata the metadata for the path
	 * @param inits the path inits for the associations
	 */
	public QShoppingBasket(Class<? extends ShoppingBasket> type, PathMetadata<?> metadata, com.mysema.query.types.path.PathInits inits) {
		super((Class) type, (PathMetadata) metadata, inits);
		// Inherited Persistable properties come from _super. The fields below reuse its path
		// objects, so both views refer to the same paths.
		this._super = new io.github.renbetra.core.model.persistable.QPersistable(type, metadata, inits);
		// owner stays null unless inits names it, so dereferencing it otherwise throws
		// NullPointerException.
		this.owner = inits.isInitialized("owner") ? new io.github.renbetra.core.model.persistable.QCompositeForeignKey(forProperty("owner")) : null;
		this.persistenceInfo = _super.persistenceInfo;
		this.version = _super.version;
	}
}
