/*
 * Gives each notification state a fixed integer code, returned by status().
 */
package io.github.renbetra.core.vo.notifs;

public enum NotificationVOStatus {
	NEW(0),
	READEN(1)
	;

	private Integer status;

	private NotificationVOStatus(int status) {
		this.status = status;
	}


	public int status(){
		return status;
	}
}
