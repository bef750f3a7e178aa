/*
 * A Querydsl query type for ListValues, with string paths for name, locale, group, value, saved
 * value and description, plus the identifiers. PListValues starts from the root instance
 * listValues. The constructors funnel into the last one, which builds a QBusinessObject path and
 * takes containerInfo, persistenceInfo and version from it instead of creating them itself.
 */
package io.github.renbetra.core.model.util;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QListValues is a Querydsl query type for ListValues.
 */
public class QListValues extends EntityPathBase<ListValues> {

	private static final long serialVersionUID = 1272290587L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * The shared root instance, named by the variable "listValues", used by PListValues.
	 */
	public static final QListValues listValues = new QListValues("listValues");

	public final QBusinessObject _super;

	public final QContainerInfo containerInfo;

	public final StringPath description = createString("description");

	public final StringPath group = createString("group");

	/**
	 * Holds a plain string; PListValues compares it, ignoring case, with Locale.getLanguage().
	 */
	public final StringPath locale = createString("locale");

	public final StringPath name = createString("name");

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

	public final QPersistenceInfo persistenceInfo;

	public final StringPath savedValue = createString("savedValue");

	public final StringPath value = createString("value");

	public final NumberPath<Long> version;

	@SuppressWarnings("all")
	public QListValues(String variable) {
		this(ListValues.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	@SuppressWarnings("all")
	public QListValues(Path<? extends ListValues> path) {
		// Non-root paths use DEFAULT inits instead of DIRECT2.
		this(path.getType(), path.getMetadata(),
				path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QListValues(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QListValues(PathMetadata<?> metadata, PathInits inits) {
		this(ListValues.class, metadata, inits);
	}

	@SuppressWarnings("all")
	public QListValues(Class<? extends ListValues> type, PathMetadata<?> metadata, PathInits inits) {
		super((Class) type, metadata, inits);
		this._super = new QBusinessObject(type, metadata, inits);
		// Unlike QDataImport and QENTemplate, containerInfo is not built here but taken from
		// _super, so it is whatever the QBusinessObject path holds for the same inits.
		this.containerInfo = _super.containerInfo;
		this.persistenceInfo = _super.persistenceInfo;
		this.version = _super.version;
	}

}
