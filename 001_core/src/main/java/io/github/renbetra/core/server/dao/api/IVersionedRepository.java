package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * Masters and their iterations. Version and iteration identifiers are the ones of the version and
 * iteration infos.
 */
@SuppressWarnings("rawtypes")
public interface IVersionedRepository {

	Master getIteratedMaster(IIterated iterated);

	Master getMastersByNameEquals(String name, Class type);

	List<Master> getMastersByNameLike(String name, Class type);

	/**
	 * The iteration of the given master with that iteration number in that version.
	 */
	<T> T getOne(Master master, int iterationNumber, String version);

	IIterated getLatest(Long masterId, Class masterClass);

	/**
	 * The latest iteration of the latest version.
	 */
	IIterated getLatest(Master master);

	/**
	 * The latest iteration of the given version.
	 */
	IIterated getLatest(Master master, String version);

	List<IIterated> getAllIterationsOf(Master master);

	List<IIterated> getAllIterationsOf(Master master, String version);

	List<IIterated> getAllIterationsOf(Master master, boolean includeWorkingCopy);

	PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, PageRequest pageRequest);

	PageResult getAllIterationsOf(Master master, boolean includeWorkingCopy, String version, PageRequest pageRequest);

	/**
	 * The latest iteration of each version.
	 */
	PageResult getAllVersionsOf(Master master, boolean includingWorkingCopy, PageRequest pageRequest);

	/**
	 * The iteration following the given one of the master, or null.
	 */
	IIterated getnext(String masterFullIdentifier, String versionId, String iterationId);

	/**
	 * The iteration preceding the given one of the master, or null.
	 */
	IIterated getPrevious(String masterFullIdentifier, String versionId, String iterationId);

	Master getMasterByNumber(String number, Class<?> masterClass);

	long countAllIterationsOf(Master master);
}
