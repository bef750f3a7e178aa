/*
 * Gives an entity a getter and setter for its soft-attribute column block, which the getter maps
 * as an embedded value.
 */
package io.github.renbetra.core.model.api.typed.columns;

import javax.persistence.Embedded;

public interface IEntityAttributesManaged {

	@Embedded
	public IEntitySoftAttributes getSoftAttributeColumns();
	

	public void setSoftAttributeColumns(IEntitySoftAttributes columns);
}
