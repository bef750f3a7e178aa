package io.github.renbetra.core.vo.api.lifecycle;

import io.github.renbetra.core.vo.api.versioned.RevisionControlledVO;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * VO representing lifecycle object
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement
public class LifecycleVO extends RevisionControlledVO<LifecycleMasterVO> {

	private static final long	serialVersionUID	= 3047857437992771388L;

	@XmlElement
	private List<String>		states;

	/**
	 * Default constructor
	 */
	public LifecycleVO() {
		// JAXB also unmarshals through this constructor, so every instance it builds starts with
		// its own master.
		setMasterVO(new LifecycleMasterVO());
	}

	/**
	 * Constructor with dummy field, does not create a master
	 */
	public LifecycleVO(Object o) {
		// The argument is never read. It only selects this constructor, which sets no master.
		super();
	}

	/**
	 * @return the statesTemplate
	 */
	public List<String> getStates()
	{
		return states;
	}

	/**
	 * @param statesTemplate
	 *        the statesTemplate to set
	 */
	public void setStates(List<String> statesTemplate)
	{
		this.states = statesTemplate;
	}
}
