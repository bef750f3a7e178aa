/*
 * Keeps the installation history of modules in AppVersionHistory rows and answers questions about
 * it with QueryDSL queries on the persistable DAO. An install calls createInstallation, which
 * records INSTALLING, then updateInstallationSetInstalled or updateInstallationSetFailed. Both
 * creation paths first check the status of the latest row for the same module and version. Each
 * save takes the next installationOrder, so the order runs across all modules. Every public method
 * runs in a transaction, joining the caller's if there is one.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.app.AppVersionHistory;
import io.github.renbetra.core.model.app.AppVersionStatus;
import io.github.renbetra.core.model.app.ModuleType;
import io.github.renbetra.core.model.app.QAppVersionHistory;
import io.github.renbetra.core.server.service.local.api.utils.IApplicationVersionHistoryService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * One AppVersionHistory row per installation of a module version, numbered in installation order.
 * The current module is the one module-version.properties names. A requirement on another module
 * is a property "requires.&lt;module&gt;=&lt;version&gt;": that version must be the installed one.
 */
@Component("ApplicationVersionHistoryService")
@Transactional(propagation = Propagation.REQUIRED)
public class ApplicationVersionHistoryService implements IApplicationVersionHistoryService {

	/**
	 * Read from the classpath by getVersionHistory(); if it cannot be opened, the IOException
	 * comes out as an IllegalStateException.
	 */
	private static final String MODULE_VERSION_FILE = "module-version.properties";

	private static final String MODULE_NAME = "build-module-name";

	/**
	 * With requires.core=2.1, the text after the prefix gives the module core, whose installed
	 * version must be 2.1.
	 */
	private static final String REQUIRES = "requires.";

	@Autowired
	private DAOLocator daoHelper;

	/**
	 * Version of the last installed installation of the module, null if none.
	 */
	@Override
	public String getApplicationVersion(String moduleName) {
		// Orders by installationOrder descending, and singleResult keeps the first row, so the
		// newest INSTALLED row wins. For example, rows 3 (1.1) and 5 (1.2) give 1.2, and with no
		// match the result is null.
		QAppVersionHistory history = QAppVersionHistory.appVersionHistory;
		return daoHelper.persistableDao().from(history)
				.where(history.moduleName.eq(moduleName).and(history.status.eq(AppVersionStatus.INSTALLED)))
				.orderBy(history.installationOrder.desc())
				.singleResult(history.moduleVersion);
	}

	@Override
	public List<AppVersionHistory> getVersionHistory() {
		Properties properties = new Properties();
		try (InputStream is = new ClassPathResource(MODULE_VERSION_FILE).getInputStream()) {
			properties.load(is);
		}
		catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// If the properties lack the module name key, getProperty yields null, and that null is
		// passed on as the module name.
		return getVersionHistory(properties.getProperty(MODULE_NAME));
	}

	@Override
	public List<AppVersionHistory> getVersionHistory(String moduleName) {
		QAppVersionHistory history = QAppVersionHistory.appVersionHistory;
		return daoHelper.persistableDao().from(history)
				.where(history.moduleName.eq(moduleName))
				.orderBy(history.installationOrder.asc())
				.list(history);
	}

	/**
	 * Status of the last installation of that version, null if none.
	 */
	@Override
	public AppVersionStatus getInstallationStatus(String module, String version) {
		// Any status counts, so the newest attempt decides: INSTALLED at order 4 followed by
		// ERRORED at order 6 gives ERRORED.
		QAppVersionHistory history = QAppVersionHistory.appVersionHistory;
		return daoHelper.persistableDao().from(history)
				.where(history.moduleName.eq(module).and(history.moduleVersion.eq(version)))
				.orderBy(history.installationOrder.desc())
				.singleResult(history.status);
	}

	/**
	 * Records the installation as INSTALLING; the caller ends it with updateInstallationSetInstalled
	 * or updateInstallationSetFailed.
	 */
	@Override
	public AppVersionHistory createInstallation(AppVersionHistory history, String installationFolder, String initializerPath,
			String scriptsPath, String contentPath) throws VLVetoException, VLException, Exception {
		// Only a latest status of INSTALLED is refused here, so a version whose latest attempt
		// ERRORED can be installed again.
		if (getInstallationStatus(history.getModuleName(), history.getModuleVersion()) == AppVersionStatus.INSTALLED) {
			throw new VLVetoException("Module version already installed : " + history.getModuleName() + " "
					+ history.getModuleVersion());
		}
		// A second INSTALLING row for the same version is refused here.
		if (getPendingInstallation(history.getModuleName(), history.getModuleVersion()) != null) {
			throw new VLVetoException("Module version installation is pending : " + history.getModuleName() + " "
					+ history.getModuleVersion());
		}
		history.setStatus(AppVersionStatus.INSTALLING);
		return save(history);
	}

