/*
 * Querydsl query type for PersonContactMechanismLink, exposing typed paths for a person's
 * contact-mechanism links. Most fields, including comment, role, from and thru dates and the
 * master flag, are inherited and copied from a QContactMechanismLink built on the same metadata,
 * so they are the same path objects as its fields. Only roleA and roleB are built here, as QPerson
 * and QContactMechanism paths, and only when the inits name them.
 */
package io.github.renbetra.core.model.people.person;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.DatePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.QContactMechanism;
import io.github.renbetra.core.model.people.QContactMechanismLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

import java.util.Date;

/**
 * QPersonContactMechanismLink is a Querydsl query type for PersonContactMechanismLink
 */
public class QPersonContactMechanismLink extends EntityPathBase<PersonContactMechanismLink> {

  private static final long serialVersionUID = -560025837;

  /**
   * DIRECT2 for root instances so both role paths exist with their direct properties.
   */
  private static final PathInits INITS = PathInits.DIRECT2;

  /**
   * Root instance named personContactMechanismLink; its roleA and roleB are non-null.
   */
  public static final QPersonContactMechanismLink personContactMechanismLink = new QPersonContactMechanismLink("personContactMechanismLink");

  /**
   * Supertype view on the same metadata and inits; the source of every inherited path below.
   */
  public final QContactMechanismLink _super;

  // inherited
  public final StringPath comment;

  // inherited
  public final StringPath contactMechanismRole;

  // inherited
  public final QContainerInfo containerInfo;

  // inherited
  public final StringPath customLabel;

  // inherited
  public final StringPath description;

  // inherited
  public final DatePath<Date> fromDate;

  // inherited
  public final BooleanPath masterForRole;

  // inherited
  public final QPersistenceInfo persistenceInfo;

  public final QPerson roleA;

  public final SimplePath<Class<Person>> roleADomainClass = createSimple("roleADomainClass", Class.class);

  // inherited
  public final NumberPath<Long> roleAId;

  public final QContactMechanism roleB;

  public final SimplePath<Class<ContactMechanism>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

  // inherited
  public final NumberPath<Long> roleBId;

  // inherited
  public final DatePath<Date> thruDate;

  // inherited
  public final NumberPath<Long> version;

  public QPersonContactMechanismLink(String variable) {
    this(PersonContactMechanismLink.class, PathMetadataFactory.forVariable(variable), INITS);
  }

  /**
   * Root metadata selects INITS; anything deeper gets DEFAULT, so roleA and roleB end up null and
   * navigating through them throws NullPointerException.
   */
  public QPersonContactMechanismLink(Path<? extends PersonContactMechanismLink> path) {
    this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPersonContactMechanismLink(PathMetadata<?> metadata) {
    this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPersonContactMechanismLink(PathMetadata<?> metadata, PathInits inits) {
    this(PersonContactMechanismLink.class, metadata, inits);
  }

  public QPersonContactMechanismLink(Class<? extends PersonContactMechanismLink> type, PathMetadata<?> metadata, PathInits inits) {
    super((Class)type, metadata, inits);
    // Assigned first because each inherited field below reads from it; a final field cannot be
    // read before it is assigned.
    this._super = new QContactMechanismLink(type, metadata, inits);
    this.comment = _super.comment;
    this.contactMechanismRole = _super.contactMechanismRole;
    this.containerInfo = _super.containerInfo;
    this.customLabel = _super.customLabel;
    this.description = _super.description;
    this.fromDate = _super.fromDate;
    this.masterForRole = _super.masterForRole;
    this.persistenceInfo = _super.persistenceInfo;
    // Example: from the root instance, roleA is a QPerson built with the roleA sub-inits of
    // DIRECT2, so paths such as roleA.contactInfo exist.
    this.roleA = inits.isInitialized("roleA") ? new QPerson(forProperty("roleA"), inits.get("roleA")) : null;
    this.roleAId = _super.roleAId;
    this.roleB = inits.isInitialized("roleB") ? new QContactMechanism(forProperty("roleB"), inits.get("roleB")) : null;
    this.roleBId = _super.roleBId;
    // fromDate and thruDate are plain date paths from _super, so range predicates can use them
    // directly.
    this.thruDate = _super.thruDate;
    this.version = _super.version;
  }

}
