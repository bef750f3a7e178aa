/*
 * Manages the content attached to content holders: one primary content item per holder,
 * attachments that hang off that primary item, and the content formats (MIME type, extensions)
 * those items point to. The public set, add, delete and download methods often reload the holder
 * by oid and resolve its container path through the contained service. They build ContentItem and
 * ContentLocation objects through the private factory helpers and persist them with mergeAndFlush.
 * Most mutations and both downloads are wrapped in a Pre and a Post event sent through Spring's
 * ApplicationEventPublisher. Item data is stored in the location as Base64 text and decoded again
 * on download.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.ContentInfoFactory;
import io.github.renbetra.core.model.api.contentHolder.ContentItem;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.contentHolder.ContentLocation;
import io.github.renbetra.core.model.api.contentHolder.ContentLocation.ContentLocationType;
import io.github.renbetra.core.model.api.contentHolder.ContentRole;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.api.contentHolder.QContentItemAttachment;
import io.github.renbetra.core.model.api.contentHolder.QContentItemFormat;
import io.github.renbetra.core.model.api.contentHolder.QContentItemPrimary;
import io.github.renbetra.core.model.api.contentHolder.eventing.PostAddAttachmentContentEvent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PostDeleteAttachmentContentEvent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PostDownloadAttachmentContent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PostDownloadPrimaryContent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PostSetPrimaryContentEvent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PreAddAttachmentContentEvent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PreDeleteAttachmentContentEvent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PreDeletePrimaryContentEvent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PreDownloadAttachmentContent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PreDownloadPrimaryContent;
import io.github.renbetra.core.model.api.contentHolder.eventing.PreSetPrimaryContentEvent;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.service.local.api.kd.content.IContentHolderService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.shiro.crypto.hash.Md5Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

/**
 * Basic service which provides various methods for management of a
 * IContentHolder
 * 
 */
@Component("ContentHolderService")
public class ContentHolderService implements IContentHolderService  {

	/**
	 * Gives access to the content-holder DAO (info, format and extension lookups) and the generic
	 * persistable DAO (queries, findById, merge, delete, creator stamping).
	 */
	@Autowired private DAOLocator daoHelper;

	/**
	 * Sends the Pre and Post events that wrap the content operations.
	 */
	@Autowired private ApplicationEventPublisher publisher;

	/**
	 * Finds the container of a holder and places new content items into a container by its path.
	 */
	@Autowired private IContainedService cs;

	@Override
	public ContentInfo getContentInfo(IContentHolder contentHolder) throws VLObjectNotFoundException {
		return daoHelper.contentHolderDao().getContentInfo(contentHolder);
	}

	@Override
	public ContentItemFormat getContentFormat(ContentItemPrimary contentItem) {
		return daoHelper.contentHolderDao().getContentFormat(contentItem);
	}

	@Override
	public ContentItemPrimary getPrimaryContentInfo(IContentHolder contentHolder) {
		// Re-reads the primary item by the oid found on the holder's current content info, so the
		// result is the stored row rather than the in-memory reference. A holder without content
		// info or primary content fails here with a NullPointerException.
		QContentItemPrimary ci = QContentItemPrimary.contentItemPrimary;
		ContentItemPrimary itm = daoHelper.persistableDao().from(ci)
				.where(ci.oid.eq(contentHolder.getContentInfo().getPrimaryContent().getOid())).singleResult(ci);
		return itm;
	}

	@Override
	public List<ContentItemAttachment> getAttachmentsInfo(IContentHolder contentHolder) {
		QContentItemAttachment attachment = QContentItemAttachment.contentItemAttachment;
		// Attachments are matched by the oid of the primary item that owns them, and distinct()
		// drops repeated rows. A primary with no attachments yields an empty list.
		List<ContentItemAttachment> items = daoHelper.persistableDao().from(attachment)
				.where(attachment.primaryContent.oid.eq(contentHolder.getPrimaryContent().getOid())).distinct()
				.list(attachment);
		return items;
	}

