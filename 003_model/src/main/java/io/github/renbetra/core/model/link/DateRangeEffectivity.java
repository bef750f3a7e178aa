/*
 * Concrete effectivity stored in its own table, VLDATERANGE_EFFECTIVITY, as the table-per-class
 * inheritance of Effectivity requires. It adds a start and an end timestamp and a free comment to
 * the id and holder that it inherits.
 */
package io.github.renbetra.core.model.link;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * Active from startDate to endDate; a null date leaves that side open.
 */
@Entity
@Table(name = "VLDATERANGE_EFFECTIVITY")
@Access(AccessType.PROPERTY)
public class DateRangeEffectivity extends Effectivity {

	private static final long serialVersionUID = -1370546357385420325L;

	private Date startDate;

	private Date endDate;

	private String comment;

	/**
	 * Transient, so the subclass is known from the table a row comes from, not from a stored
	 * column.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return DateRangeEffectivity.class;
	}

	/**
	 * TemporalType.TIMESTAMP keeps the time of day. This differs from the day-only dates of
	 * ContactMechanismLink, so a range can start or end partway through a day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "start_date")
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "end_date")
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	@Column(name = "comment", length = 255)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
