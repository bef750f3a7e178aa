package io.github.renbetra.core.vo.api.foldered;

import io.github.renbetra.core.vo.AbstractVO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * VO for folder
 * </p>
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "foldered")
public class FolderedVO extends AbstractVO {

	private static final long	serialVersionUID	= -1628651606902551030L;

	/**
	 * name and path have package access, so classes in this package can change them without the
	 * setters.
	 */
	@XmlElement
	String						name;

	@XmlElement
	String						path;

	/**
	 * Primitive, so unset means 0; versionInfo and type stay null until set.
	 */
	@XmlElement
	private int				iterationInfo;

	@XmlElement
	private String			versionInfo;

	/**
	 * Defaults to false, and is read through isWorkingCopy, following the boolean bean naming.
	 */
	@XmlElement
	private boolean			workingCopy;

	@XmlElement
	private String			type;

	/**
	 * @return the name
	 */
	@Override
	public String getName()
	{
		// Overrides the inherited accessor to use this class's own name field.
		return name;
	}

	/**
	 * @param name
	 *        the name to set
	 */
	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * @param path
	 *        the path to set
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * @return the workingCopy
	 */
	public boolean isWorkingCopy()
	{
		return workingCopy;
	}

	/**
	 * @param workingCopy
	 *        the workingCopy to set
	 */
	public void setWorkingCopy(boolean workingCopy)
	{
		this.workingCopy = workingCopy;
	}

	/**
	 * @return the iterationInfo
	 */
	public int getIterationInfo()
	{
		return iterationInfo;
	}

	/**
	 * @param iterationInfo
	 *        the iterationInfo to set
	 */
	public void setIterationInfo(int iterationInfo)
	{
		this.iterationInfo = iterationInfo;
	}

	/**
	 * @return the versionInfo
	 */
	public String getVersionInfo()
	{
		return versionInfo;
	}

	/**
	 * @param versionInfo
	 *        the versionInfo to set
	 */
	public void setVersionInfo(String versionInfo)
	{
		this.versionInfo = versionInfo;
	}

	/**
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * @param type
	 *        the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}
}
