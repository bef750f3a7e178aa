/*
 * Stores UI view definitions and serves their schema content. Lookups go by internal name,
 * ignoring case, through Querydsl JPA queries on the persistable DAO. The schema methods resolve
 * the definition with getByInternalName and throw not-found when nothing matches. They then
 * download its primary content and attachments through the content holder service. The primary
 * content goes under the key jsonSchema and each attachment under its own name.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.impl.JPAQuery;

import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.uimodel.QUIViewDefinition;
import io.github.renbetra.core.model.uimodel.UIViewDefinition;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IViewDefinitionService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ViewDefinitionService implements IViewDefinitionService {

	/**
	 * Its persistable DAO is both the query source and the save and merge target.
	 */
	@Autowired
	DAOLocator dao;
	
	/**
	 * Gives the content holder service that downloads primary content and attachments.
	 */
	@Autowired
	CoreServicesLocator services;

	
	@Override
	public boolean existWithInternalName(String internalName) {
		// True when any definition's internal name equals the given text, ignoring case.
		QUIViewDefinition definition = QUIViewDefinition.uIViewDefinition;
		JPAQuery query = dao.persistableDao()
				 			.from(definition)
				 			.where(definition.internalName.equalsIgnoreCase(internalName));
		// Checks whether any row matches, without loading a definition.
		return query.exists();
	}

	
	@Override
	public void create(UIViewDefinition viewDefinition) throws VLException {
		dao.persistableDao().saveAndFlush(viewDefinition);
	}

	
	@Override
	public List<UIViewDefinition> getAll() {
		QUIViewDefinition definition = QUIViewDefinition.uIViewDefinition;
		// Returns at most 20 definitions, sorted by display name ascending.
		JPAQuery query = dao.persistableDao()
				.from(definition)
				.orderBy(definition.displayName.asc())
				.limit(20L);
		
		return query.list(definition);
	}

	
	@Override
	public UIViewDefinition getByInternalName(String internalName) {
		Assert.notNull(internalName);
		
		QUIViewDefinition definition = QUIViewDefinition.uIViewDefinition;
		JPAQuery query = dao.persistableDao()
				.from(definition)
				.where(definition.internalName.equalsIgnoreCase(internalName));
		
		// Yields null when nothing matches, which the schema methods turn into
		// VLObjectNotFoundException.
		return query.singleResult(definition);
	}

	@Override
	public void update(UIViewDefinition transientone) throws VLObjectNotFoundException, VLException {
		Assert.notNull(transientone);
		
		// The stored copy is fetched for the caller's object, and a null result is reported as not
		// found.
		UIViewDefinition persistentone = dao.persistableDao().refresh(transientone);
		if(persistentone == null) throw new VLObjectNotFoundException();
		
		// Only internal name, description and display name are copied; other changes on the
		// caller's object are not written.
		persistentone.setInternalName(transientone.getInternalName());
		persistentone.setDescription(transientone.getDescription());
		persistentone.setDisplayName(transientone.getDisplayName());
		

		dao.persistableDao().mergeAndFlush(persistentone);
		
	}


	@Override
	public Map<String, byte[]> getUISchemaByInternalName(String internalName, String platform) 
			throws VLException, VLObjectNotFoundException {
		
		UIViewDefinition viewDefinition = getByInternalName(internalName);
		if(viewDefinition == null) {
			throw new VLObjectNotFoundException("UI schema not found :"+internalName);
		}
		
		Map<String, byte[]> result = new HashMap<String, byte[]>();
		byte[] jsonSchemaDatas = null;
		byte[] uiSchemaDatas = null;
		
		jsonSchemaDatas =  services.contentHolderService().downloadPrimaryContent(viewDefinition);		
		
		// Without a platform only the primary content is returned. With platform web, an
		// attachment named web_layout is included, but webview_form is not, because the name must
		// start with web followed by an underscore.
		if(StringUtils.isNotBlank(platform)) {
			List<ContentItemAttachment> attachments = services.contentHolderService().getAttachmentsInfo(viewDefinition);
			for (Iterator iterator = attachments.iterator(); iterator.hasNext();) {
				ContentItemAttachment attachment = (ContentItemAttachment) iterator.next();
				
				if(attachment.getName().startsWith(platform+"_")) {
					uiSchemaDatas = services.contentHolderService().downloadAttachment(viewDefinition, attachment);
					result.put(attachment.getName(), uiSchemaDatas);
				}
			}
		}
		// The primary content is always added, under the fixed key jsonSchema.
		result.put("jsonSchema", jsonSchemaDatas);
		
		return result;
	}


	@Override
	public Map<String, byte[]> getJSONSchemaByInternalName(String internalName, String platform) throws VLException, VLObjectNotFoundException {
		// Both method names lead to the same implementation and result.
		return getUISchemaByInternalName(internalName, platform);
	}


	@Override
	public Map<String, byte[]> getAllSchemasByInternalName(String internalName) throws VLObjectNotFoundException, VLException {
		UIViewDefinition viewDefinition = getByInternalName(internalName);
		if(viewDefinition == null) {
			throw new VLObjectNotFoundException("UI schema not found :"+internalName);
		}
		
		Map<String, byte[]> result = new HashMap<String, byte[]>();
		byte[] jsonSchemaDatas = null;
		byte[] uiSchemaDatas = null;
		
		jsonSchemaDatas =  services.contentHolderService().downloadPrimaryContent(viewDefinition);		
	 
		List<ContentItemAttachment> attachments = services.contentHolderService().getAttachmentsInfo(viewDefinition);
		// Unlike the platform variant, every attachment is downloaded and keyed by its name.
		for (Iterator iterator = attachments.iterator(); iterator.hasNext();) {
			ContentItemAttachment attachment = (ContentItemAttachment) iterator.next();
			
			uiSchemaDatas = services.contentHolderService().downloadAttachment(viewDefinition, attachment);
			result.put(attachment.getName(), uiSchemaDatas);
		}
		// Added after the attachments, so an attachment named jsonSchema is overwritten by the
		// primary content. When attachment names repeat, only the last one downloaded is kept.
		result.put("jsonSchema", jsonSchemaDatas);
		
		return result;
	}


	
	
}
