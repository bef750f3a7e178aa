/*
 * Wraps a single TypeVO so that a type marshals as a "typeInfo" root element holding one "type"
 * child.
 */
package io.github.renbetra.core.vo.api.typed;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "typeInfo")
public class TypeInfoVO {

	@XmlElement(name = "type")
	private TypeVO type;

	public TypeVO getType() {
		return type;
	}

	public void setType(TypeVO typeVO) {
		this.type = typeVO;
	}
}
