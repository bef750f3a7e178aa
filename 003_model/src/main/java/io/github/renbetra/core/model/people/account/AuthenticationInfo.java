/*
 * Embeddable value that holds a party's link to its user account, so the account's foreign key is
 * stored in the owning party's own table.
 */
package io.github.renbetra.core.model.people.account;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * Embedded in an authentifiable party: its user account.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class AuthenticationInfo implements Serializable {

	private static final long serialVersionUID = 6466018919669468171L;

	private UserAccount account;

	/**
	 * Lazy and nullable: a party without an account keeps account_oid null, and the account is
	 * loaded only on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "account_oid", nullable = true)
	public UserAccount getAccount() {
		return account;
	}

	public void setAccount(UserAccount account) {
		this.account = account;
	}
}
