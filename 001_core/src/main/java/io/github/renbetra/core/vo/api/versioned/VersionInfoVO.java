/*
 * Holds a version id, a latest-version flag and a comment, marshalled under "versionInfo".
 */
package io.github.renbetra.core.vo.api.versioned;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "versionInfo")
public class VersionInfoVO implements Serializable {

	private static final long serialVersionUID = 738388859877821914L;

	/**
	 * Defaults to "#" until setVersionId is called, so a fresh object is marshalled with that id.
	 */
	@XmlElement
	private String		versionId = "#";

	@XmlElement
	private boolean	isLatestVersion = false;

	@XmlElement
	private String		comment;

	public String getVersionId() {
		return versionId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public boolean getIsLatestVersion() {
		return isLatestVersion;
	}

	public void setIsLatestVersion(boolean isLatestVersion) {
		this.isLatestVersion = isLatestVersion;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * Writes the same field as setIsLatestVersion; the two differ only in name.
	 */
	public void setLatestVersion(boolean isLatestVersion) {
		this.isLatestVersion = isLatestVersion;
	}
}
