/*
 * Mapped superclass that adds contact details to an object-to-object link between a contactable
 * and one of its contact mechanisms. These are a role name, a custom label, a comment, a
 * master-for-role flag and a from/thru day range. Access is by property, so the getter annotations
 * define the columns. Those columns go into the table of each concrete subclass.
 */
package io.github.renbetra.core.model.people;

import io.github.renbetra.core.model.link.ObjectToObjectLink;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Link from a contactable (role A) to one of its contact mechanisms (role B), in a role such as
 * "billing". At most one link per role is the master for that role.
 */
@MappedSuperclass
@Access(AccessType.PROPERTY)
public abstract class ContactMechanismLink<A, B> extends ObjectToObjectLink<A, B> {

	private static final long serialVersionUID = 3105318419212004318L;

	private String contactMechanismRole;

	private String customLabel;

	private String comment;

	/**
	 * Primitive boolean, so it defaults to false and a new link is not the master for its role
	 * until set. A NULL in the column cannot be loaded into it.
	 */
	private boolean masterForRole;

	private Date fromDate;

	private Date thruDate;

	/**
	 * Plain text, not an enum, so any role name up to 100 characters is accepted.
	 */
	@Column(name = "cm_role", length = 100)
	public String getContactMechanismRole() {
		return contactMechanismRole;
	}

	public void setContactMechanismRole(String contactMechanismRole) {
		this.contactMechanismRole = contactMechanismRole;
	}

	@Column(name = "custom_label", length = 255)
	public String getCustomLabel() {
		return customLabel;
	}

	public void setCustomLabel(String customLabel) {
		this.customLabel = customLabel;
	}

	/**
	 * Stored in link_comment, not in a column named comment.
	 */
	@Column(name = "link_comment", length = 255)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	@Column(name = "master_for_role")
	public boolean isMasterForRole() {
		return masterForRole;
	}

	public void setMasterForRole(boolean masterForRole) {
		this.masterForRole = masterForRole;
	}

	/**
	 * TemporalType.DATE drops the time of day when storing, so from and thru dates compare by
	 * whole days only.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "from_date")
	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	/**
	 * Pairs with fromDate to give the day range of the link, stored the same way without a time.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "thru_date")
	public Date getThruDate() {
		return thruDate;
	}

	public void setThruDate(Date thruDate) {
		this.thruDate = thruDate;
	}
}
