/*
 * Acts as an export editor. getValue takes the current line's "oid", finds the target entity class
 * for the current command, loads the object with id "oid:class" and returns the path of that
 * object's container. The target class comes from the row definition, or from the mapping file
 * when the row has none. getValue reads the line, the mapping file and the command, so setLine,
 * setMappingFile and setCommand must be called before it. setAsText resolves a path to a container
 * for the import side, and stores it in its own field.
 */
package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.server.batch.common.exporter.VLExportEditorSupport;
import io.github.renbetra.core.server.batch.common.record.CSVInputFileDefinition;
import io.github.renbetra.core.server.batch.common.record.CSVRowDefinition;
import io.github.renbetra.core.server.service.CoreServicesLocator;

import java.beans.PropertyEditorSupport;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> 
 * A container referenced by its absolute path from root (/). 
 * Valid path ex: /Application/io.github.renbetra.persistable 
 * </p> 
 *  
 * 
 */
@Component("ContainedFullPathEditor")
public class ContainedFullPathEditor extends PropertyEditorSupport implements VLExportEditorSupport
{
	@Autowired
	private CoreServicesLocator coreServicesLocator;

	/** result */
	private Container container = null;

	private Map<String, Object> line;

	private CSVInputFileDefinition mappingFile;

	private CSVRowDefinition rowDefinition;

	private String command;

	public ContainedFullPathEditor()
	{
		super();
	}

	@Override
	public String getAsText()
	{
		return super.getAsText();
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException
	{
		if (StringUtils.isNotBlank(text))
		{
			// "/Application" in any case maps to the root path "/"; any other text is passed to
			// the service unchanged.
			if ("/Application".equalsIgnoreCase(text))
			{
				container = coreServicesLocator.containerService().getContainerByPath("/");
			}
			else
			{
				container = coreServicesLocator.containerService().getContainerByPath(text);
			}
		}
	}

	@Override
	public Object getValue()
	{
		// The line's "oid" value must be a Long for this cast to succeed.
		Long rootObjOid = (Long) line.get("oid");

		try
		{
			// The row definition for the current command wins; the file-level target entity is
			// only the fallback.
			rowDefinition = mappingFile.getRowDefinition(command);

			String targetEntity = rowDefinition.getTargetEntity();
			if (StringUtils.isEmpty(targetEntity))
			{
				targetEntity = mappingFile.getTargetEntity();
			}

			// If neither the row nor the file gives a class, the export fails with
			// IllegalArgumentException.
			if (StringUtils.isEmpty(targetEntity))
			{
				throw new IllegalArgumentException("Target entity class is mandatory for this job, "
						+ "please provide it in the mapping file");
			}

			// ensures the target entity class exists
			Class.forName(targetEntity);
			// For example, oid 42 and target entity "x.Y" give the id "42:x.Y".
			String fullId = rootObjOid.toString() + ":" + targetEntity;
			IContained contained = coreServicesLocator.persistableService().findById(fullId);

			// The result is the container's path string, not the Container itself.
			return contained.getContainer().getPath();
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException("Error occurs when instancing target entity", e);
		}
	}

	@Override
	public void setLine(Map<String, Object> line)
	{
		this.line = line;
	}

	@Override
	public void setCommand(String command)
	{
		// The interface default runs first, and then this class keeps its own copy of the command
		// for getValue.
		VLExportEditorSupport.super.setCommand(command);
		this.command = command;
	}

	@Override
	public void setMappingFile(CSVInputFileDefinition mappingFile)
	{
		this.mappingFile = mappingFile;
	}

}
