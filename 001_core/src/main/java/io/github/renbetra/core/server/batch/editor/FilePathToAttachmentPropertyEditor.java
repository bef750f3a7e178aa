package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.contentHolder.ContentRole;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;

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

    /**
     * The base makes the file the primary content of the line's object: its item becomes an
     * attachment of the primary content the object had, which the object keeps.
     */
    @Override
    public void setAsText(final String path) throws IllegalArgumentException {
        IContentHolder holder = (IContentHolder) getLine().getRootData();
        ContentInfo primary = holder.getContentInfo();
        super.setAsText(path);
        if (holder.getContentInfo() != primary) {
            ContentItemPrimary file = holder.getPrimaryContent();
            ContentItemAttachment attachment = new ContentItemAttachment();
            attachment.populateFrom(file);
            attachment.setContainerInfo(file.getContainerInfo());
            attachment.setPersistenceInfo(file.getPersistenceInfo());
            attachment.getLocation().setPersistenceInfo(file.getLocation().getPersistenceInfo());
            holder.setContentInfo(primary);
            primary.addAttachment(attachment);
        }
    }

    /**
     * The attachments of the line's object.
     */
    @Override
    public Object getValue() {
        return ((IContentHolder) getLine().getRootData()).getPrimaryContent().getAttachments();
    }
}
