/*
 * JPA entity in VLSEARCH recording one search that belongs to one user account, filed under a
 * group name and flagged as bookmarked or not. QSearch exposes the same owner, bookmarked and
 * groupName properties, plus the oid, for Querydsl queries.
 */
package io.github.renbetra.core.model.search;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A search of a user, filed under a group name and possibly bookmarked.
 */
@Entity
@Table(name = "VLSEARCH")
@Access(AccessType.PROPERTY)
public class Search extends Persistable {

	private static final long serialVersionUID = -5302178446331540950L;

	private UserAccount owner;

	/**
	 * A primitive, so a new Search starts unbookmarked and is written as false, never null.
	 */
	private boolean bookmarked;

	private String groupName;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Search.class;
	}

	/**
	 * Lazy many-to-one through owner_oid: the account is loaded only when first accessed, and many
	 * searches may point at the same account.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "owner_oid")
	public UserAccount getOwner() {
		return owner;
	}

	public void setOwner(UserAccount owner) {
		this.owner = owner;
	}

	@Column(name = "bookmarked")
	public boolean isBookmarked() {
		return bookmarked;
	}

	public void setBookmarked(boolean bookmarked) {
		this.bookmarked = bookmarked;
	}

	@Column(name = "group_name", length = 255)
	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