	@Override
	public byte[] downloadPrimaryContent(IContentHolder contentHolder) throws VLException {
		// The pre event carries only the holder and is sent before any lookup, so listeners see
		// the request first.
		publisher.publishEvent(new PreDownloadPrimaryContent((Persistable) contentHolder, null));

		ContentItemPrimary contentItem = getPrimaryContentInfo(contentHolder);
		byte[] data = contentItem.getLocation().getContent();

		// Only BLOB and PHYSICAL_FILE locations must hold bytes. Other types such as HTTP_URL or
		// NONE pass even when their content is null.
		if (contentItem.getLocation().getType() == ContentLocationType.BLOB
				|| contentItem.getLocation().getType() == ContentLocationType.PHYSICAL_FILE) {
			if (data == null) {
				throw new VLException("Invalid content");
			}
		}

		// Listeners get the stored bytes through the post event. What its getModifiedData returns
		// after they run is what gets decoded below.
		PostDownloadPrimaryContent ev = new PostDownloadPrimaryContent((Persistable) contentHolder, data, null);
		publisher.publishEvent(ev);
		// The stored content is Base64 text, so fromBase64String turns it back into raw bytes. For
		// example, the stored text "AQI=" yields the two bytes 1 and 2.
		return Md5Hash.fromBase64String(new String(ev.getModifiedData())).getBytes();
	}

	@Override
	public void setPrimaryContent(IContentHolder contentHolder, File associatedFile, String contentType) throws VLObjectNotFoundException, VLException, VLVetoException {
		// Reloads the holder by oid and domain class so the changes apply to the stored instance
		// and not to the object passed in.
		IContentHolder persistentContentHolder = (IContentHolder) daoHelper.persistableDao()
				.findById(((Persistable) contentHolder)._getOid(), ((Persistable) contentHolder).getDomainClass());
		Container container = cs.getContainerOf((IContained) persistentContentHolder);
		ContentInfo oldContentInfo = getContentInfo(persistentContentHolder);
		publisher.publishEvent(new PreSetPrimaryContentEvent(contentHolder, associatedFile, null));

		ContentItemPrimary oldPrimary = oldContentInfo.getPrimaryContent();

		// Builds a fresh primary item under the holder's container path. Its values are then
		// copied into the existing primary item through populateFrom, and only the reloaded holder
		// is merged.
		ContentItemPrimary contentItemPrimary = (ContentItemPrimary) fileContentItemFrom(associatedFile, ContentRole.PRIMARY,
				contentType, container.getPath());

		oldPrimary.populateFrom(contentItemPrimary);
		daoHelper.persistableDao().mergeAndFlush((Persistable) persistentContentHolder);

		PostSetPrimaryContentEvent ps = new PostSetPrimaryContentEvent(contentHolder, null);
		publisher.publishEvent(ps);
	}

	@Override
	public void setPrimaryContent(IContentHolder contentHolder, byte[] data, String contentType, String filename)
			throws VLException, VLVetoException, VLObjectNotFoundException {

		IContentHolder persistentContentHolder = (IContentHolder) daoHelper.persistableDao()
				.findById(((Persistable) contentHolder)._getOid(), ((Persistable) contentHolder).getDomainClass());
		Container container = cs.getContainerOf((IContained) persistentContentHolder);
		ContentInfo oldContentInfo = getContentInfo(persistentContentHolder);
		ContentItemPrimary oldPrimary = oldContentInfo.getPrimaryContent();

		// Unlike the File overload, this pre event gets the reloaded holder and its container
		// instead of null.
		PreSetPrimaryContentEvent pre = new PreSetPrimaryContentEvent(persistentContentHolder, container);
		publisher.publishEvent(pre);

		ContentItem contentItem = fileContentItemFrom(data, ContentRole.PRIMARY, contentType, container.getPath(), filename);
		oldPrimary.populateFrom(contentItem);
		daoHelper.persistableDao().mergeAndFlush(oldPrimary);

		daoHelper.persistableDao().mergeAndFlush((Persistable) persistentContentHolder);

		PostSetPrimaryContentEvent ps = new PostSetPrimaryContentEvent(contentHolder, container);
		publisher.publishEvent(ps);
	}

