/*
 * Adds no fields to ContentItemVO, so it binds every inherited annotated field unchanged; only its
 * XML root element name, documentContent, differs.
 */
package io.github.renbetra.core.vo.api.contentholder;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "documentContent")
public class DocumentContentItemVO extends ContentItemVO {

	private static final long	serialVersionUID	= 3525050147768638782L;
}
