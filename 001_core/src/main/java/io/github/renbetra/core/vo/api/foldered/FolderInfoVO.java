package io.github.renbetra.core.vo.api.foldered;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * class for internal path information for folder objects
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "folderInfo")
public class FolderInfoVO {

	/**
	 * Null until set. The setter stores the path exactly as given, without normalising separators
	 * or checking format.
	 */
	@XmlElement
	private String folderPath;

	/**
	 * @return the folderPath
	 */
	public String getFolderPath()
	{
		return folderPath;
	}

	/**
	 * @param folderPath
	 *        the folderPath to set
	 */
	public void setFolderPath(String folderPath)
	{
		this.folderPath = folderPath;
	}
}
