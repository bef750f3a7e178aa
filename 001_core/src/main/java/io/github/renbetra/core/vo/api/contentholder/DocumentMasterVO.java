/*
 * Adds no fields or behaviour to MasterVO; only its own type and the documentMaster XML root name
 * set it apart from other MasterVO subclasses such as LifecycleMasterVO.
 */
package io.github.renbetra.core.vo.api.contentholder;

import io.github.renbetra.core.vo.api.versioned.MasterVO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * VO for document master.
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "documentMaster")
public class DocumentMasterVO extends MasterVO {

	private static final long	serialVersionUID	= -6875403241850812928L;
}
