package io.github.renbetra.core.vo.api.contentholder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * The format of a content item.
 * </p>
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "contentFormat")
public class ContentFormatVO {
}
