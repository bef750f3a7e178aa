package io.github.renbetra.core.model.api.version;

/**
 * Version model for all objects that represent a version.
 */
@javax.persistence.Embeddable
@javax.persistence.Access(javax.persistence.AccessType.PROPERTY)
public class VersionInfo {

	/** The version model property name */
	public static final String VERSION_INFO_ATTRIBUTE_NAME = "versionInfo";

	/** The "isLatestVersion" field name. */
	public static final String IS_LATEST_VERSION_ATTRIBUTE_NAME = "isLatestVersion";

	/** The "versionId" field name. */
	public static final String VERSION_ID_ATTRIBUTE_NAME = "versionId";

	/**
	 * Actions that produce a new version info. The factory handles CHECKIN on its own and treats
	 * every other value as a revise.
	 */
	public enum VersionAction {
		CHECKIN,
		REVISE,
		CHECKOUT,
		COPY_ATT;
	}

	/**
	 * The version ID.
	 */

	private String versionId;

	/** true if this embedded info is the last version of the object. */
	private boolean isLatestVersion;

	/** Version comment **/
	private String comment;

	/**
	 * Stored as version_number: non-null, at most 10 characters. Every persisted version therefore
	 * needs an id.
	 */
	@javax.persistence.Column(name = "version_number", nullable = false, length = 10)
	public String getVersionId()
	{
		return versionId;
	}

	public void setVersionId(String versionId)
	{
		this.versionId = versionId;
	}

	/**
	 * @return is latest version
	 */
	@javax.persistence.Column(name = "is_latest_version", nullable = false, length = 10)
	public boolean getIsLatestVersion()
	{
		return isLatestVersion;
	}

	/**
	 * @return is latest version
	 */
	@javax.persistence.Transient
	public boolean isLatestVersion()
	{
		// Reads the same flag as getIsLatestVersion. That getter carries the column mapping, and
		// this one is transient.
		return isLatestVersion;
	}

	@javax.persistence.Transient
	public void setLatestVersion(boolean isLatestVersion)
	{
		this.isLatestVersion = isLatestVersion;
	}

	/**
	 * Setter matching getIsLatestVersion. It delegates so both setter names update the same flag.
	 */
	@javax.persistence.Transient
	public void setIsLatestVersion(boolean isLatestVersion)
	{
		setLatestVersion(isLatestVersion);
	}

	@javax.persistence.Column(name = "version_comment", nullable = true, length = 255)
	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	@Override
	public String toString()
	{
		return "VersionInfo [versionId=" + versionId + ", isLatestVersion=" + isLatestVersion + ", comment=" + comment + "]";
	}

}
