package io.github.renbetra.core.model.api.classifiable;

import io.github.renbetra.core.model.persistable.IPersistable;

/**
 * An object that can be classified. The links to its classifications are entities named by the
 * {@link Classifiable} annotation of its class.
 */
public interface IClassifiable extends IPersistable
{
	ClassificationInfo getClassificationInfo();

	void setClassificationInfo(ClassificationInfo classificationInfo);
}
