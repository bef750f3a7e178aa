/*
 * Querydsl query model for ElementMaster, exposing each persisted property as a typed path so
 * queries can filter and sort on fields such as name, number or source. Properties declared on the
 * master supertype are copied from a QMaster built over the same metadata, so they address this
 * same variable. Related or embedded sub-paths (folderInfo, softAttributeColumns, thumbInfo,
 * typeInfo) are built only when the PathInits passed in name them, and are otherwise left null.
 */
package io.github.renbetra.core.model.part;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.composite.foldered.QFolderInfo;
import io.github.renbetra.core.model.api.thumb.QThumbInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.api.typed.columns.QMasterSoftAttributes;
import io.github.renbetra.core.model.api.version.QMaster;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * Query type for {@link ElementMaster}.
 */
public class QElementMaster extends EntityPathBase<ElementMaster> {

	private static final long serialVersionUID = -249310444L;

	/**
	 * DIRECT2 makes a root variable build its nested sub-paths two levels down, so a root such as
	 * elementMaster.typeInfo is usable without a null check.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Ready-made root variable named "elementMaster"; a query that needs the entity twice, such as
	 * a self-join, needs a second instance made with another variable name.
	 */
	public static final QElementMaster elementMaster = new QElementMaster("elementMaster");

	/**
	 * Shares this path's type, metadata and inits, so its fields render as properties of this
	 * variable and not of a separate one.
	 */
	public final QMaster _super;

	// inherited
	public final QContainerInfo containerInfo;

	// inherited
	public final StringPath description;

	public final StringPath longDescription = createString("longDescription");

	public final StringPath longForeignDescription = createString("longForeignDescription");

	public final QFolderInfo folderInfo;

	// inherited
	public final StringPath name;

	// inherited
	public final StringPath number;

	// inherited
	public final NumberPath<Long> oid;

	// inherited
	public final QPersistenceInfo persistenceInfo;

	public final StringPath shortDescription = createString("shortDescription");

	public final StringPath shortForeignDescription = createString("shortForeignDescription");

	public final QMasterSoftAttributes softAttributeColumns;

	public final EnumPath<ElementSource> source = createEnum("source", ElementSource.class);

	public final QThumbInfo thumbInfo;

	public final QTypeInfo typeInfo;

	// inherited
	public final NumberPath<Long> version;

	public QElementMaster(String variable){
		this(ElementMaster.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QElementMaster(Path<? extends ElementMaster> path){
		// Keeps the given path's runtime type, so a subclass of ElementMaster stays typed; only a
		// root path gets the two-level inits, while a nested path gets DEFAULT and its sub-paths
		// stay null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementMaster(PathMetadata<?> metadata){
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementMaster(PathMetadata<?> metadata, PathInits inits){
		this(ElementMaster.class, metadata, inits);
	}

	public QElementMaster(Class<? extends ElementMaster> type, PathMetadata<?> metadata,
			PathInits inits){
		super(type, metadata, inits);
		this._super = new QMaster(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		// Null unless the inits name this property; inits.get hands down the remaining depth, so
		// under DIRECT2 the folder info path builds one further level itself.
		this.folderInfo = inits.isInitialized("folderInfo")
			? new QFolderInfo(forProperty("folderInfo"), inits.get("folderInfo")) : null;
		this.name = _super.name;
		this.number = _super.number;
		this.oid = _super.oid;
		this.persistenceInfo = _super.persistenceInfo;
		// Built from the property path alone, with no nested inits passed on.
		this.softAttributeColumns = inits.isInitialized("softAttributeColumns")
			? new QMasterSoftAttributes(forProperty("softAttributeColumns")) : null;
		this.thumbInfo = inits.isInitialized("thumbInfo")
			? new QThumbInfo(forProperty("thumbInfo"), inits.get("thumbInfo")) : null;
		this.typeInfo = inits.isInitialized("typeInfo")
			? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
		this.version = _super.version;
	}

}
