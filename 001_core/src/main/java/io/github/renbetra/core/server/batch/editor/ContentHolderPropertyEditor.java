package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.ContentRole;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.server.service.local.api.kd.content.IContentHolderService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Paths;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.FileCopyUtils;

/**
 * <p> Import the specified file as primary content of the object, sets it as 
 * primary content of the object.</p>
 * 
 *  
 */
@Component
public abstract class ContentHolderPropertyEditor extends VLPropertyEditorSupport {
    
    /** content created info */
    private ContentInfo contentInfo = null;
    
    /** content domain */
    private String domain;
    
    /** the root directory where files lies */
    private String attachmentsDir;
    
    /** service to import content to contentholder */
    @Autowired
    private IContentHolderService contentHolderService;
    
    public ContentHolderPropertyEditor() {
    }

    /**
     * Subclasses supply the content role and content type.
     */
    public abstract ContentRole getContentRole();
    
    public abstract String getContentType();
    
    @Override
    public String getAsText() {
            // Export is not supported, so this marker is always returned.
            return "NOT_SUPPORTED";
    }

    @Override
    public void setAsText(final String path) throws IllegalArgumentException {
            if (StringUtils.isNotBlank(path)) {
                try {
                    InputStream stream = null;
                    // Three path forms are accepted. "classpath:" names a resource of the context
                    // class loader. "relative:" is a file under attachmentsDir. Anything else is
                    // tried as a file system path.
                    if (path.startsWith("classpath:")) {
                        String location = StringUtils.substringAfter(path, "classpath:");
                        stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(location);
                    }else if (path.startsWith("relative:")) {
                        // The prefix is replaced textually and no separator is added: with
                        // "/data/" as attachmentsDir, "relative:a.xml" becomes "/data/a.xml".
                        String realPath = StringUtils.replace(path, "relative:", attachmentsDir); 
                        stream = new FileInputStream(new File(realPath));
                    }
                    
                    // This is also reached when a classpath resource is not found, and then the
                    // whole text, prefix included, is tried as a file path.
                    if(stream == null) {
                        // perhaps a absolute path string. Try to reach the file
                        File file = Paths.get(path).toFile();
                        if(file.exists() && file.isFile()) {
                            stream = new FileInputStream(file);
                        }
                    }
                    
                    if (stream == null) {
                        throw new IllegalArgumentException("File not found: " + path);
                    }
                    
                    byte[] content = FileCopyUtils.copyToByteArray(stream);
                    // The content is stored on the root data of the current line, which must be an
                    // IContentHolder; the MIME type comes from the subclass and the file name is the literal passed here.
                    contentInfo = contentHolderService.createPrimaryContent((IContentHolder) line.getRootData(), content, getContentType(), "_no_file_name.xml", domain);
                    
                    IOUtils.closeQuietly(stream);
                }
                catch (IOException | VLException | VLVetoException | VLObjectNotFoundException e) {
                    // I/O and service failures are rethrown as IllegalArgumentException, the only
                    // exception setAsText declares.
                    throw new IllegalArgumentException(e);
                }
            }
    }

    
    @Override
    public Object getValue() {
            return contentInfo;
    }

    /**
     * The bean wrapper sets what getValue returns after handing a value here, such as the content
     * info it makes for the nested columns of a line's object that has none: that value is kept.
     */
    @Override
    public void setValue(Object value) {
            if (value instanceof ContentInfo) {
                contentInfo = (ContentInfo) value;
            }
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getAttachmentsDir() {
        return attachmentsDir;
    }

    public void setAttachmentsDir(String attachmentsDir) {
        this.attachmentsDir = attachmentsDir;
    }
}
