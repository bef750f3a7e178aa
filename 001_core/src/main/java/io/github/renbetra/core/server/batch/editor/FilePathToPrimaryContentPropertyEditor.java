package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.contentHolder.ContentRole;

import org.springframework.stereotype.Component;

/**
 * <p>Import the specified file as primary content of the object, sets it as 
 * primary content of the object.</p>
 * 
 *  
 */
@Component
public class FilePathToPrimaryContentPropertyEditor extends ContentHolderPropertyEditor {
    
    /**
     * Supplies the primary role and an XML content type to the base editor's abstract hooks.
     */
    @Override
    public ContentRole getContentRole() {
        return ContentRole.PRIMARY;
    }

    @Override
    public String getContentType() {
        return "text/xml";
    }
}
