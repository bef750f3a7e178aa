package io.github.renbetra.core.server.service.local.api.kd.content;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.contentHolder.ContentRole;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.File;
import java.util.List;

/**
 * Content services for content holders. A holder's primary content is returned as a single
 * ContentItemPrimary, while attachments come back as a list. Primary content can be supplied as a
 * File, a byte array with name and extension, or a URL, and attachments accept the same three
 * forms. Both download methods return the whole content as one byte[]. The content is therefore
 * held entirely in memory and cannot exceed the largest Java array, just under 2^31 bytes. Formats
 * are matched by a bare extension such as jpg, and getContentFormatWithExtension returns one
 * format for it. addExtensionsToContentItemFormat and removeExtensionsToContentItemFormat return
 * the updated format, so callers should use the returned object rather than the one passed in.
 * createContentItemFormat returns a String instead of the format entity. createPrimaryContent
 * returns a ContentInfo, while the setPrimaryContent overloads return nothing. Callers that need
 * the resulting content info must call getContentInfo afterwards.
 */
public interface IContentHolderService
{
	/**
	 * Return content info for content holder (ContentItemPrimary)
	 * 
	 * @param contentHolder
	 * @return
	 * @throws VLObjectNotFoundException
	 */
	ContentInfo getContentInfo(IContentHolder contentHolder) throws VLObjectNotFoundException;

	/**
	 * Returns content format.
	 * 
	 * @param ctx
	 * @return
	 */
	ContentItemFormat getContentFormat(ContentItemPrimary ctx);

	/**
	 * Returns content item primary info
	 * 
	 * @param contentHolder
	 * @return
	 */
	public ContentItemPrimary getPrimaryContentInfo(IContentHolder contentHolder);

	/**
	 * Load attachment for holder
	 * 
	 * @param contentHolder
	 * @return
	 */
	List<ContentItemAttachment> getAttachmentsInfo(IContentHolder contentHolder);


	/**
	 * Delete given attachments for holder
	 * 
	 * @param contentHolder
	 * @param attachments
	 */
	void deleteAttachments(IContentHolder contentHolder, List<ContentItemAttachment> attachments) throws VLException;

	/**
	 * Delete the current primary content if exists and add new one.
	 * 
	 * @param obj
	 * @param f
	 * @param name
	 * @throws VLException
	 */
	void setPrimaryContent(IContentHolder obj, File f, String name)
			throws VLObjectNotFoundException, VLException, VLVetoException;

	/**
	 * Delete the current primary content if exists and add new one.
	 * 
	 * @param obj
	 * @param f
	 * @param name
	 * @param extension
	 * @throws VLException
	 */
	void setPrimaryContent(IContentHolder obj, byte[] f, String name, String extension)
			throws VLException, VLVetoException, VLObjectNotFoundException;


	/**
	 * Set the default primary content item from default file format
	 * 
	 * @param holder
	 * @throws VLException
	 * @throws VLVetoException
	 */
	void setDefaultPrimaryContent(IContentHolder holder) throws VLObjectNotFoundException, VLException, VLVetoException;


	/**
	 * 
	 * @param obj
	 * @param f
	 * @throws VLException
	 */
	void setAttachments(IContentHolder obj, List<File> f) throws VLException, VLVetoException;


	/**
	 * Declares the primary content.
	 * 
	 * @param obj
	 * @param content
	 * @param name
	 * @param extension
	 * @param mimeType
	 * @throws VLException
	 * @throws VLVetoException
	 * @throws VLObjectNotFoundException 
	 */
	ContentInfo createPrimaryContent(IContentHolder obj, byte[] content, String name, String extension, String mimeType)
			throws VLException, VLVetoException, VLObjectNotFoundException;



	/**
	 * Add an attachment to given holder
	 * 
	 * @param obj
	 * @param fileAttach
	 * @param attachmentType
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 * @throws VLVetoException
	 */
	void addAttachment(IContentHolder obj, File fileAttach, String attachmentType)
			throws VLObjectNotFoundException, VLException, VLVetoException;


	/**
	 * Add attachment from binary content
	 * 
	 * @param obj
	 * @param f
	 * @param name
	 * @param extension
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 * @throws VLVetoException
	 */
	void addAttachment(IContentHolder obj, byte[] f, String name, String extension)
			throws VLObjectNotFoundException, VLException, VLVetoException;


	/**
	 * Creates the following content format.
	 * 
	 * @param format
	 * @return
	 * @throws VLException
	 */
	String createContentItemFormat(ContentItemFormat format) throws VLException;


	/**
	 * Updates the following content item format.<br>
	 * Possible update is extended file name (e.g from jpg to png)
	 * 
	 * @throws VLException
	 */
	ContentItemFormat updateContentItemFormat(ContentItemFormat format) throws VLVetoException, VLException;



	/**
	 * Add the given extensions to the content item file format if they are not already linked
	 * like "jpg","png"
	 * 
	 * @param format
	 * @param extensions
	 * @return
	 * @throws VLException
	 */
	ContentItemFormat addExtensionsToContentItemFormat(ContentItemFormat format, List<String> extensions) throws VLException;



	/**
	 * Remove the given extensions to the content item file format.<br>
	 * like "jpg","png"
	 * 
	 * @param format
	 * @param extensions
	 * @return
	 * @throws VLException
	 */
	ContentItemFormat removeExtensionsToContentItemFormat(ContentItemFormat format, List<String> extensions) throws VLException;



	/**
	 * Returns the format for given extension (e.g. jpg)
	 * 
	 * @param extension
	 * @return
	 */
	ContentItemFormat getContentFormatWithExtension(String extension);


	/**
	 * Extract all extension for a content format
	 * 
	 * @param entity
	 * @return
	 */
	List<String> getExtensions(ContentItemFormat entity);


	/**
	 * Returns binary content for content holder (primary content)
	 * 
	 * @param holder
	 * @return
	 * @throws VLException
	 */
	byte[] downloadPrimaryContent(IContentHolder holder) throws VLException;


	/**
	 * Attach default content item
	 * 
	 * @param filePropertiesLocalId
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 * @throws VLVetoException
	 */
	ContentItemPrimary defaultContentItem(String filePropertiesLocalId)
			throws VLObjectNotFoundException, VLException, VLVetoException;


	
	/**
	 * 
	 * @param f
	 * @param ctx
	 * @param name
	 * @param extension
	 * @return
	 * @throws VLException
	 * @throws VLVetoException
	 */
	ContentItem fileContentItemFrom(File f, ContentRole ctx, String name, String extension) throws VLException, VLVetoException;



	
	/**
	 * 
	 * @param contentHolder
	 * @param url
	 * @throws VLObjectNotFoundException 
	 * @throws VLException
	 * @throws VLVetoException
	 */
	void setPrimaryContentUrl(IContentHolder contentHolder, String url) throws VLObjectNotFoundException, VLException, VLVetoException;



	
	/**
	 * 
	 * @param contentHolder
	 * @param url
	 * @throws VLVetoException
	 * @throws VLException
	 */
	public void addAttachmentUrl(IContentHolder contentHolder, String url) throws VLVetoException, VLException;



	/**
	 * Returns binary content of ContentItemAttachment
	 * 
	 * @param holder
	 * @param contentItemAttachment
	 * @return
	 * @throws VLException
	 */
	byte[] downloadAttachment(IContentHolder holder, ContentItemAttachment contentItemAttachment) throws VLException;
}
