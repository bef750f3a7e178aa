/*
 * JPA entity in table VLACCOUNT_PART_HISTORYLINK that links a UserAccount as roleA to a
 * PartHistory as roleB. It stores the action taken and how often the access happened. Mapping sits
 * on the getters, and the overridden role-class getters report UserAccount and PartHistory.
 */
package io.github.renbetra.core.model.history;

import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.people.account.UserAccount;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLACCOUNT_PART_HISTORYLINK")
@Cacheable(true)
@Access(AccessType.PROPERTY)
public class PartHistoryAccountLink extends ObjectToObjectLink<UserAccount, PartHistory> {

    private UserAccount roleA;

    private PartHistory roleB;

    private HistoryAction action;

    /**
     * Defaults to 1, which counts the first access when the link is created. The access_count
     * column rejects null on insert or update.
     */
    private Integer accessCount = 1;

    @Override
    @Transient
    public Class getDomainClass() {
	return PartHistoryAccountLink.class;
    }

    @Override
    @ManyToOne(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
    public UserAccount getRoleA() {
	return roleA;
    }

    @Override
    public Class<UserAccount> getRoleADomainClass() {
	return UserAccount.class;
    }

    @Override
    public void setRoleA(UserAccount roleA) {
	this.roleA = roleA;
    }

    /**
     * Like roleA, this join column is read-only through the association: setRoleB updates the
     * object in memory but does not write ROLEB_OID. Refreshing the link also reloads the
     * PartHistory.
     */
    @Override
    @ManyToOne(cascade = CascadeType.REFRESH, fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
    public PartHistory getRoleB() {
	return roleB;
    }

    @Override
    public Class<PartHistory> getRoleBDomainClass() {
	return PartHistory.class;
    }

    @Override
    public void setRoleB(PartHistory roleB) {
	this.roleB = roleB;
    }

    /**
     * Persisted as the constant's name in a non-null column. Renaming a HistoryAction constant
     * leaves existing rows unreadable, and a null action fails on save.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "action", nullable = false)
    public HistoryAction getAction() {
	return action;
    }

    public void setAction(HistoryAction action) {
	this.action = action;
    }

    @Column(name = "access_count", nullable = false)
    public Integer getAccessCount() {
	return accessCount;
    }

    public void setAccessCount(Integer accessCount) {
	this.accessCount = accessCount;
    }

}
