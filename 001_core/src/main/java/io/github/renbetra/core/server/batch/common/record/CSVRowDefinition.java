/*
 * Binds one command element of the mapping file. It carries the row's name, owner, separator and
 * target entity, the references to writers and processors, the dependent commands with their
 * processor, and the ordered column definitions. Apart from toString, it is a plain holder of
 * bound values with accessors, and it does no checking.
 */
package io.github.renbetra.core.server.batch.common.record;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "command")
@XmlAccessorType(XmlAccessType.FIELD)
public class CSVRowDefinition implements Serializable {

	/**
	 * serial id
	 */
	private static final long serialVersionUID = -3646999481351875120L;

	@XmlAttribute
	private String name;

	@XmlAttribute
	private String owner = "targetEntity";
	
	/**
	 * The XML attribute names use hyphens and differ from the field names, so renaming a field
	 * does not change the bound attribute, but editing the annotation does.
	 */
	@XmlAttribute(name = "writers-ref")
	private String writers;

	/**
	 * Null when the attribute is absent; nothing here supplies a default separator.
	 */
	@XmlAttribute(name = "separator")
	private String separator;
	
	@XmlAttribute(name = "targetEntity")
	private String targetEntity;
	
	@XmlAttribute(name = "processors-ref")
	private String processors;

	/**
	 * Held as the raw attribute text; nothing here splits or resolves it.
	 */
	@XmlAttribute(name = "dependent-commands")
	private String dependentCommands;

	@XmlAttribute(name = "dependent-commands-processor")
	private String dependentCommandsProcessor;
	
	/**
	 * Column elements keep their document order. Their positions line up with the split cells of a
	 * line, because the validator and processor read the descriptors and cells by the same index.
	 */
	@XmlElement(name = "column")
	private List<CSVColumnDefinition> columnDefinitions;

	public CSVRowDefinition() {
		super();
	}
	
	public List<CSVColumnDefinition> getColumnDefinitions() {
		return columnDefinitions;
	}

	public void setColumnDefinitions(List<CSVColumnDefinition> columnDefinitions) {
		this.columnDefinitions = columnDefinitions;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Shows only the name and columns and leaves out any that are null. The other attributes never
	 * appear in the output.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CSVRowDefinition [");
		if (name != null) {
			builder.append("name=");
			builder.append(name);
			builder.append(", ");
		}
		if (columnDefinitions != null) {
			builder.append("columnDefinitions=");
			builder.append(columnDefinitions);
		}
		builder.append("]");
		return builder.toString();
	}

	public String getWriters() {
		return writers;
	}

	public void setWriters(String writers) {
		this.writers = writers;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getProcessors() {
		return processors;
	}

	public void setProcessors(String processors) {
		this.processors = processors;
	}

	public String getDependentCommands() {
		return dependentCommands;
	}

	public void setDependentCommands(String dependentCommands) {
		this.dependentCommands = dependentCommands;
	}

	public String getDependentCommandsProcessor() {
		return dependentCommandsProcessor;
	}

	public void setDependentCommandsProcessor(String dependentCommandsProcessor) {
		this.dependentCommandsProcessor = dependentCommandsProcessor;
	}

	public String getTargetEntity() {
		return targetEntity;
	}

	public void setTargetEntity(String targetEntity) {
		this.targetEntity = targetEntity;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}
}
