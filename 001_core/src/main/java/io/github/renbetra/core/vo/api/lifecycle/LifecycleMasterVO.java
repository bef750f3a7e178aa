/*
 * Adds no fields to MasterVO; LifecycleVO's no-argument constructor attaches a fresh instance as
 * its master, and it marshals under the lifecycleMaster XML root.
 */
package io.github.renbetra.core.vo.api.lifecycle;

import io.github.renbetra.core.vo.api.versioned.MasterVO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * class representing lifecycle master.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "lifecycleMaster")
public class LifecycleMasterVO extends MasterVO {

	private static final long serialVersionUID = 6380612835538699252L;

}
