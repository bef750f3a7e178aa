package io.github.renbetra.core.server.service.local.api.kd.version;

import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.IVersioned;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * Versioned objects: masters, their versions and iterations, revision and deletion.
 */
@SuppressWarnings("rawtypes")
public interface IVersionedService {

	Master getIteratedMaster(IIterated iterated) throws VLObjectNotFoundException;

	Master getMastersByNameEquals(String name, Class type);

	List<Master> getMastersByNameLike(String name, Class type);

	IVersioned getOne(Long masterId, Class masterClass, int iterationNumber, String version)
			throws VLObjectNotFoundException;

	IIterated getLatest(Long masterId, Class masterClass);

	IIterated getLatest(String masterName, Class masterClass);

	/**
	 * Null for a null master.
	 */
	IIterated getLatest(Master master);

	List<IIterated> getAllIterationsOf(Master master);

	List<IIterated> getAllIterationsOf(Master master, String version);

	List<IIterated> getAllIterationsOf(Master master, boolean includeWorkingCopy) throws VLObjectNotFoundException;

	PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, PageRequest pageRequest)
			throws VLObjectNotFoundException;

	PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, String version, PageRequest pageRequest);

	PageResult getAllVersionsOf(Master master, boolean includingWorkingCopy, PageRequest pageRequest)
			throws VLObjectNotFoundException;

	/**
	 * Creates the next version of the latest iteration and returns its full identifier. Vetoed
	 * while a working copy exists or when the object is not the latest one.
	 */
	String revise(IVersioned versioned) throws VLObjectNotFoundException, VLException, VLVetoException;

	void revise(List<String> versionedObjectIdentifiers);

	IIterated iterate(String iteratedObjectIdentifier);

	List<IIterated> iterate(List<String> iteratedObjectIdentifiers);

	IIterated getNext(String master_fullidentifier, String versionId, String iterationId);

	IIterated getPrevious(String master_fullidentifier, String versionId, String iterationId);

	Persistable getLatest(Master persistable, String version);

	Master getMasterByNumber(String number, Class<?> classs);

	/**
	 * Deletes the latest iteration, and the master with its last iteration.
	 */
	void deleteIteration(IIterated iteration) throws VLObjectNotFoundException, VLException;

	/**
	 * Deletes all but the latest iterations, of the given version or of all versions.
	 */
	void deleteNonLatest(Master master, String versionId) throws VLException;

	void deleteMaster(Master master) throws VLVetoException, VLException;
}
