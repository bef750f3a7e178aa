package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.IPersistable;
import io.github.renbetra.core.server.service.local.impl.DAOLocator;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Returns a persistable from its class, master number, version and iteration.
 */
@Component
public class ByExactNumberVersionIterationEditor extends VLPropertyEditorSupport
{
	private IPersistable persistable;

	/** Data access */
	@Autowired
	private DAOLocator daoLocator;

	public ByExactNumberVersionIterationEditor()
	{
		super();
	}

	@Override
	public String getAsText()
	{
		return super.getAsText();
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException
	{
		persistable = null;
		if (StringUtils.isNotBlank(text))
		{
			try
			{
				// The text only gates the lookup. Class name, master number, version and iteration
				// come from the next four columns, so a currentIndex of 3 reads columns 4 to 7.
				String classs = getLine().getString(++currentIndex);
				String number = getLine().getString(++currentIndex);
				String version = getLine().getString(++currentIndex);
				int iteration = getLine().getInteger(++currentIndex);

				// The class name must be fully qualified, as Class.forName requires.
				Master master = daoLocator.versionedDao().getMasterByNumber(number, Class.forName(classs));

				persistable = daoLocator.versionedDao().getOne(master, iteration, version);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				// a failed lookup fails the line: the value would be empty, and the lookup
				// may have marked the line's transaction for rollback
				throw new IllegalArgumentException(ex);
			}
		}
	}

	@Override
	public Object getValue()
	{
		return this.persistable;
	}
}