	@Override
	public ContentInfo createPrimaryContent(IContentHolder contentHolder, byte[] data, String contentType, String filename, String domain)
			throws VLException, VLVetoException, VLObjectNotFoundException {
		// Builds a primary item for the given domain path and wraps it in a new ContentInfo. No
		// merge or save call is made here. A null holder simply gets back the ContentInfo without
		// anything being attached.
		ContentItem contentItem = fileContentItemFrom(data, ContentRole.PRIMARY, contentType, domain, filename);
		ContentInfo contentInfo = ContentInfoFactory.createContentInfo((ContentItemPrimary) contentItem);
		if (contentHolder != null) {
			contentHolder.setContentInfo(contentInfo);
		}
		return contentInfo;
	}

	@Override
	public void setAttachments(IContentHolder contentHolder, List<File> attachments) throws VLException, VLVetoException {
		IContentHolder persistentContentHolder = (IContentHolder) daoHelper.persistableDao()
				.findById(((Persistable) contentHolder)._getOid(), ((Persistable) contentHolder).getDomainClass());
		Container container = cs.getContainerOf((IContained) persistentContentHolder);
		ContentItemAttachment attachment;
		// The primary item is looked up through the holder the caller passed in, but saving
		// happens by merging the reloaded holder.
		ContentItemPrimary primaryContent = getPrimaryContentInfo(contentHolder);
		// Each file runs its own pre event, add, flush and post event in turn, so a failure
		// partway through leaves earlier files already flushed. An empty list does nothing beyond
		// the lookups.
		for (File file : attachments) {
			// An empty content type makes getContentType return null, so these attachments get no
			// format.
			attachment = (ContentItemAttachment) fileContentItemFrom(file, ContentRole.ATTACHMENT, "", container.getPath());

			PreAddAttachmentContentEvent preAdd = new PreAddAttachmentContentEvent(persistentContentHolder, attachment, null);
			publisher.publishEvent(preAdd);

			primaryContent.addAttachment(attachment);
			daoHelper.persistableDao().mergeAndFlush((Persistable) persistentContentHolder);

			PostAddAttachmentContentEvent postAdd = new PostAddAttachmentContentEvent(persistentContentHolder, attachment, null);
			publisher.publishEvent(postAdd);
		}
	}

	@Override
	public void addAttachment(IContentHolder contentHolder, File associatedFile, String contentType)
			throws VLObjectNotFoundException, VLException, VLException, VLVetoException {
		// This overload uses the holder exactly as passed, without reloading it by oid. The
		// attachment is saved by merging the primary item, not the holder.
		Container container = cs.getContainerOf((IContained) contentHolder);
		ContentItemAttachment attachment = (ContentItemAttachment) fileContentItemFrom(associatedFile, ContentRole.ATTACHMENT,
				contentType, container.getPath());

		ContentItemPrimary primaryContent = getPrimaryContentInfo(contentHolder);

		PreAddAttachmentContentEvent preAdd = new PreAddAttachmentContentEvent(contentHolder, attachment, null);
		publisher.publishEvent(preAdd);

		primaryContent.addAttachment(attachment);
		daoHelper.persistableDao().mergeAndFlush(primaryContent);

		PostAddAttachmentContentEvent postAdd = new PostAddAttachmentContentEvent(contentHolder, attachment, null);
		publisher.publishEvent(postAdd);
	}

	@Override
	public void addAttachment(IContentHolder contentHolder, byte[] data, String contentType, String fileName)
			throws VLObjectNotFoundException, VLException, VLException, VLVetoException {
		Container container = cs.getContainerOf((IContained) contentHolder);
		ContentItemAttachment attachment = (ContentItemAttachment) fileContentItemFrom(data, ContentRole.ATTACHMENT,
				contentType, container.getPath(), fileName);

		// Here the pre event also carries the raw data, and the primary item is looked up only
		// after listeners have run.
		PreAddAttachmentContentEvent preAdd = new PreAddAttachmentContentEvent(contentHolder, attachment, data, null);
		publisher.publishEvent(preAdd);

		ContentItemPrimary primaryContent = getPrimaryContentInfo(contentHolder);
		primaryContent.addAttachment(attachment);
		daoHelper.persistableDao().mergeAndFlush(primaryContent);

		PostAddAttachmentContentEvent postAdd = new PostAddAttachmentContentEvent(contentHolder, attachment, null);
		publisher.publishEvent(postAdd);
	}

