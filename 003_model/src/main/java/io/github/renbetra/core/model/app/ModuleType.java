package io.github.renbetra.core.model.app;

/**
 * Represent the type of module to install.
 */
public enum ModuleType {

	/**
	 * QAppVersionHistory exposes moduleType as an enum path over these constants.
	 */
	CODE_PATCH, DATA_PATCH, FULL_PATCH, CODE_VERSION;
}
