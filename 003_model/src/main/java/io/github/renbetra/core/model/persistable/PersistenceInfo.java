/*
 * Embeddable audit record of who created and last modified an entity and when, kept as columns of
 * the owner's table. Dates default to construction time and names start null; serialization writes
 * the four values in a fixed order.
 */
package io.github.renbetra.core.model.persistable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Property access: JPA takes column names and types from the getter annotations.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class PersistenceInfo implements Externalizable
{
    public static final String CREATE_DATE_PATH = "createDate";

    public static final String MODIFIED_DATE_PATH = "lastModifiedDate";

    public static final String NAME = "persistenceInfo";

    public static final String CREATE_DATE = "createDate";

    public static final String MODIFIED_DATE = "lastModifiedDate";

    public static final String OID = "oid";

    /*
     * last modified date.
     */
    private Date _lastModifiedDate = new Date();

    /*
     * last modified by.
     */
    private String _lastModifiedBy;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "modified_date")
    public Date getLastModifiedDate()
    {
        return _lastModifiedDate;
    }

    public void setLastModifiedDate(final Date lastModifiedDate)
    {
        this._lastModifiedDate = lastModifiedDate;
    }

    /**
     * Declared not null with at most 100 characters, so a name must be set before the row is
     * written.
     */
    @Column(length = 100, nullable = false)
    public String getLastModifiedBy()
    {
        return _lastModifiedBy;
    }

    public void setLastModifiedBy(final String lastModifiedBy)
    {
        this._lastModifiedBy = lastModifiedBy;
    }

    /**
     * Defaults to construction time; Persistable.prepersist overwrites it before the first insert.
     */
    private Date _createDate = new Date();

    private String _createdBy;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "create_date")
    public Date getCreateDate()
    {
        return _createDate;
    }

    public void setCreateDate(final Date createDate)
    {
        this._createDate = createDate;
    }

    @Column(length = 100, nullable = false)
    public String getCreatedBy()
    {
        return _createdBy;
    }

    public void setCreatedBy(final String createdBy)
    {
        this._createdBy = createdBy;
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException
    {
        // writeUTF cannot take null, so a null name is written as an empty string and a null date
        // as the current time; after a round trip those come back as "" and the write time.
        out.writeObject(getCreateDate() != null ? getCreateDate() : new Date());
        out.writeUTF(getCreatedBy() == null ? "" : getCreatedBy());

        out.writeObject(getLastModifiedDate() != null ? getLastModifiedDate() : new Date());
        out.writeUTF(getLastModifiedBy() == null ? "" : getLastModifiedBy());
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException
    {
        // Must read in the order writeExternal writes: create date, creator, modified date,
        // modifier.
        setCreateDate((Date) in.readObject());
        setCreatedBy(in.readUTF());

        setLastModifiedDate((Date) in.readObject());
        setLastModifiedBy(in.readUTF());
    }
}
