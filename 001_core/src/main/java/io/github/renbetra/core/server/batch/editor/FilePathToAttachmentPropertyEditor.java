package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.contentHolder.ContentRole;

import org.springframework.stereotype.Component;

/**
 * <p>Import the specified file and returns it as an attachment of the object.</p>
 * 
 *  
 */
@Component
public class FilePathToAttachmentPropertyEditor extends ContentHolderPropertyEditor {
    
    /**
     * Supplies the attachment role to the base editor's abstract hooks.
     */
    @Override
    public ContentRole getContentRole() {
        return ContentRole.ATTACHMENT;
    }

    @Override
    public String getContentType() {
        return "application/xml";
    }
}
