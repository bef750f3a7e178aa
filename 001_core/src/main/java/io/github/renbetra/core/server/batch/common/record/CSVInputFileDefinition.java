/*
 * Binds the root element of a CSV mapping file: its validator, target entity and target master
 * attributes, plus one CSVRowDefinition per command element. Column definitions are found by
 * command name through a map that is built lazily from the commands list on the first call to
 * either lookup method. Because of this, the list must be filled, by unmarshalling or setCommands,
 * before any lookup. A command name holding commas is registered once per part, and every part
 * shares the same column list.
 */
package io.github.renbetra.core.server.batch.common.record;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "mappingFile")
@XmlAccessorType(XmlAccessType.FIELD)
public class CSVInputFileDefinition implements Serializable {

	private static final long serialVersionUID = 114262181050775827L;

	@XmlAttribute(name = "validator")
	private String validatorClass;
	
	@XmlAttribute(name = "targetEntity")
	private String targetEntity;
	
	@XmlAttribute(name = "targetMaster")
	private String targetMaster;
	
	@XmlElement(name = "command")
	private List<CSVRowDefinition> commands;

	@XmlTransient
	private Map<String, List<CSVColumnDefinition>> definitions = null;

	
	public CSVInputFileDefinition() {
		super();
	}

	/**
	 * Returns null for a command that no row declares.
	 */
	public List<CSVColumnDefinition> getDefinitions(String command) {
		if (definitions == null) {
			definitions = new HashMap<>();
			deployCommand();
		}

		return definitions.get(command);
	}

	/**
	 * Splits each name on commas without trimming, so "A, B" registers "A" and " B"; a name
	 * repeated in a later row overwrites the earlier entry.
	 */
	private void deployCommand() {
		for (CSVRowDefinition commandDefinitionXML : commands) {
			String declaredCommands = commandDefinitionXML.getName();
			String[] comms = declaredCommands.split(",");
			for (String com : comms) {
				definitions.put(com, commandDefinitionXML.getColumnDefinitions());
			}
		}
	}

	/**
	 * Throws NullPointerException for an unknown command and IndexOutOfBoundsException when
	 * colIndex is outside that row's columns.
	 */
	public CSVColumnDefinition getColumnDefinitions(String command, int colIndex) {
		if (definitions == null) {
			definitions = new HashMap<>();
			deployCommand();
		}

		return definitions.get(command).get(colIndex);
	}


	public String getValidatorClass() {
		return validatorClass;
	}

	public void setValidatorClass(String validatorClass) {
		this.validatorClass = validatorClass;
	}

	public List<CSVRowDefinition> getCommands() {
		return commands;
	}

	public void setCommands(List<CSVRowDefinition> commands) {
		this.commands = commands;
	}
	
	/**
	 * Compares the whole declared name, ignoring case, against the command. A row named "A,B" is
	 * therefore not found by "A", unlike the exact, comma-split lookup in getDefinitions. Returns
	 * null when nothing matches.
	 */
	public CSVRowDefinition getRowDefinition(String command) {
		return commands.stream().filter( e -> e.getName().equalsIgnoreCase(command)).findFirst().orElse(null);
	}

	public String getTargetEntity() {
		return targetEntity;
	}

	public void setTargetEntity(String targetEntity) {
		this.targetEntity = targetEntity;
	}

	public String getTargetMaster() {
		return targetMaster;
	}

	public void setTargetMaster(String targetMaster) {
		this.targetMaster = targetMaster;
	}

	public Map<String, List<CSVColumnDefinition>> getDefinitions() {
		return definitions;
	}

	public void setDefinitions(Map<String, List<CSVColumnDefinition>> definitions) {
		this.definitions = definitions;
	}
	
}
