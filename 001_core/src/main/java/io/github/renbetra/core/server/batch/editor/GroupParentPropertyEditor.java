package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.people.account.QUserGroup;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.server.service.local.impl.DAOLocator;

import java.beans.PropertyEditorSupport;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> 
 * Property editor to get a group from a text column value representing the
 * group id. Conversion is then done with user group group id column. 
 * </p> 
 *  
 * 
 */
@Component
public class GroupParentPropertyEditor extends PropertyEditorSupport
{
	private UserGroup parent;

	/**
	 * Data access */
	@Autowired
	private DAOLocator daoLocator;

	@Override
	public String getAsText()
	{
		return super.getAsText();
	}

	@Override
	public void setAsText(final String text) throws IllegalArgumentException
	{
		if (StringUtils.isNotBlank(text))
		{
			QUserGroup group = QUserGroup.userGroup;
			// The parent is found by group id ignoring case, and no match gives a null parent.
			// Blank text keeps the parent found earlier.
			parent = daoLocator.persistableDao().from(group).where(group.groupId.equalsIgnoreCase(text))
					.singleResult(group);
		}
	}

	@Override
	public Object getValue()
	{
		return parent;
	}
}
