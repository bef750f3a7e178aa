package io.github.renbetra.core.server.service.local.api.kd.version;

import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.api.version.workable.IWorkable;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

/**
 * Check out and check in of workable objects through working copies.
 */
public interface IWorkableService {

	/**
	 * Checks in the working copy and returns the full identifier of the checked in object.
	 */
	String checkin(IWorkable workingCopy, String comment) throws VLVetoException, VLException;

	/**
	 * Returns the working copy.
	 */
	IWorkable checkout(IWorkable workable) throws VLVetoException, VLException;

	/**
	 * Drops the working copy.
	 */
	void undoCheckout(IWorkable workingCopy) throws VLVetoException, VLException;

	/**
	 * The object the working copy was checked out from.
	 */
	IWorkable originalCopy(IWorkable workingCopy) throws VLObjectNotFoundException;

	boolean hasWorkingCopy(Master master);
}
