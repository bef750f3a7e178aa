/*
 * JPA entity stored in VLPROFILE that adds no columns of its own to those BusinessObject maps; it
 * only supplies the generated id mapping and reports UserProfile as its domain class.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A user profile; accounts are attached to it through ProfileAccountLink.
 */
@Entity
@Table(name = "VLPROFILE")
@Access(AccessType.PROPERTY)
public class UserProfile extends BusinessObject {

	private static final long serialVersionUID = -7717851384203573870L;

	/**
	 * Because access is by property, the id mapping has to sit on this getter; the value itself is
	 * held by the superclass.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return UserProfile.class;
	}
}