	@Override
	public String createContentItemFormat(ContentItemFormat contentItemFormat) throws VLException {
		// The flush forces the insert at once, and the full identifier of the saved format is
		// returned to the caller.
		daoHelper.persistableDao().saveAndFlush(contentItemFormat);
		return contentItemFormat.getFullIdentifier();
	}

	@Override
	public ContentItemFormat addExtensionsToContentItemFormat(ContentItemFormat contentItemFormat, List<String> extensions)
			throws VLException {

		ContentItemFormat persistable = (ContentItemFormat) daoHelper.persistableDao()
				.findById(contentItemFormat._getOid(), contentItemFormat.getDomainClass());
		// Adds only the extensions not already present, so repeats in the input or in storage are
		// skipped. The check is case-sensitive: stored [pdf] plus [pdf, PDF] gives [pdf, PDF].
		for (String extension : extensions) {
			if (!persistable.getExtensions().contains(extension)) {
				persistable.getExtensions().add(extension);
			}
		}

		return daoHelper.persistableDao().mergeAndFlush(persistable);
	}

	@Override
	public ContentItemFormat updateContentItemFormat(ContentItemFormat contentItemFormat) throws VLVetoException, VLException {

		ContentItemFormat persistable = (ContentItemFormat) daoHelper.persistableDao()
				.findById(contentItemFormat._getOid(), contentItemFormat.getDomainClass());
		if (persistable == null) {
			throw new VLVetoException("Can not find format with given identifer : " + contentItemFormat.getFullIdentifier());
		}

		// Copies only description, icon path, MIME type, preferred application and name.
		// Extensions keep their stored values and change only through the add and remove methods.
		persistable.setDescription(contentItemFormat.getDescription());
		persistable.setIconPath(contentItemFormat.getIconPath());
		persistable.setMimeType(contentItemFormat.getMimeType());
		persistable.setPreferedApplicationName(contentItemFormat.getPreferedApplicationName());
		persistable.setName(contentItemFormat.getName());

		return daoHelper.persistableDao().mergeAndFlush(persistable);
	}

	@Override
	public ContentItemFormat removeExtensionsToContentItemFormat(ContentItemFormat contentItemFormat, List<String> extensions)
			throws VLException {

		ContentItemFormat persistable = (ContentItemFormat) daoHelper.persistableDao()
				.findById(contentItemFormat._getOid(), contentItemFormat.getDomainClass());
		// remove(Object) drops one occurrence for each listed extension, and names not present are
		// ignored.
		for (String extension : extensions) {
			if (persistable.getExtensions().contains(extension)) {
				persistable.getExtensions().remove(extension);
			}
		}
		return daoHelper.persistableDao().mergeAndFlush(persistable);
	}

	@Override
	public List<String> getExtensions(ContentItemFormat contentItemFormat) {
		return daoHelper.contentHolderDao().getExtensions(contentItemFormat);
	}

	@Override
	public void deleteAttachments(IContentHolder contentHolder, List<ContentItemAttachment> toDelete) throws VLException {
		// Each attachment row is deleted on its own, between its own pre and post events. Nothing
		// in this loop changes the primary item's attachment collection.
		for (ContentItemAttachment item : toDelete) {

			PreDeleteAttachmentContentEvent preDelete = new PreDeleteAttachmentContentEvent(contentHolder, item, null);
			publisher.publishEvent(preDelete);

			daoHelper.persistableDao().delete(item);

			PostDeleteAttachmentContentEvent postDelete = new PostDeleteAttachmentContentEvent(contentHolder, item, null);
			publisher.publishEvent(postDelete);
		}
	}

