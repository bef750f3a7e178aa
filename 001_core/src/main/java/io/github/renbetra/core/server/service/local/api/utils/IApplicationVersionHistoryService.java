package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.app.AppVersionHistory;
import io.github.renbetra.core.model.app.AppVersionStatus;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;
import java.util.Properties;

/**
 * Keeps version and installation records per module. createInstallation and
 * createModuleInstallation declare plain Exception besides VLVetoException and VLException, so
 * callers must catch Exception and not only the VL types. An installation record reaches its final
 * state through updateInstallationSetInstalled or updateInstallationSetFailed.
 * validateDependenciesRequirements reports an unmet requirement by throwing VLVetoException rather
 * than by returning a flag.
 */
public interface IApplicationVersionHistoryService {

    /**
     * 
     * @param moduleName
     * @return current version module
     */
    String getApplicationVersion(String moduleName);
    
    /**
     * 
     * @return the installation history for current module
     */
    List<AppVersionHistory> getVersionHistory();
    
    /**
     * 
     * @param moduleName
     * @return the installation history for given module
     */
    List<AppVersionHistory> getVersionHistory(String moduleName);

    /**
     * 
     * @param module
     * @param version
     * @return the installation status of given module for given version
     */
    AppVersionStatus getInstallationStatus(String module, String version);

    /**
     * -- Synchronous call --
     * 
     * @param history
     * @param installationFolder
     * @param initializerPath
     * @param scriptsPath
     * @param contentPath
     * @throws VLException
     * @throws VLVetoException
     */
    AppVersionHistory createInstallation(AppVersionHistory history, String installationFolder, String initializerPath,  String scriptsPath, String contentPath) throws VLVetoException, VLException, Exception;

    
    /**
     * 
     * @param installation
     * @return
     * @throws VLVetoException 
     */
    AppVersionHistory updateInstallationSetInstalled(AppVersionHistory installation) throws VLVetoException;

    /**
     * 
     * @param installation
     * @return
     * @throws VLVetoException 
     */
    AppVersionHistory updateInstallationSetFailed(AppVersionHistory installation) throws VLVetoException;


    /**
     * Delete installation
     * 
     * @param installation
     */
    void delete(AppVersionHistory installation) throws VLException;


    /**
     * 
     * @param module
     * @param requiredVersion
     * @return
     */
    AppVersionHistory getPendingInstallation(String module, String requiredVersion);


	/**
	 * 
	 * @param moduleName
	 * @param modulePath
	 * @param changelogPath
	 * @throws VLException 
	 * @throws VLVetoException 
	 * @throws Exception 
	 */
	AppVersionHistory createModuleInstallation(String moduleName, String modulePath, String changelogPath) throws VLVetoException, VLException, Exception;

	/**
	 * 
	 * @param properties : main dependecies definition properties file
	 * @throws VLVetoException 
	 */
	void validateDependenciesRequirements(Properties properties) throws VLVetoException;
}
