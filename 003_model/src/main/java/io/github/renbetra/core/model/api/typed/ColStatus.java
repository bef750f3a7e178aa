package io.github.renbetra.core.model.api.typed;

/**
 * FREE: The value is ajustable in sub levels. From a technical perspective, such a value is not
 * filled for the specified line!<br>
 * INHERITED: the value is inherited from the parent. Cannot be ajusted at the current level.<br>
 */
public enum ColStatus {

	/**
	 * Each constant carries a fixed integer code that status() returns. FORBIDEN is the only
	 * negative one.
	 */
	FREE(0),
	FORBIDEN(-1),
	SETTED(1),
	INHERITED(2);

	private Integer status;

	private ColStatus(int status)
	{
		this.status = status;
	}

	/**
	 * Returns the integer code rather than the constant, for example -1 for FORBIDEN.
	 */
	public int status()
	{
		return this.status;
	}
}
