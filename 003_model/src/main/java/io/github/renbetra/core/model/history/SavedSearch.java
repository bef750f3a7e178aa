/*
 * JPA entity for a saved search stored in table VLSAVED_SEARCH, with a title, a description,
 * criteria text, an integer audience and a required owning UserAccount. It is marked cacheable.
 * Its id is generated and read through the Persistable base via _getOid.
 */
package io.github.renbetra.core.model.history;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Property access applies here, so the persistence provider reads the mapping annotations from the
 * getters and moves data through the getters and setters.
 */
@Entity
@Table(name = "VLSAVED_SEARCH")
@Cacheable(value = true)
@Access(AccessType.PROPERTY)
public class SavedSearch extends Persistable {

    private String title;
    private String description;
    private String criterias;
    /**
     * Starts at 0, so a new instance already satisfies the non-null audience column without a
     * setter call.
     */
    private Integer audience = 0;
    private UserAccount owner;

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getOid() {
        return super._getOid();
    }

    @Override
    @Transient
    public Class<?> getDomainClass() {
        return SavedSearch.class;
    }

    /**
     * Only the title is unique, so two searches with the same title clash even when they have
     * different owners.
     */
    @Column(nullable = false, length = 255, unique = true)
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Column(nullable = false, length = 255, unique = false)
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Criteria text is capped at 1000 characters and cannot be null.
     */
    @Column(nullable = false, length = 1000, unique = false)
    public String getCriterias() {
        return criterias;
    }

    public void setCriterias(String criterias) {
        this.criterias = criterias;
    }

    @Column(nullable = false, unique = false)
    public Integer getAudience() {
        return audience;
    }

    public void setAudience(Integer audience) {
        this.audience = audience;
    }

    /**
     * The owner is required both in the association (optional = false) and in its join column
     * owner_oid.
     */
    @ManyToOne(optional = false)
    @JoinColumn(nullable = false, name = "owner_oid")
    public UserAccount getOwner() {
        return owner;
    }

    public void setOwner(UserAccount owner) {
        this.owner = owner;
    }
}
