/*
 * Empty mapped superclass that EntitySoftAttributes extends, so it can serve as their shared type.
 */
package io.github.renbetra.core.model.api.typed.columns;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class IEntitySoftAttributes {
	
}
