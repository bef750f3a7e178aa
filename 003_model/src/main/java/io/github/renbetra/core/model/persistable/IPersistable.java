package io.github.renbetra.core.model.persistable;

import javax.persistence.Column;
import javax.persistence.Transient;

/**
 * Contract for stored objects. A full identifier is the oid, ':' and the class name, e.g.
 * "12:pkg.Foo".
 */
public interface IPersistable{

	/**
	 * The separator character for the full identifier: oid:classname
	 */
	public static final char PERSISTABLE_FULL_IDENTIFIER_SEPARATOR = ':';
	
	/**
	 * Path to PersistenceInfo object.
	 */
	public static final String PERSISTENCE_INFO_PATH = "persistenceInfo";
	
	/**
	 * Path to db key
	 */
	public static final String OID = "id";
	
	
	/**
	 * Gets the domain class.
	 * 
	 * @return the domain class
	 */
	@Transient
	@Column(insertable = false, updatable = false)
	public Class getDomainClass();
	
	/**
	 * Gets the full identifier. oid: classname
	 * 
	 * @return the full identifier
	 */
	@Transient
	public String getFullIdentifier();
	
	/**
	 * Get the persistence info which contain modified by, date, etc.
	 * 
	 * @return
	 */
	public PersistenceInfo getPersistenceInfo();
	
	/**
	 * Persistable's _get* accessors read this without a null check, so setting null makes them
	 * throw NullPointerException.
	 */
	public void setPersistenceInfo(PersistenceInfo persistenceInfo);
	
	/**
	 * Define version.
	 * 
	 * @return
	 */
	public Long getVersion();
	
	public void setVersion(Long version);
	
	/**
	 * Set the oid.
	 * 
	 * @param id
	 */
	@Transient
	public void setOid(Long id);
	
	/**
	 * Get the oid.
	 * 
	 * @return
	 */
	@Transient
	public Long getOid();
	
	
	public String _getCreatedBy();
}
