/*
 * Querydsl path type for WorkInfo, exposing its working-copy flag, lock owner and lock date as
 * typed paths for building query predicates.
 */
package io.github.renbetra.core.model.api.version.workable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.StringPath;

import java.util.Date;

/**
 * QWorkInfo is a Querydsl query type for WorkInfo
 */
public class QWorkInfo extends BeanPath<WorkInfo> {

	private static final long serialVersionUID = 158770599;

	/**
	 * Shared root instance bound to the variable name workInfo, usable when no parent path is
	 * needed.
	 */
	public static final QWorkInfo workInfo = new QWorkInfo("workInfo");

	public final BooleanPath isWorkingCopy = createBoolean("isWorkingCopy");

	public final StringPath lockedBy = createString("lockedBy");

	public final DateTimePath<Date> lockedSince = createDateTime("lockedSince", Date.class);

	public QWorkInfo(String variable) {
		super(WorkInfo.class, PathMetadataFactory.forVariable(variable));
	}

	/**
	 * Reuses the given path's type and metadata; the raw Class cast is why all warnings are
	 * suppressed here.
	 */
	@SuppressWarnings("all")
	public QWorkInfo(Path<? extends WorkInfo> path) {
		super((Class) path.getType(), path.getMetadata());
	}

	/**
	 * Used when WorkInfo sits under another path, taking that parent's metadata with WorkInfo as
	 * the type.
	 */
	public QWorkInfo(PathMetadata<?> metadata) {
		super(WorkInfo.class, metadata);
	}

}
