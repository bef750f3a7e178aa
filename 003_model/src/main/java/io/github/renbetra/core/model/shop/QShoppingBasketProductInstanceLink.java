/*
 * Querydsl query type that gives typed, navigable paths to the persistent properties of
 * ShoppingBasketProductInstanceLink, so queries can be built without string property names. Every
 * constructor funnels into the three-argument one, which builds a QObjectToObjectLink over the
 * same metadata and reuses its inherited property paths, while quantity and quantityUnit are
 * created here directly. The roleA and roleB association paths exist only when the supplied
 * PathInits marks them initialized; otherwise they are null.
 */
package io.github.renbetra.core.model.shop;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

public class QShoppingBasketProductInstanceLink extends EntityPathBase<ShoppingBasketProductInstanceLink> {
	private static final long serialVersionUID = -123026839L;
	/**
	 * Init set given to root paths; it decides which association paths the constructor builds
	 * eagerly.
	 */
	private static final com.mysema.query.types.path.PathInits INITS = com.mysema.query.types.path.PathInits.DIRECT2;
	/**
	 * Shared root instance whose query variable is named shoppingBasketProductInstanceLink, usable
	 * as the default alias in queries.
	 */
	public static final io.github.renbetra.core.model.shop.QShoppingBasketProductInstanceLink shoppingBasketProductInstanceLink = new io.github.renbetra.core.model.shop.QShoppingBasketProductInstanceLink("shoppingBasketProductInstanceLink");
	/**
	 * Parent-type view built on the same metadata, so the paths taken from it resolve to the same
	 * properties of this entity.
	 */
	public final io.github.renbetra.core.model.link.QObjectToObjectLink _super;
	public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;
	public final StringPath description;
	public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;
	public final NumberPath<Long> quantity = createNumber("quantity", Long.class);
	public final StringPath quantityUnit = createString("quantityUnit");
	public final io.github.renbetra.core.model.shop.QShoppingBasket roleA;
	public final SimplePath<Class<io.github.renbetra.core.model.shop.ShoppingBasket>> roleADomainClass = createSimple("roleADomainClass", Class.class);
	public final NumberPath<Long> roleAId;
	public final io.github.renbetra.core.model.shop.QProductInstance roleB;
	public final SimplePath<Class<io.github.renbetra.core.model.shop.ProductInstance>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);
	public final NumberPath<Long> roleBId;
	public final NumberPath<Long> version;
	
	public QShoppingBasketProductInstanceLink(String variable) {
		this(ShoppingBasketProductInstanceLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}
	
	
	/**
	 * Create a new QShoppingBasketProductInstanceLink
	 * @param path the path for the role
	 */
	public QShoppingBasketProductInstanceLink(Path<? extends ShoppingBasketProductInstanceLink> path) {
		// A root path gets INITS; a path reached through another path gets PathInits.DEFAULT,
		// under which the role association paths are not built.
		this((Class) path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : com.mysema.query.types.path.PathInits.DEFAULT);
	}
	
	
	/**
	 * Create a new QShoppingBasketProductInstanceLink
	 * @param metadata the metadata for the path
	 */
	public QShoppingBasketProductInstanceLink(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : com.mysema.query.types.path.PathInits.DEFAULT);
	}
	
	
	/**
	 * Create a new QShoppingBasketProductInstanceLink
	 * @param metadata the metadata for the path
	 * @param inits the path inits for the associations
	 */
	public QShoppingBasketProductInstanceLink(PathMetadata<?> metadata, com.mysema.query.types.path.PathInits inits) {
		this(ShoppingBasketProductInstanceLink.class, metadata, inits);
	}
	
	
	/**
	 * Create a new QShoppingBasketProductInstanceLink
	 * @param metadata the metadata for the path
	 * @param inits the path inits for the associations
	 */
	public QShoppingBasketProductInstanceLink(Class<? extends ShoppingBasketProductInstanceLink> type, PathMetadata<?> metadata, com.mysema.query.types.path.PathInits inits) {
		super((Class) type, (PathMetadata) metadata, inits);
		this._super = new io.github.renbetra.core.model.link.QObjectToObjectLink(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		// inits.get("roleA") hands the nested part of the init set to QShoppingBasket, which uses
		// it to decide whether to build its own owner path; callers must null-check roleA before
		// navigating through it.
		this.roleA = inits.isInitialized("roleA") ? new io.github.renbetra.core.model.shop.QShoppingBasket(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		// Same rule as roleA: built only when the init set names roleB.
		this.roleB = inits.isInitialized("roleB") ? new io.github.renbetra.core.model.shop.QProductInstance(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.version = _super.version;
	}
}
