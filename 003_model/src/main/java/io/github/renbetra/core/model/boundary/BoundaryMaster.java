/*
 * JPA entity for the master of Boundary iterations, stored in VLBOUNDARY_MASTER. It holds the
 * values shared by all iterations: abbreviation, group, sub group and ISO code. Through
 * ITypeManaged and IFoldered it also embeds a type and a folder location. getIterationsClass ties
 * this master to Boundary, and both class getters are transient, so neither is stored.
 */
package io.github.renbetra.core.model.boundary;

import io.github.renbetra.core.model.api.composite.foldered.FolderInfo;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.version.Master;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Master of the Boundary iterations.
 */
@Entity
@Table(name = "VLBOUNDARY_MASTER")
@Access(AccessType.PROPERTY)
public class BoundaryMaster extends Master implements ITypeManaged, IFoldered {

	private static final long serialVersionUID = 2517797853104745014L;

	private String abbreviation;

	private String group;

	private String subGroup;

	private String isoCode;

	private TypeInfo typeInfo;

	private FolderInfo folderInfo;

	public BoundaryMaster() {
		super();
	}

	/**
	 * Transient, so the class is not stored in a column, and the value is always BoundaryMaster
	 * whatever the stored row.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return BoundaryMaster.class;
	}

	/**
	 * Tells generic master code which iteration class belongs to this master; it is not stored.
	 */
	@Override
	@Transient
	public Class<?> getIterationsClass() {
		return Boundary.class;
	}

	@Column(name = "abbreviation", length = 100)
	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	/**
	 * The column is boundary_group rather than group because GROUP is a reserved SQL keyword;
	 * mapping the column by the property name would break the generated SQL.
	 */
	@Column(name = "boundary_group", length = 255)
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	@Column(name = "sub_group", length = 255)
	public String getSubGroup() {
		return subGroup;
	}

	public void setSubGroup(String subGroup) {
		this.subGroup = subGroup;
	}

	@Column(name = "iso_code", length = 100)
	public String getIsoCode() {
		return isoCode;
	}

	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}

	@Override
	@Embedded
	public TypeInfo getTypeInfo() {
		return typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}

	/**
	 * Also embedded, so the folder placement is read and written with the master row itself.
	 */
	@Override
	@Embedded
	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	@Override
	public void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}
}
