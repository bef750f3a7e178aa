/*
 * Abstract base for the master object of a revision-controlled object; it adds only the "master"
 * root name and a serialVersionUID to AbstractVO.
 */
package io.github.renbetra.core.vo.api.versioned;

import io.github.renbetra.core.vo.AbstractVO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "master")
public abstract class MasterVO extends AbstractVO {

	private static final long serialVersionUID = 5165198916399320856L;
}
