/*
 * Querydsl query type for Person: each public field is a typed path that query code uses to name a
 * Person property in predicates and projections. Plain values such as names and dates are created
 * eagerly; nested info paths are built in the main constructor only when the PathInits allow it,
 * and inherited paths are copied from a QParty built on the same metadata. Every other constructor
 * funnels into that main one.
 */
package io.github.renbetra.core.model.people.person;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.DatePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.asynchDelete.QDeletionInfo;
import io.github.renbetra.core.model.api.classifiable.QClassificationInfo;
import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contact.QContactInfo;
import io.github.renbetra.core.model.api.multiIdentifiable.QIdentificationInfo;
import io.github.renbetra.core.model.api.thumb.QThumbInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.people.QParty;
import io.github.renbetra.core.model.people.account.QAuthenticationInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

import java.util.Date;

/**
 * QPerson is a Querydsl query type for Person
 */
public class QPerson extends EntityPathBase<Person> {

  private static final long serialVersionUID = 373172288;

  /**
   * DIRECT2 initializes direct properties and their direct children, so root paths get two levels
   * of nested info paths.
   */
  private static final PathInits INITS = PathInits.DIRECT2;

  /**
   * Shared root instance with variable name person, built with INITS.
   */
  public static final QPerson person = new QPerson("person");

  /**
   * QParty view over the same metadata and inits; the inherited fields below point into it.
   */
  public final QParty _super;

  public final QAuthenticationInfo authenticationInfo;

  /**
   * Eager paths like this one never depend on inits and are never null.
   */
  public final DatePath<Date> birthDate = createDate("birthDate", Date.class);

  public final StringPath birthPlace = createString("birthPlace");

  public final QClassificationInfo classificationInfo;

  public final StringPath comment = createString("comment");

  public final QContactInfo contactInfo;

  // inherited
  public final QContainerInfo containerInfo;

  public final QDeletionInfo deletionInfo;

  public final StringPath firstName = createString("firstName");

  public final NumberPath<Integer> gender = createNumber("gender", Integer.class);

  public final QIdentificationInfo identificationInfo;

  public final StringPath lastName = createString("lastName");

  public final StringPath middleName = createString("middleName");

  public final StringPath number = createString("number");

  // inherited
  public final NumberPath<Long> oid;

  // inherited
  public final QPersistenceInfo persistenceInfo;

  public final QThumbInfo thumbInfo;

  public final QTypeInfo typeInfo;

  // inherited
  public final NumberPath<Long> version;

  public QPerson(String variable) {
    this(Person.class, PathMetadataFactory.forVariable(variable), INITS);
  }

  /**
   * Root paths get INITS; non-root paths get DEFAULT, which initializes nothing, so every nested
   * info field of such a QPerson is null.
   */
  public QPerson(Path<? extends Person> path) {
    this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPerson(PathMetadata<?> metadata) {
    this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPerson(PathMetadata<?> metadata, PathInits inits) {
    this(Person.class, metadata, inits);
  }

  public QPerson(Class<? extends Person> type, PathMetadata<?> metadata, PathInits inits) {
    super((Class)type, metadata, inits);
    this._super = new QParty(type, metadata, inits);
    // Each nested path exists only if inits names it, otherwise the field is null. Example: a
    // link's roleA receives inits.get("roleA") from DIRECT2, which covers direct properties, so
    // authenticationInfo is built here but is handed inits that reach no further.
    this.authenticationInfo = inits.isInitialized("authenticationInfo") ? new QAuthenticationInfo(forProperty("authenticationInfo"), inits.get("authenticationInfo")) : null;
    this.classificationInfo = inits.isInitialized("classificationInfo") ? new QClassificationInfo(forProperty("classificationInfo")) : null;
    this.contactInfo = inits.isInitialized("contactInfo") ? new QContactInfo(forProperty("contactInfo")) : null;
    // Reused from _super rather than created anew, so person.containerInfo and
    // person._super.containerInfo are one object; if QParty left it null, so is this.
    this.containerInfo = _super.containerInfo;
    this.deletionInfo = inits.isInitialized("deletionInfo") ? new QDeletionInfo(forProperty("deletionInfo")) : null;
    this.identificationInfo = inits.isInitialized("identificationInfo") ? new QIdentificationInfo(forProperty("identificationInfo")) : null;
    this.oid = _super.oid;
    this.persistenceInfo = _super.persistenceInfo;
    this.thumbInfo = inits.isInitialized("thumbInfo") ? new QThumbInfo(forProperty("thumbInfo"), inits.get("thumbInfo")) : null;
    this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
    this.version = _super.version;
  }

}
