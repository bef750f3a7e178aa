/*
 * Describes a revision-controlled document together with its lifecycle state and its attached
 * content, which marshal as nested XML elements. Both parts start as fresh empty objects, so their
 * getters return non-null values until a setter replaces one, possibly with null.
 */
package io.github.renbetra.core.vo.api.contentholder;

import io.github.renbetra.core.vo.api.lifecycle.LifecycleInfoVO;
import io.github.renbetra.core.vo.api.versioned.RevisionControlledVO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * VO class for document objects.
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "document")
public class DocumentVO extends RevisionControlledVO {

	private static final long		serialVersionUID	= 8713143890875037470L;

	@XmlElement
	private LifecycleInfoVO			lifecycleInfoVO		= new LifecycleInfoVO();

	/**
	 * A fresh ContentInfoVO still has no primary item and a null attachment list, so callers must
	 * set that list before adding to it.
	 */
	@XmlElement
	private ContentInfoVO			contentInfoVO		= new ContentInfoVO();

	/**
	 * @return the lifecycleInfoVO
	 */
	public LifecycleInfoVO getLifecycleInfoVO()
	{
		return lifecycleInfoVO;
	}

	/**
	 * @param lifecycleInfoVO
	 *        the lifecycleInfoVO to set
	 */
	public void setLifecycleInfoVO(LifecycleInfoVO lifecycleInfoVO)
	{
		this.lifecycleInfoVO = lifecycleInfoVO;
	}

	/**
	 * @return the contentInfoVO
	 */
	public ContentInfoVO getContentInfoVO()
	{
		return contentInfoVO;
	}

	/**
	 * @param contentInfoVO
	 *        the contentInfoVO to set
	 */
	public void setContentInfoVO(ContentInfoVO contentInfoVO)
	{
		this.contentInfoVO = contentInfoVO;
	}
}
