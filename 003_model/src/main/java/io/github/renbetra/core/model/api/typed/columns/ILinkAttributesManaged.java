/*
 * Gives a link a getter and setter for its soft-attribute column block, which the getter maps as
 * an embedded value.
 */
package io.github.renbetra.core.model.api.typed.columns;

import javax.persistence.Embedded;

public interface ILinkAttributesManaged {

	@Embedded
	public ILinkSoftAttributes getSoftAttributeColumns();
	

	public void setSoftAttributeColumns(ILinkSoftAttributes columns);
}
