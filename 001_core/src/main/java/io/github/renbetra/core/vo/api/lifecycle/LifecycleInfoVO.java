package io.github.renbetra.core.vo.api.lifecycle;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * VO for lifecycle information
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "lifecycleInfo")
public class LifecycleInfoVO {

	/**
	 * With only annotated fields bound, the element names come from the fields, isTerminal and
	 * isInitial. The getIs accessors make the bean property names the same.
	 */
	@XmlElement
	private boolean isTerminal;

	/**
	 * Defaults to false; nothing prevents both flags from being true.
	 */
	@XmlElement
	private boolean	isInitial;

	@XmlElement
	private String	state;

	/**
	 * @return the state
	 */
	public String getState()
	{
		return state;
	}

	/**
	 * @param state
	 *        the state to set
	 */
	public void setState(String state)
	{
		this.state = state;
	}

	/**
	 * @return the isTerminal
	 */
	public boolean getIsTerminal()
	{
		return isTerminal;
	}

	/**
	 * @param isTerminal
	 *        the isTerminal to set
	 */
	public void setIsTerminal(boolean isTerminal)
	{
		this.isTerminal = isTerminal;
	}

	/**
	 * @return the isInitial
	 */
	public boolean getIsInitial()
	{
		return isInitial;
	}

	/**
	 * @param isInitial
	 *        the isInitial to set
	 */
	public void setIsInitial(boolean isInitial)
	{
		this.isInitial = isInitial;
	}

}
