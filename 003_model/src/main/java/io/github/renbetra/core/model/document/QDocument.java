package io.github.renbetra.core.model.document;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contentHolder.QContentInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.api.version.QIterationInfo;
import io.github.renbetra.core.model.api.version.QMasterInfo;
import io.github.renbetra.core.model.api.version.QRevisionControlled;
import io.github.renbetra.core.model.api.version.QVersionInfo;
import io.github.renbetra.core.model.api.version.workable.QWorkInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QDocument is a Querydsl query type for Document
 */
@javax.annotation.Generated("com.mysema.query.codegen.EntitySerializer")
public class QDocument extends EntityPathBase<Document> {

  private static final long serialVersionUID = 192254237L;

  private static final PathInits INITS = PathInits.DIRECT2;

  public static final QDocument document = new QDocument("document");

  public final QRevisionControlled _super;

  //inherited
  public final QContainerInfo containerInfo;

  public final QContentInfo contentInfo;

  // inherited
  public final QIterationInfo iterationInfo;

  public final QLifecycleInfo lifecycleInfo;

  //inherited
  public final QMasterInfo masterInfo;

  //inherited
  public final NumberPath<Long> oid;

  //inherited
  public final QPersistenceInfo persistenceInfo;

  public final QTypeInfo typeInfo;

  //inherited
  public final NumberPath<Long> version;

  //inherited
  public final QVersionInfo versionInfo;

  //inherited
  public final QWorkInfo workInfo;

  public QDocument(String variable) {
    this(Document.class, PathMetadataFactory.forVariable(variable), INITS);
  }

  public QDocument(Path<? extends Document> path) {
    this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QDocument(PathMetadata<?> metadata) {
    this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QDocument(PathMetadata<?> metadata, PathInits inits) {
    this(Document.class, metadata, inits);
  }

  public QDocument(Class<? extends Document> type, PathMetadata<?> metadata, PathInits inits) {
    super(type, metadata, inits);
    _super = new QRevisionControlled(type, metadata, inits);
    containerInfo = _super.containerInfo;
    contentInfo = inits.isInitialized("contentInfo") ? new QContentInfo(forProperty("contentInfo"), inits.get("contentInfo")) : null;
    iterationInfo = _super.iterationInfo;
    lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
    masterInfo = _super.masterInfo;
    oid = _super.oid;
    persistenceInfo = _super.persistenceInfo;
    typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
    version = _super.version;
    versionInfo = _super.versionInfo;
    workInfo = _super.workInfo;
  }
}