	/**
	 * Maps a content type to a stored format by matching the end of its MIME type while ignoring
	 * case, so "pdf" matches "application/pdf". An empty string means no format and returns null,
	 * and no match also gives null.
	 */
	private ContentItemFormat getContentType(String contentType) {
		QContentItemFormat format = QContentItemFormat.contentItemFormat;
		if ("".equals(contentType)) {
			return null;
		}
		return daoHelper.persistableDao().from(format).where(format.mimeType.endsWithIgnoreCase(contentType)).singleResult(format);
	}

	/**
	 * Deletes current primary content, if any, and sets default content
	 * 
	 * @param contentHolder
	 * @throws VLObjectNotFoundException
	 * @throws VLException
	 * @throws VLVetoException
	 */
	@Override
	public void setDefaultPrimaryContent(IContentHolder contentHolder) throws VLObjectNotFoundException, VLException, VLException,
			VLVetoException {

		Container container = cs.getContainerOf((IContained) contentHolder);
		// The default item is built for both branches, but the else branch only uses its name.
		ContentItemPrimary contentItemPrimary = defaultContentItem(container.getPath());

		// A holder with no content info gets a new ContentInfo wrapped around the default item.
		// Only the pre-set event is sent on this path, with no post event.
		if (contentHolder.getContentInfo() == null) {
			publisher.publishEvent(new PreSetPrimaryContentEvent(contentHolder, null));
			contentHolder.setContentInfo(ContentInfoFactory.createContentInfo(contentItemPrimary));
		} else {
			publisher.publishEvent(new PreDeletePrimaryContentEvent(contentHolder, null));
			publisher.publishEvent(new PreSetPrimaryContentEvent(contentHolder, null));

			// The existing primary row is kept and blanked: format, location and checksum are
			// cleared, the name becomes NONE's name, and the size is set to 1.
			ContentItemPrimary ci = contentHolder.getPrimaryContent();
			ci.setFormat(null);
			ci.setLocation(null);
			ci.setName(contentItemPrimary.getName());
			ci.setMd5Sum(null);
			ci.setContentSize(1l);

			daoHelper.persistableDao().mergeAndFlush(ci);
			publisher.publishEvent(new PostSetPrimaryContentEvent(contentHolder, null));
		}

		// The holder is merged in both branches; on the first path this merge is the only save of
		// the new ContentInfo.
		daoHelper.persistableDao().mergeAndFlush((Persistable) contentHolder);
	}

	@Override
	public ContentItemPrimary defaultContentItem(String domain) throws VLObjectNotFoundException, VLException, VLVetoException {
		// Builds a placeholder item whose name and location content are both the enum name NONE,
		// with size 0. The item is stamped with the current user and placed in the domain's
		// container, but no save call is made.
		ContentItemPrimary contentItem = new ContentItemPrimary();
		contentItem.setName(ContentLocationType.NONE.name());
		contentItem.setContentSize(0l);
		contentItem.setDownloadedCount(0l);
		contentItem.setRating(0);
		daoHelper.persistableDao().setCreatedByCurrentUser(contentItem);

		cs.setContainer(contentItem, domain);

		ContentLocation location = new ContentLocation();
		location.setContentItem(contentItem);
		location.setType(ContentLocationType.NONE);
		location.setContent(ContentLocationType.NONE.name().getBytes());
		daoHelper.persistableDao().setCreatedByCurrentUser(location);
		return contentItem;
	}

