/*
 * JPA entity in VLACCOUNT for a login account. It holds credentials, active and lock flags,
 * connection and expiry dates, a count of failed tries, the owning party, a root folder, and
 * embedded type and lifecycle info. The owner is an embedded pair of identifier and domain class
 * rather than a join, so it can point at any party type. AuthenticationInfoFactory.setOwner fills
 * it from the party, which needs an oid first, and the party's AuthenticationInfo points back
 * here.
 */
package io.github.renbetra.core.model.people.account;

import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * The account a person or organization logs in with. The password is stored as a salted hash.
 * The owner is the party the account belongs to.
 */
@Entity
@Table(name = "VLACCOUNT")
@Access(AccessType.PROPERTY)
public class UserAccount extends BusinessObject implements ITypeManaged, ILifecycleManaged {

	private static final long serialVersionUID = -4185209180218412311L;

	private String login;

	private String nickName;

	/**
	 * Stored as given; this class computes no hash and only keeps what callers set, alongside the
	 * salt.
	 */
	private String hashedPassword;

	private String salt;

	/** A new account is inactive until its password is set. */
	private Boolean active = Boolean.FALSE;

	/**
	 * Each flag starts FALSE so a new account already satisfies its not-null column.
	 */
	private Boolean locked = Boolean.FALSE;

	private Boolean systemLocked = Boolean.FALSE;

	private String lockToken;

	private Date lockedDate;

	private Date lastConnectionDate;

	private Date passwordExpirationDate;

	/** failed login attempts */
	private Integer tries = 0;

	private CompositeForeignKey owner;

	private Folder rootFolder;

	private TypeInfo typeInfo;

	private LifecycleInfo lifecycleInfo;

	public UserAccount() {
		super();
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return UserAccount.class;
	}

	/**
	 * Unique. PrincipalsService.getAccountByLogin compares it ignoring case; IUserRepository does not.
	 */
	@Column(name = "login", length = 255, nullable = false, unique = true)
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	@Column(name = "nick_name", length = 255)
	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	@Column(name = "hashed_password", length = 255)
	public String getHashedPassword() {
		return hashedPassword;
	}

	public void setHashedPassword(String hashedPassword) {
		this.hashedPassword = hashedPassword;
	}

	@Column(name = "salt", length = 255)
	public String getSalt() {
		return salt;
	}

	public void setSalt(String salt) {
		this.salt = salt;
	}

	/**
	 * Boolean wrappers on not-null columns: setting any of these flags to null fails when the
	 * entity is flushed.
	 */
	@Column(name = "active", nullable = false)
	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	@Column(name = "locked", nullable = false)
	public Boolean getLocked() {
		return locked;
	}

	public void setLocked(Boolean locked) {
		this.locked = locked;
	}

	/**
	 * Locked by the system (e.g. too many tries), not by the user.
	 */
	@Column(name = "system_locked", nullable = false)
	public Boolean getSystemLocked() {
		return systemLocked;
	}

	public void setSystemLocked(Boolean systemLocked) {
		this.systemLocked = systemLocked;
	}

	@Column(name = "lock_token", length = 255)
	public String getLockToken() {
		return lockToken;
	}

	public void setLockToken(String lockToken) {
		this.lockToken = lockToken;
	}

	/**
	 * DATE keeps only the day, so the time of locking is lost; the password expiry date is mapped
	 * the same way.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "locked_date")
	public Date getLockedDate() {
		return lockedDate;
	}

	public void setLockedDate(Date lockedDate) {
		this.lockedDate = lockedDate;
	}

	/**
	 * TIMESTAMP keeps the time of day, unlike the two DATE columns.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_connection_date")
	public Date getLastConnectionDate() {
		return lastConnectionDate;
	}

	public void setLastConnectionDate(Date lastConnectionDate) {
		this.lastConnectionDate = lastConnectionDate;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "password_expiration_date")
	public Date getPasswordExpirationDate() {
		return passwordExpirationDate;
	}

	public void setPasswordExpirationDate(Date passwordExpirationDate) {
		this.passwordExpirationDate = passwordExpirationDate;
	}

	/**
	 * Unlike the flags, this column accepts null; a new object starts at 0.
	 */
	@Column(name = "tries")
	public Integer getTries() {
		return tries;
	}

	public void setTries(Integer tries) {
		this.tries = tries;
	}

	/**
	 * The embedded key's identifier and domainClass fields are renamed to owner_oid and
	 * owner_domain_class in this table.
	 */
	@Embedded
	@AttributeOverrides({
		@AttributeOverride(name = "identifier", column = @Column(name = "owner_oid")),
		@AttributeOverride(name = "domainClass", column = @Column(name = "owner_domain_class")) })
	public CompositeForeignKey getOwner() {
		return owner;
	}

	public void setOwner(CompositeForeignKey owner) {
		this.owner = owner;
	}

	/**
	 * Lazy and nullable: an account may have no root folder.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "root_folder_oid", nullable = true)
	public Folder getRootFolder() {
		return rootFolder;
	}

	public void setRootFolder(Folder rootFolder) {
		this.rootFolder = rootFolder;
	}

	/**
	 * Both embedded infos keep their own column names and stay null until their setters are
	 * called.
	 */
	@Override
	@Embedded
	public TypeInfo getTypeInfo() {
		return typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}

	@Override
	@Embedded
	public LifecycleInfo getLifecycleInfo() {
		return lifecycleInfo;
	}

	@Override
	public void setLifecycleInfo(LifecycleInfo lifecycleInfo) {
		this.lifecycleInfo = lifecycleInfo;
	}
}
