package io.github.renbetra.core.server.service.local.api.kd.content;

import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.Map;

/**
 * Document services
 * 
 * 
 */
public interface IDocumentService
{
	/**
	 * 
	 * Create document 
	 *
	 * @param boundaryMaster
	 * @param boundaryType
	 * @param name
	 * @param description
	 * @param attributes
	 * @return
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 * @throws VLVetoException
	 * @throws VLValidationException
	 */
	public Document createDocument(
			DocumentMaster boundaryMaster, 
			Document boundaryType, 
			String name,
			String description, 
			Map<String, Object> attributes) throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException;
	
	
	/**
	 * 
	 * @param documentType
	 * @throws VLException
	 */
	public void deleteDocument(Document documentType) throws VLException;


	/**
	 * 
	 * @param boundaryMaster
	 * @param string
	 * @return
	 * @throws VLException
	 * @throws VLObjectNotFoundException
	 */
	public DocumentMaster loadDocMaster(DocumentMaster boundaryMaster, String string) throws VLException, VLObjectNotFoundException;


	/**
	 * 
	 * @param boundaryType
	 * @param string
	 * @return
	 * @throws VLObjectNotFoundException
	 * @throws VLVetoException
	 * @throws VLException
	 */
	public Document loadDocument(Document boundaryType, String string) throws VLException, VLObjectNotFoundException, VLVetoException;	
}
