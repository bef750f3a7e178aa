/*
 * Serializable holder pairing an ISO 639 culture code with its display name, with no JPA mapping.
 */
package io.github.renbetra.core.model.boundary;

import java.io.Serializable;

public class LanguageCulture implements Serializable {

	private static final long serialVersionUID = -1797292986228582641L;

	/**
	 * Neither field is checked; both may stay null.
	 */
	private String cultureIso639Code;

	private String cultureDisplayName;

	public String getCultureIso639Code() {
		return cultureIso639Code;
	}

	public void setCultureIso639Code(String cultureIso639Code) {
		this.cultureIso639Code = cultureIso639Code;
	}

	public String getCultureDisplayName() {
		return cultureDisplayName;
	}

	public void setCultureDisplayName(String cultureDisplayName) {
		this.cultureDisplayName = cultureDisplayName;
	}

}
