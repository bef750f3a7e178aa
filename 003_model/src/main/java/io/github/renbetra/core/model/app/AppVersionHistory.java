/*
 * JPA entity for one installation record of a module, stored in VLAPP_VERSION_HISTORY. Because
 * access is by property, the mapping annotations on the getters decide the columns, and the
 * private fields are plain backing stores. The id is generated by the persistence provider and
 * kept in Persistable, which getOid reads through _getOid. Unlike the other entities, this one
 * also stores its domain class in a column. Module type and status are stored as enum constant
 * names.
 */
package io.github.renbetra.core.model.app;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * One installation of a module version, with its status.
 */
@Entity
@Table(name = "VLAPP_VERSION_HISTORY")
@Access(AccessType.PROPERTY)
public class AppVersionHistory extends Persistable {

	private static final long serialVersionUID = -1834640786211893375L;

	/**
	 * Boxed Integer, so a record with no order set stores NULL rather than 0.
	 */
	private Integer installationOrder;

	private String label;

	private String moduleDescription;

	private String moduleHash;

	/**
	 * Backs the only column declared nullable = false, so a row cannot be stored without a module
	 * name.
	 */
	private String moduleName;

	private String moduleVersion;

	private ModuleType moduleType;

	private AppVersionStatus status;

	public AppVersionHistory() {
		super();
	}

	/**
	 * With property access the id must be mapped on the getter; the value itself lives in
	 * Persistable and is only read here.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	/**
	 * Mapped: stored with each row.
	 */
	@Override
	@Column(name = "domain_class")
	public Class getDomainClass() {
		return AppVersionHistory.class;
	}

	@Column(name = "installation_order")
	public Integer getInstallationOrder() {
		return installationOrder;
	}

	public void setInstallationOrder(Integer installationOrder) {
		this.installationOrder = installationOrder;
	}

	@Column(name = "label", length = 255)
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Allows 2000 characters, far more than the 255 used by the other text columns, so longer
	 * descriptions fit.
	 */
	@Column(name = "module_description", length = 2000)
	public String getModuleDescription() {
		return moduleDescription;
	}

	public void setModuleDescription(String moduleDescription) {
		this.moduleDescription = moduleDescription;
	}

	@Column(name = "module_hash", length = 255)
	public String getModuleHash() {
		return moduleHash;
	}

	public void setModuleHash(String moduleHash) {
		this.moduleHash = moduleHash;
	}

	@Column(name = "module_name", length = 255, nullable = false)
	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	@Column(name = "module_version", length = 100)
	public String getModuleVersion() {
		return moduleVersion;
	}

	public void setModuleVersion(String moduleVersion) {
		this.moduleVersion = moduleVersion;
	}

	/**
	 * EnumType.STRING writes the constant's name (at most 50 characters), so reordering ModuleType
	 * constants is harmless but renaming one leaves existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "module_type", length = 50)
	public ModuleType getModuleType() {
		return moduleType;
	}

	public void setModuleType(ModuleType moduleType) {
		this.moduleType = moduleType;
	}

	/**
	 * Stored by name like the module type, with the same rule: renaming an AppVersionStatus
	 * constant breaks rows already written.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status", length = 50)
	public AppVersionStatus getStatus() {
		return status;
	}

	public void setStatus(AppVersionStatus status) {
		this.status = status;
	}
}
