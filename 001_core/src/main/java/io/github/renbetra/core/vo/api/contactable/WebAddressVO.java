package io.github.renbetra.core.vo.api.contactable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * A web address (site, social network...) of a contact mechanism.
 * </p>
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "webAddress")
public class WebAddressVO {
}
