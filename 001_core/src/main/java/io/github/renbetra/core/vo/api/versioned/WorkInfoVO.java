/*
 * Holds a working-copy flag plus who holds the lock and since when, marshalled under the lowercase
 * root "workinfo". The lock fields are independent, and nothing here keeps lockedBy and
 * lockedSince consistent.
 */
package io.github.renbetra.core.vo.api.versioned;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "workinfo")
public class WorkInfoVO implements Serializable {

	private static final long serialVersionUID = -7274913255925691073L;
	
	/**
	 * Stored as a primitive, so getIsWorkingCopy boxes it. setIsWorkingCopy(null) unboxes its
	 * argument and throws NullPointerException.
	 */
	@XmlElement
	private boolean	isWorkingCopy = false;
	/**
	 * The Date is kept by reference, so a caller that changes the Date object after passing it
	 * also changes this value.
	 */
	@XmlElement
	private Date	lockedSince;
	@XmlElement
	private String	lockedBy;
	
	
	public Boolean getIsWorkingCopy() {
		return isWorkingCopy;
	}
	
	public void setIsWorkingCopy(Boolean isWorkingCopy) {
		this.isWorkingCopy = isWorkingCopy;
	}

	public Date getLockedSince() {
		return lockedSince;
	}

	public void setLockedSince(Date lockedSince) {
		this.lockedSince = lockedSince;
	}

	public String getLockedBy() {
		return lockedBy;
	}

	public void setLockedBy(String lockedBy) {
		this.lockedBy = lockedBy;
	}
	
	public void setWorkingCopy(boolean isWorkingCopy) {
		this.isWorkingCopy = isWorkingCopy;
	}
}
