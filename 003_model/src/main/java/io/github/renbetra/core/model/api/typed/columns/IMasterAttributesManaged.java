/*
 * Gives a master record a getter and setter for its soft-attribute column block, which the getter
 * maps as an embedded value.
 */
package io.github.renbetra.core.model.api.typed.columns;

import javax.persistence.Embedded;

public interface IMasterAttributesManaged {

	@Embedded
	public IMasterSoftAttributes getSoftAttributeColumns();
	

	public void setSoftAttributeColumns(IMasterSoftAttributes columns);
}
