/*
 * Abstract base for history entities. TABLE_PER_CLASS gives each concrete subclass its own table
 * holding all its columns. getOid exposes the Persistable id so that property access places @Id
 * and AUTO generation on the getter.
 */
package io.github.renbetra.core.model.history;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;

@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Access(AccessType.PROPERTY)
public abstract class ObjectHistory extends Persistable {

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getOid() {
	return super._getOid();
    }

}
