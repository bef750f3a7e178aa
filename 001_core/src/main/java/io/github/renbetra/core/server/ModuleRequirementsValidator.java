/*
 * Validates the running module in three stages: read its name and version from a classpath
 * properties file, let the version history service check dependency requirements, then record the
 * installation. The first stage closes the application context on any exception and the second
 * closes it on a veto; both then return, so later stages never run. A failure in the last stage is
 * only traced.
 */
package io.github.renbetra.core.server;

import io.github.renbetra.core.server.service.local.api.utils.IApplicationVersionHistoryService;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

/**
 * Runs once the context has started (AppStartStopListener calls it at the first refresh). It checks
 * module-version.properties, closes the context on a bad file or a veto, then records the module
 * installation.
 */
@Component
public class ModuleRequirementsValidator implements ApplicationContextAware, CommandLineRunner {

	private static final Logger	LOGGER		= LoggerFactory.getLogger(ModuleRequirementsValidator.class);

	@Autowired
	private IApplicationVersionHistoryService	service;

	private ApplicationContext				applicationContext;

	@Override
	public void run(String... args) throws Exception {
		Properties properties = new Properties();

		final ClassPathResource cp = new ClassPathResource("module-version.properties");
		// A missing file makes getInputStream throw, which lands in the catch below and shuts the
		// context down just like an invalid file.
		try (InputStream is = cp.getInputStream()) {

			if (is != null) {
				properties.load(is);
			}

			String buildModuleName = (String) properties.get("build-module-name");
			String buildVersion = (String) properties.get("build-module-version");


			// isEmpty treats null as empty, so an absent key and a blank value both fail; the
			// exception thrown here is caught by the catch just below.
			if (StringUtils.isEmpty(buildModuleName) || StringUtils.isEmpty(buildVersion)) {
				throw new Exception("Invalid module, module and version must be provide");
			}
		}
		catch (Exception e) {
			LOGGER.error("Shutting down the application, invalid verson file!");
			LOGGER.error(e.getMessage(), e);
			((ConfigurableApplicationContext) applicationContext).close();
			return;
		}

		try {
			// Only VLVetoException is turned into a shutdown; any other exception from this call
			// propagates out of run.
			service.validateDependenciesRequirements(properties);
		}
		catch (VLVetoException e) {
			LOGGER.error(
					"Shutting down the application, all requirements are not validated, please verify module requirements and incmpatibility!");
			LOGGER.error(e.getMessage(), e);
			((ConfigurableApplicationContext) applicationContext).close();
			return;
		}


		try {
			// Read again because the earlier locals are scoped to the first try block.
			final String buildVersion = (String) properties.get("build-module-version");
			final String buildModuleName = (String) properties.get("build-module-name");
			LOGGER.info("Module {} {}: requirements validated", buildModuleName, buildVersion);
			service.createModuleInstallation(buildModuleName, buildVersion, "installed");
		}
		catch (Exception e) {
			// A failure to record the installation is logged only at trace level and does not stop
			// the application.
			LOGGER.trace(e.getMessage(), e);
		}
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

}
