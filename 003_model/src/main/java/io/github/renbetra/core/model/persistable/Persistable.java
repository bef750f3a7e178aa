/*
 * Abstract JPA base for entities holding the database id, a version and embedded audit data, plus
 * an identifier string of the form oid:class name. JPA maps it through the annotated getters, and
 * prepersist stamps the audit dates before the first insert. Hashing uses the id alone, while
 * equals also compares full identifiers. Serialization runs through writeExternal and
 * readExternal, which must keep one field order.
 */
package io.github.renbetra.core.model.persistable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.MappedSuperclass;
import javax.persistence.PrePersist;
import javax.persistence.Transient;
import javax.persistence.Version;

/**
 * Property access means JPA maps the annotated getters, not the fields, so mapping annotations
 * must stay on the getters.
 */
@MappedSuperclass
@Access(AccessType.PROPERTY)
public abstract class Persistable implements Externalizable, IPersistable
{
    private static final long serialVersionUID = -2723897827225059051L;

    protected Long version;

    /**
     * Starts non-null so prepersist and the _get shortcuts work on a fresh instance; setting it to
     * null makes those calls throw NullPointerException.
     */
    protected PersistenceInfo persistenceInfo = new PersistenceInfo();

    /**
     * the identifier of that persistable instance. The form is oid+className
     */
    protected String fullIdentifier;

    protected Long _id;

    @Transient
    public Long _getOid()
    {
        return this._id;
    }

    @Override
    @Transient
    public Long getOid()
    {
        return _getOid();
    }

    @Override
    public void setOid(final Long id)
    {
        this._id = id;
    }

    @Override
    @Transient
    public String getFullIdentifier()
    {
        // No oid: only separator plus class name, e.g.
        // ':io.github.renbetra.core.model.persistable.FakeBatch'; the cache stays unset.
        if(_getOid() == null)
        {
            return PERSISTABLE_FULL_IDENTIFIER_SEPARATOR + getDomainClass().getCanonicalName();
        }
        // With oid 42 a FakeBatch gives '42:io.github.renbetra.core.model.persistable.FakeBatch';
        // the string is rebuilt and re-cached on every call.
        fullIdentifier = new StringBuilder(_getOid().toString()).append(PERSISTABLE_FULL_IDENTIFIER_SEPARATOR)
                .append(getDomainClass().getName()).toString();
        return fullIdentifier;
    }

    @Override
    @Embedded
    public PersistenceInfo getPersistenceInfo()
    {
        return persistenceInfo;
    }

    @Override
    public void setPersistenceInfo(final PersistenceInfo persistenceInfo)
    {
        this.persistenceInfo = persistenceInfo;
    }

    /**
     * JPA checks and increments this column on update to detect concurrent changes.
     */
    @Override
    @Version
    @Column(name = "version")
    public Long getVersion()
    {
        return version;
    }

    @Override
    public void setVersion(final Long version)
    {
        this.version = version;
    }

    @Transient
    @JsonIgnore
    public Date _getLastModifiedDate()
    {
        return persistenceInfo.getLastModifiedDate();
    }

    @JsonIgnore
    @Transient
    public Date _getCreateDate()
    {
        return persistenceInfo.getCreateDate();
    }

    @Override
    @Transient
    @JsonIgnore
    public String _getCreatedBy()
    {
        return persistenceInfo.getCreatedBy();
    }

    @Transient
    @JsonIgnore
    public String _getLastModifiedBy()
    {
        return persistenceInfo.getLastModifiedBy();
    }

    /**
     * No-op; the domain class is given by getDomainClass().
     * 
     * @param domain
     */
    public void setDomainClass(final Class<?> domain)
    {
    }

    /**
     * Runs before JPA's first insert and replaces the construction-time dates; the two Date
     * objects may differ by milliseconds.
     */
    @PrePersist
    public void prepersist()
    {
        persistenceInfo.setCreateDate(new Date());
        persistenceInfo.setLastModifiedDate(new Date());
    }

    /**
     * hashCode reads _id only, so it doesn't change when getFullIdentifier caches fullIdentifier
     * (e.g. on a map key); equals compares getFullIdentifier() values, so the cache doesn't matter.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Worked values: no id gives 31*1+0 = 31, so all unsaved instances share one bucket; id 5
        // gives 31+5 = 36.
        result = prime * result + ((_id == null) ? 0 : _id.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if(this == obj) return true;
        if(obj == null) return false;
        if(getClass() != obj.getClass()) return false;
        final Persistable other = (Persistable) obj;
        // Two unsaved instances of one class pass the id check and then match on the same ':class
        // name' string, so they are equal.
        if(_id == null)
        {
            if(other._id != null) return false;
        }
        else if(!_id.equals(other._id)) return false;
        if(getFullIdentifier() == null)
        {
            if(other.getFullIdentifier() != null) return false;
        }
        else if(!getFullIdentifier().equals(other.getFullIdentifier())) return false;
        return true;
    }

    public void updateFrom(final Persistable rootEntity)
    {
        // to override

    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException
    {
        // Reads in the order writeExternal writes: oid, version, then persistence info. A written
        // -1 comes back as null.
        final long oid = in.readLong();
        setOid(oid != -1 ? Long.valueOf(oid) : null);
        final long version = in.readLong();
        setVersion(version != -1 ? Long.valueOf(version) : null);
        setPersistenceInfo((PersistenceInfo) in.readObject());
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        // Null oid or version goes out as -1, so an actual -1 cannot be told apart and reads back
        // as null.
        out.writeLong(_getOid() != null ? _getOid() : -1);
        out.writeLong(getVersion() != null ? getVersion() : -1);
        out.writeObject(getPersistenceInfo());
    }
}
