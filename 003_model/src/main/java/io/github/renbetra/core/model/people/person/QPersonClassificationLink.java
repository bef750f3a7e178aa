/*
 * Querydsl query type for PersonClassificationLink, used to write queries that join a person to
 * its classification instances. Fields inherited from the link base are taken from a
 * QObjectToObjectLink built on the same metadata; roleA and roleB are QPerson and
 * QClassificationInstance paths created only when the inits ask for them, so a non-root instance
 * built with DEFAULT has both as null.
 */
package io.github.renbetra.core.model.people.person;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.QClassificationInstance;
import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QPersonClassificationLink is a Querydsl query type for PersonClassificationLink
 */
public class QPersonClassificationLink extends EntityPathBase<PersonClassificationLink> {

  private static final long serialVersionUID = 933644640;

  /**
   * DIRECT2 for roots: role paths and their direct properties are created.
   */
  private static final PathInits INITS = PathInits.DIRECT2;

  /**
   * Ready-made root instance; queries can use it or build another with a different variable name
   * when the same entity appears twice.
   */
  public static final QPersonClassificationLink personClassificationLink = new QPersonClassificationLink("personClassificationLink");

  public final QObjectToObjectLink _super;

  // inherited
  public final QContainerInfo containerInfo;

  // inherited
  public final StringPath description;

  // inherited
  public final QPersistenceInfo persistenceInfo;

  public final QPerson roleA;

  public final SimplePath<Class<Person>> roleADomainClass = createSimple("roleADomainClass", Class.class);

  // inherited
  public final NumberPath<Long> roleAId;

  public final QClassificationInstance roleB;

  public final SimplePath<Class<ClassificationInstance>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

  // inherited
  public final NumberPath<Long> roleBId;

  // inherited
  public final NumberPath<Long> version;

  public QPersonClassificationLink(String variable) {
    this(PersonClassificationLink.class, PathMetadataFactory.forVariable(variable), INITS);
  }

  public QPersonClassificationLink(Path<? extends PersonClassificationLink> path) {
    // Keeps the given runtime type and metadata; the inits depend on whether that metadata is a
    // root.
    this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPersonClassificationLink(PathMetadata<?> metadata) {
    this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPersonClassificationLink(PathMetadata<?> metadata, PathInits inits) {
    this(PersonClassificationLink.class, metadata, inits);
  }

  /**
   * _super must be built before the inherited fields below, which copy its paths.
   */
  public QPersonClassificationLink(Class<? extends PersonClassificationLink> type, PathMetadata<?> metadata, PathInits inits) {
    super((Class)type, metadata, inits);
    this._super = new QObjectToObjectLink(type, metadata, inits);
    this.containerInfo = _super.containerInfo;
    this.description = _super.description;
    this.persistenceInfo = _super.persistenceInfo;
    this.roleA = inits.isInitialized("roleA") ? new QPerson(forProperty("roleA"), inits.get("roleA")) : null;
    this.roleAId = _super.roleAId;
    // Example: from the root instance, inits.get("roleB") under DIRECT2 covers direct properties,
    // so QClassificationInstance receives inits for one further level.
    this.roleB = inits.isInitialized("roleB") ? new QClassificationInstance(forProperty("roleB"), inits.get("roleB")) : null;
    this.roleBId = _super.roleBId;
    this.version = _super.version;
  }

}
