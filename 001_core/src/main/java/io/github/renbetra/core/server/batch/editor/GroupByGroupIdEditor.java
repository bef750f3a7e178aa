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
 * Property editor to get a UserGroup from a text column value representing the
 * group id. Conversion is then done with user group group id column. 
 * </p> 
 *  
 * 
 */
@Component("GroupByGroupIdEditor")
public class GroupByGroupIdEditor extends PropertyEditorSupport
{
	private UserGroup group;

	/** Data access */
	@Autowired
	private DAOLocator daoLocator;

	public GroupByGroupIdEditor()
	{
		super();
	}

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
			QUserGroup qgroup = QUserGroup.userGroup;
			// The group id matches ignoring case, and no match gives a null group. Blank text
			// keeps the group found earlier.
			group = daoLocator.persistableDao().from(qgroup).where(qgroup.groupId.equalsIgnoreCase(text))
					.singleResult(qgroup);
		}
	}

	@Override
	public Object getValue()
	{
		return group;
	}
}