	@Override
	public AppVersionHistory updateInstallationSetInstalled(AppVersionHistory installation) throws VLVetoException {
		return updateStatus(installation, AppVersionStatus.INSTALLED);
	}

	@Override
	public AppVersionHistory updateInstallationSetFailed(AppVersionHistory installation) throws VLVetoException {
		return updateStatus(installation, AppVersionStatus.ERRORED);
	}

	@Override
	public void delete(AppVersionHistory installation) throws VLException {
		// Reloads the stored row by oid and deletes that row, so the argument only needs its oid.
		AppVersionHistory persistent = daoHelper.persistableDao().findById(installation.getOid(), AppVersionHistory.class);
		daoHelper.persistableDao().delete(persistent);
	}

	@Override
	public AppVersionHistory getPendingInstallation(String module, String requiredVersion) {
		QAppVersionHistory history = QAppVersionHistory.appVersionHistory;
		// No ordering is applied, so with several INSTALLING rows it is not defined which one
		// singleResult returns.
		return daoHelper.persistableDao().from(history)
				.where(history.moduleName.eq(module).and(history.moduleVersion.eq(requiredVersion))
						.and(history.status.eq(AppVersionStatus.INSTALLING)))
				.singleResult(history);
	}

	/**
	 * Called at start-up with the module's name, version and status ("installed"): a version
	 * already installed is vetoed, so each version is recorded once.
	 */
	@Override
	public AppVersionHistory createModuleInstallation(String moduleName, String moduleVersion, String status)
			throws VLVetoException, VLException, Exception {
		// Unlike createInstallation, only an INSTALLED status is checked, so INSTALLING rows do
		// not block this record.
		if (getInstallationStatus(moduleName, moduleVersion) == AppVersionStatus.INSTALLED) {
			throw new VLVetoException("Module version already installed : " + moduleName + " " + moduleVersion);
		}
		AppVersionHistory history = new AppVersionHistory();
		history.setModuleName(moduleName);
		history.setModuleVersion(moduleVersion);
		history.setModuleType(ModuleType.CODE_VERSION);
		// The status comes from the string argument through AppVersionStatus.from, rather than
		// being fixed as in createInstallation.
		history.setStatus(AppVersionStatus.from(status));
		return save(history);
	}

	@Override
	public void validateDependenciesRequirements(Properties properties) throws VLVetoException {
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith(REQUIRES)) {
				String module = key.substring(REQUIRES.length());
				String required = properties.getProperty(key);
				String installed = getApplicationVersion(module);
				// A module with nothing installed yields null, which never equals the required
				// string, so it is vetoed with the message "installed : null".
				if (!required.equals(installed)) {
					throw new VLVetoException("Module " + module + " " + required + " is required, installed : " + installed);
				}
			}
		}
	}

	private AppVersionHistory save(AppVersionHistory history) throws VLException {
		QAppVersionHistory q = QAppVersionHistory.appVersionHistory;
		// Maximum over every module's rows: on an empty table it is null and the first row gets 1;
		// otherwise a last value of 7 gives 8.
		Integer last = daoHelper.persistableDao().from(q).uniqueResult(q.installationOrder.max());
		history.setInstallationOrder(last == null ? 1 : last + 1);
		daoHelper.persistableDao().saveAndFlush(history);
		return history;
	}

	private AppVersionHistory updateStatus(AppVersionHistory installation, AppVersionStatus status) throws VLVetoException {
		try {
			AppVersionHistory persistent = daoHelper.persistableDao().findById(installation.getOid(), AppVersionHistory.class);
			persistent.setStatus(status);
			// Changes the reloaded row rather than the argument, so other changes made on the
			// argument are not written.
			return daoHelper.persistableDao().mergeAndFlush(persistent);
		}
		catch (VLException e) {
			// A failure in the lookup or the merge comes back as a veto carrying only the original
			// message.
			throw new VLVetoException(e.getMessage());
		}
	}
}
