package io.github.renbetra.core.model.api.version;

/**
 * Marks a master of iterations.
 */
public interface IMastered {

	/**
	 * @return the iteration entity class of this master class
	 */
	Class<?> getIterationsClass();
}
