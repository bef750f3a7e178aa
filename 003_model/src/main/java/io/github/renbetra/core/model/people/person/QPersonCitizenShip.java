/*
 * Querydsl query type for PersonCitizenShip, giving typed paths for its roles, role IDs and
 * inherited link fields. Inherited paths are copied from a QObjectToObjectLink built on the same
 * metadata, while roleA and roleB become full QPerson and QCountry paths when the inits allow,
 * letting queries navigate from a citizenship row into person or country properties.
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

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.model.boundary.QCountry;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QPersonCitizenShip is a Querydsl query type for PersonCitizenShip
 */
public class QPersonCitizenShip extends EntityPathBase<PersonCitizenShip> {

  private static final long serialVersionUID = -1042207388;

  private static final PathInits INITS = PathInits.DIRECT2;

  /**
   * Root instance named personCitizenShip, built with DIRECT2 so both role paths and their direct
   * properties exist.
   */
  public static final QPersonCitizenShip personCitizenShip = new QPersonCitizenShip("personCitizenShip");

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

  public final QCountry roleB;

  public final SimplePath<Class<Country>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

  // inherited
  public final NumberPath<Long> roleBId;

  // inherited
  public final NumberPath<Long> version;

  public QPersonCitizenShip(String variable) {
    this(PersonCitizenShip.class, PathMetadataFactory.forVariable(variable), INITS);
  }

  /**
   * Non-root paths use DEFAULT, so roleA and roleB come out null for them.
   */
  public QPersonCitizenShip(Path<? extends PersonCitizenShip> path) {
    this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPersonCitizenShip(PathMetadata<?> metadata) {
    this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
  }

  public QPersonCitizenShip(PathMetadata<?> metadata, PathInits inits) {
    this(PersonCitizenShip.class, metadata, inits);
  }

  /**
   * Main constructor every other one reaches; builds _super first because the inherited fields
   * below read from it.
   */
  public QPersonCitizenShip(Class<? extends PersonCitizenShip> type, PathMetadata<?> metadata, PathInits inits) {
    super((Class)type, metadata, inits);
    this._super = new QObjectToObjectLink(type, metadata, inits);
    this.containerInfo = _super.containerInfo;
    this.description = _super.description;
    this.persistenceInfo = _super.persistenceInfo;
    // Built only if inits names roleA; the child QPerson gets the sub-inits for roleA, so with
    // DIRECT2 its direct info paths are built one level down.
    this.roleA = inits.isInitialized("roleA") ? new QPerson(forProperty("roleA"), inits.get("roleA")) : null;
    // Shared with _super, so this field and _super.roleAId are one path object.
    this.roleAId = _super.roleAId;
    this.roleB = inits.isInitialized("roleB") ? new QCountry(forProperty("roleB"), inits.get("roleB")) : null;
    this.roleBId = _super.roleBId;
    this.version = _super.version;
  }

}
