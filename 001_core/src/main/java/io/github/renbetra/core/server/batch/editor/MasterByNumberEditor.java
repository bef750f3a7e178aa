/*
 * For non-blank text, reads the next two columns as a class name and a master number, and looks up
 * that master through the versioned DAO. Any failure is printed and gives a null result instead of
 * an exception.
 */
package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.server.service.local.impl.DAOLocator;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Returns a master from: 
 * - a class 
 * - a number 
 * columns to search and column to search value are calss name and 
 * master number. 
 * 
 *  
 *  
 */
@Component
public class MasterByNumberEditor extends VLPropertyEditorSupport
{
    private Master persistable;

    /**
     * Data access */
    @Autowired
    private DAOLocator daoLocator;

    public MasterByNumberEditor()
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
            try
            {
                // Each pre-increment moves currentIndex forward, so the class and the number come
                // from the two columns after the current one.
                String classs = getLine().getString(++currentIndex);
                String number = getLine().getString(++currentIndex);

                // Class.forName needs a fully qualified name; an unknown class throws
                // ClassNotFoundException, which the catch below handles.
                persistable = daoLocator.versionedDao().getMasterByNumber(number, Class.forName(classs));
            }
            catch (Exception ex)
            {
                // After a failure the value is null and the line continues without an error.
                persistable = null;
                ex.printStackTrace();
            }
        }
    }

    @Override
    public Object getValue()
    {
        return this.persistable;
    }
}
