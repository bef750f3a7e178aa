/*
 * Reads content metadata from the store. It covers a holder's content info with its primary
 * content fetched, the format of a primary content item, the extensions of a format, and the
 * format that lists a given file extension. Every method runs with SUPPORTS propagation and goes
 * through the persistable repository. A PathBuilder is used where the holder's entity class is
 * only known at run time.
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.types.path.PathBuilder;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;
import io.github.renbetra.core.model.api.contentHolder.ContentItemPrimary;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.api.contentHolder.QContentItemFormat;
import io.github.renbetra.core.model.api.contentHolder.QContentItemPrimary;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.IContentHolderRepository;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ContentHolderRepository implements IContentHolderRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	/**
	 * The stored content info, its primary content fetched.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public ContentInfo getContentInfo(IContentHolder contentHolder) {
		// The cast requires each content holder passed in to be a Persistable; any other
		// implementation throws ClassCastException here.
		Persistable persistable = (Persistable) contentHolder;
		PathBuilder entity = new PathBuilder(persistable.getDomainClass(), "entity");
		// The left fetch join loads primaryContent in the same query, so reading it from the
		// returned info needs no further query. The left join also keeps holders that have no
		// primary content.
		IContentHolder persistent = (IContentHolder) persistableRepository.from(entity)
				.leftJoin(entity.get("contentInfo").get("primaryContent")).fetch()
				.where(entity.get("oid").eq(persistable.getOid())).singleResult(entity);
		// Null when no stored row has this oid.
		return persistent != null ? persistent.getContentInfo() : null;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public ContentItemFormat getContentFormat(ContentItemPrimary contentItem) {
		QContentItemPrimary item = QContentItemPrimary.contentItemPrimary;
		// Only the format association is projected, so the item entity itself is not loaded.
		return persistableRepository.from(item).where(item.oid.eq(contentItem.getOid())).singleResult(item.format);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<String> getExtensions(ContentItemFormat contentItemFormat) {
		// Reloads the format by oid so its extensions come from the stored entity. The oid must be
		// stored, since findById returns null for an unknown id.
		ContentItemFormat persistent = persistableRepository.findById(contentItemFormat.getOid(), ContentItemFormat.class);
		// Copies into a new ArrayList, so changes callers make to the returned list do not touch
		// the entity's extension collection.
		return new ArrayList<>(persistent.getExtensions());
	}

	/**
	 * Extensions are compared ignoring case, without the dot (e.g. "pdf").
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public ContentItemFormat getContentItemFormatWithExtension(String extension) {
		QContentItemFormat format = QContentItemFormat.contentItemFormat;
		// any() matches a format when at least one of its extensions equals the argument. If
		// several formats list the same extension, singleResult returns just one of them.
		return persistableRepository.from(format).where(format.extensions.any().equalsIgnoreCase(extension))
				.singleResult(format);
	}
}
