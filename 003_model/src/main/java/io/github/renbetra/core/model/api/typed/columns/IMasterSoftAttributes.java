/*
 * Empty mapped superclass that types the master soft-attribute block and declares no columns
 * itself.
 */
package io.github.renbetra.core.model.api.typed.columns;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class IMasterSoftAttributes {

}
