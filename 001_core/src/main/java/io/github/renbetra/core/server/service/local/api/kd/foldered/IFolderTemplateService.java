/*
 * Declares the contract for building folder trees inside a container from templates, and for
 * storing, listing and updating those templates. Template content arrives either as raw bytes or
 * as a path string. generateChildren takes a DOM Node and an XPath, so implementations read an XML
 * document and create folders under a given Folder in a given Container. Every method that builds
 * structure declares VLVetoException alongside VLException, so callers must handle a veto of
 * folder creation as well as general failures.
 */
package io.github.renbetra.core.server.service.local.api.kd.foldered;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.FolderTemplate;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

import javax.xml.xpath.XPath;

import org.w3c.dom.Node;

public interface IFolderTemplateService {


	/**
	 * This overload takes the template content directly as bytes, while the other
	 * generateFolderStructureFor overload takes a Container and a template path.
	 */
	public abstract void generateFolderStructureFor(Folder selectedFolder, byte[] content) throws VLException, VLVetoException;


	public abstract void populateFolderStructureFromTemplate(Folder selectedFolder, String pathToTemplate) throws VLException, VLVetoException;


	public abstract void populateContainerFolderStructure(Container container, String pathToTemplate) throws VLException, VLVetoException;

	public abstract void populateSubFolderStructure(Container container, Folder selectedFolder, String pathToTemplate) throws VLException, VLVetoException;

	public abstract void generateFolderStructureFor(Container container, String pathToTemplate) throws VLException, VLVetoException;

	/**
	 * Returns a String rather than the stored FolderTemplate, and takes the target container as a
	 * String oid rather than a Container, unlike the other template methods.
	 */
	public abstract String createFolderTemplate(FolderTemplate folder, byte[] template, String targetContainerOid) throws VLVetoException, VLException, VLObjectNotFoundException;

	public abstract void deleteFolderTemplate(Long oid) throws VLException;

	public abstract List<FolderTemplate> getFolderTemplates(Container container, boolean recursive);

	public abstract PageResult getFolderTemplates(Container container, boolean recursive, PageRequest pageRequest);

	/**
	 * The DOM and XPath types are part of this public signature, so a caller must already hold a
	 * parsed document node and an XPath instance to invoke it.
	 */
	public abstract void generateChildren(final Node folderNode, final XPath xpath, final Folder folder,
		final Container container) throws VLException, VLVetoException;

	/**
	 * existWithName and getWithName both scope the name lookup to one Container.
	 */
	public abstract boolean existWithName(String name, Container container);

	public abstract void createFolderTemplate(FolderTemplate folderTemplate) throws VLException;

	public abstract void updateFrom(FolderTemplate folderTemplate) throws VLException;

	public abstract FolderTemplate getWithName(String name, Container container);


}
