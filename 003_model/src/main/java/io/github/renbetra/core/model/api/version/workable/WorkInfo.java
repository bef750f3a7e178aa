/*
 * Embeddable lock state of a workable object: whether it is a working copy, who locked it and
 * since when. JPA reads and writes it through the annotated getters, and it also serialises itself
 * by hand through Externalizable. The working-copy flag is stored boxed so the nullable column can
 * be null, while the boolean views treat null as false.
 */
package io.github.renbetra.core.model.api.version.workable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

@javax.persistence.Embeddable
@javax.persistence.Access(javax.persistence.AccessType.PROPERTY)
public class WorkInfo implements Externalizable {

	/** The "name" of this embedded name */
	public static final String NAME = "workInfo";
	public static final String IS_WORKING_COPY = "isWorkingCopy";

	/**
	 * These defaults apply only when the constructor is used directly; WorkInfoFactory and
	 * readExternal overwrite all three fields.
	 */
	private Boolean isWorkingCopy = false;
	private Date lockedSince = new Date();
	private String lockedBy = "";

	/** Constructor */
	public WorkInfo() {
		// Externalizable deserialisation needs this public no-argument constructor before
		// readExternal fills the fields.
		super();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Reads must follow the exact order writeExternal uses: boolean, UTF string, then date
		// object.
		setIsWorkingCopy(in.readBoolean());
		setLockedBy(in.readUTF());
		setLockedSince((Date) in.readObject());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeBoolean(this.isWorkingCopy());
		// writeUTF rejects null, so a null owner is written as an empty string and reads back as
		// empty, not null.
		out.writeUTF(this.getLockedBy() != null ? this.getLockedBy() : "");
		out.writeObject(this.getLockedSince());
	}

	/**
	 * Kept transient so property access maps the flag only through getIsWorkingCopy below.
	 */
	@javax.persistence.Transient
	public boolean isWorkingCopy()
	{
		// A null stored flag reads as false here, so callers never unbox null.
		return Boolean.TRUE.equals(isWorkingCopy);
	}

	public void setWorkingCopy(boolean isWorkingCopy)
	{
		this.isWorkingCopy = isWorkingCopy;
	}

	@javax.persistence.Temporal(javax.persistence.TemporalType.TIMESTAMP)
	@javax.persistence.Column(name = "locked_since", nullable = true)
	public Date getLockedSince()
	{
		return lockedSince;
	}

	public void setLockedSince(Date lockedSince)
	{
		this.lockedSince = lockedSince;
	}

	@javax.persistence.Basic
	@javax.persistence.Column(name = "locked_by", length = 10, nullable = true)
	public String getLockedBy()
	{
		return lockedBy;
	}

	public void setLockedBy(String lockedByElId)
	{
		this.lockedBy = lockedByElId;
	}

	@Override
	public String toString()
	{
		return "WorkInfo [isWorkingCopy=" + isWorkingCopy + ", lockedSince=" + lockedSince + ", lockedBy=" + lockedBy + "]";
	}

	/**
	 * This boxed getter is the persistent property, so a null column value survives loading.
	 */
	@javax.persistence.Column(name = "is_working_copy", nullable = true)
	public Boolean getIsWorkingCopy()
	{
		return isWorkingCopy;
	}

	@javax.persistence.Transient
	public void setIsWorkingCopy(Boolean isWorkingCopy)
	{
		this.isWorkingCopy = isWorkingCopy;
	}

	/**
	 * Overload of the primitive setter; a literal true or false picks the primitive one, a Boolean
	 * variable picks this one and may store null.
	 */
	@javax.persistence.Transient
	public void setWorkingCopy(Boolean isWorkingCopy)
	{
		this.isWorkingCopy = isWorkingCopy;
	}

}