	/**
	 * Builds a BLOB item from bytes held in memory: the size is data.length, the format comes from
	 * getContentType, and the location stores the data as Base64 text. A null data array fails at
	 * data.length.
	 */
	private ContentItem fileContentItemFrom(byte[] data, ContentRole role, String contentType, String domain, String fileName)
			throws VLVetoException {
		ContentItem contentItem = null;
		if (role == ContentRole.PRIMARY) {
			contentItem = new ContentItemPrimary();
		} else {
			contentItem = new ContentItemAttachment();
		}

		contentItem.setName(fileName);
		contentItem.setContentSize((long) data.length);
		contentItem.setDownloadedCount(0l);
		contentItem.setRating(0);

		cs.setContainer(contentItem, domain);
		daoHelper.persistableDao().setCreatedByCurrentUser(contentItem);

		ContentItemFormat itemFormat = getContentType(contentType);
		contentItem.setFormat(itemFormat);

		// setBytes stores the given bytes as the hash value without hashing them, so toBase64
		// encodes the raw data itself. For example, the bytes of "abc" become "YWJj".
		Md5Hash md5Sum = new Md5Hash();
		md5Sum.setBytes(data);

		ContentLocation location = new ContentLocation();
		location.setContentItem(contentItem);
		location.setType(ContentLocationType.BLOB);

		location.setContent(md5Sum.toBase64().getBytes());
		daoHelper.persistableDao().setCreatedByCurrentUser(location);
		return contentItem;
	}

	/**
	 * Builds an HTTP_URL item with the fixed name "URL" and size 1, since there is no local data.
	 * The URL is kept both as the location's content bytes and as its external location.
	 */
	private ContentItem urlContentItemFrom(String url, ContentRole role, String contentType, String domain)
			throws VLVetoException {

		ContentItem contentItem = null;
		if (role == ContentRole.PRIMARY) {
			contentItem = new ContentItemPrimary();
		} else {
			contentItem = new ContentItemAttachment();
		}

		contentItem.setName("URL");
		contentItem.setContentSize(1l);
		contentItem.setDownloadedCount(0l);
		contentItem.setRating(0);
		daoHelper.persistableDao().setCreatedByCurrentUser(contentItem);
		cs.setContainer(contentItem, domain);

		ContentLocation location = new ContentLocation();
		location.setContentItem(contentItem);
		location.setType(ContentLocationType.HTTP_URL);
		location.setContent(url.getBytes());

		location.setExternalLocation(url);
		daoHelper.persistableDao().setCreatedByCurrentUser(location);
		return contentItem;
	}

	/**
	 * Returns the file content info from given file
	 * 
	 * @param associatedFile
	 * @param role
	 * @param contentType
	 * @param domain
	 * @return
	 * @throws VLException
	 * @throws VLVetoException
	 */
	@Override
	public ContentItem fileContentItemFrom(File associatedFile, ContentRole role, String contentType, String domain)
			throws VLException, VLVetoException {
		ContentItem contentItem = null;
		if (role == ContentRole.PRIMARY) {
			contentItem = new ContentItemPrimary();
		} else {
			contentItem = new ContentItemAttachment();
		}

		// An empty content type gives a null format, as in setAttachments.
		ContentItemFormat itemFormat = getContentType(contentType);

		contentItem.setFormat(itemFormat);
		contentItem.setName(associatedFile.getName());
		contentItem.setDownloadedCount(0l);
		contentItem.setRating(0);
		// File.length() returns 0 for a missing file. The read below then fails and is turned into
		// a VLException carrying the file name.
		contentItem.setContentSize(associatedFile.length());
		daoHelper.persistableDao().setCreatedByCurrentUser(contentItem);
		cs.setContainer(contentItem, domain);

		ContentLocation location = new ContentLocation();
		Md5Hash md5Sum = new Md5Hash();
		try {
			// The whole file is read into memory and stored Base64-encoded, which takes about four
			// thirds of the file size as text.
			md5Sum.setBytes(FileUtils.readFileToByteArray(associatedFile));
			location.setContent(md5Sum.toBase64().getBytes());
		} catch (IOException e) {
			throw new VLException("Can not read file : " + associatedFile.getName());
		}
		location.setContentItem(contentItem);
		location.setType(ContentLocationType.BLOB);

		daoHelper.persistableDao().setCreatedByCurrentUser(location);
		return contentItem;
	}

	@Override
	public ContentItemFormat getContentFormatWithExtension(String mimeType) {
		return daoHelper.contentHolderDao().getContentItemFormatWithExtension(mimeType);
	}

	@Override
	public void setPrimaryContentUrl(IContentHolder contentHolder, String url)
			throws VLObjectNotFoundException, VLException, VLVetoException {
		IContentHolder persistentContentHolder = (IContentHolder) daoHelper.persistableDao()
				.findById(((Persistable) contentHolder)._getOid(), ((Persistable) contentHolder).getDomainClass());

		// Reuses the existing primary item and, when there is one, its location row, switching it
		// to HTTP_URL. The vault location is cleared so the item no longer refers to stored data.
		ContentInfo oldContentInfo = getContentInfo(persistentContentHolder);
		ContentItemPrimary ci = oldContentInfo.getPrimaryContent();
		ci.setName("URL");
		ci.setContentSize(1l);
		ci.setMd5Sum(null);

		ContentLocation location = null;
		if (ci.getLocation() != null) {
			location = ci.getLocation();
		} else {
			location = new ContentLocation();
		}

		location.setType(ContentLocationType.HTTP_URL);
		location.setContent(url.getBytes());
		location.setExternalLocation(url);
		location.setVaultLocation(null);
		ci.setLocation(location);
		location.setContentItem(ci);

		// The pre event is sent after the in-memory changes but before the flush, so listeners see
		// the changed but unsaved item.
		publisher.publishEvent(new PreSetPrimaryContentEvent(contentHolder, null));

		daoHelper.persistableDao().setCreatedByCurrentUser(location);
		daoHelper.persistableDao().mergeAndFlush(ci);

		publisher.publishEvent(new PostSetPrimaryContentEvent(contentHolder, null));
	}

	@Override
	public void addAttachmentUrl(IContentHolder contentHolder, String url) throws VLVetoException, VLException {
		IContentHolder persistentContentHolder = (IContentHolder) daoHelper.persistableDao()
				.findById(((Persistable) contentHolder)._getOid(), ((Persistable) contentHolder).getDomainClass());
		Container container = cs.getContainerOf((IContained) persistentContentHolder);

		ContentItem contentItem = urlContentItemFrom(url, ContentRole.ATTACHMENT, container.getPath(), container.getPath());
		// The new attachment is added to the primary item read through the caller's holder, and it
		// is saved by merging that primary item.
		ContentItemPrimary primaryContent = getPrimaryContentInfo(contentHolder);

		publisher.publishEvent(new PreAddAttachmentContentEvent(contentHolder, (ContentItemAttachment) contentItem, null));
		primaryContent.addAttachment((ContentItemAttachment) contentItem);

		daoHelper.persistableDao().mergeAndFlush(primaryContent);

		publisher.publishEvent(new PostAddAttachmentContentEvent(contentHolder, (ContentItemAttachment) contentItem, null));
	}

	@Override
	public byte[] downloadAttachment(IContentHolder contentHolder, ContentItemAttachment att) throws VLException {
		QContentItemAttachment ci = QContentItemAttachment.contentItemAttachment;
		// Reloads the attachment by oid to get its stored location. If it has no location, the
		// method returns null before any event is sent. If no row matches, itm is null and
		// getLocation throws.
		ContentItemAttachment itm = daoHelper.persistableDao().from(ci).where(ci.oid.eq(att._getOid()))
				.singleResult(ci);

		if (itm.getLocation() == null) {
			return null;
		}

		publisher.publishEvent(new PreDownloadAttachmentContent((Persistable) contentHolder, att, null));
		byte[] data = itm.getLocation().getContent();

		if (itm.getLocation().getType() == ContentLocationType.BLOB
				|| itm.getLocation().getType() == ContentLocationType.PHYSICAL_FILE) {
			if (data == null) {
				throw new VLException("Invalid content");
			}
		}

		PostDownloadAttachmentContent ev = new PostDownloadAttachmentContent((Persistable) contentHolder, att, null);
		publisher.publishEvent(ev);
		// Unlike the primary download, the post event's data is not read back. The stored bytes
		// are decoded directly.
		return Md5Hash.fromBase64String(new String(data)).getBytes();
	}
}
