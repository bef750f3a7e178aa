package io.github.renbetra.core.vo.api.contentholder;

import io.github.renbetra.core.vo.AbstractVO;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * <p>
 * VO to store potentially more than one content attached.
 * </p>
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "contentInfo")
public class ContentInfoVO extends AbstractVO {

	private static final long		serialVersionUID	= -4700817753646024633L;

	@XmlElement
	private ContentItemVO			primaryContentItem;

	/**
	 * No initializer: null until set, even inside a fresh DocumentVO's ContentInfoVO, so check
	 * before iterating.
	 */
	@XmlElement
	private List<ContentItemVO>	attachmentsItems;

	/**
	 * @return the primaryContentItem
	 */
	public ContentItemVO getPrimaryContentItem()
	{
		return primaryContentItem;
	}

	/**
	 * @param primaryContentItem
	 *        the primaryContentItem to set
	 */
	public void setPrimaryContentItem(ContentItemVO primaryContentItem)
	{
		this.primaryContentItem = primaryContentItem;
	}

	/**
	 * @return the attachmentsItems
	 */
	public List<ContentItemVO> getAttachmentsItems()
	{
		return attachmentsItems;
	}

	/**
	 * @param attachmentsItems
	 *        the attachmentsItems to set
	 */
	public void setAttachmentsItems(List<ContentItemVO> attachmentsItems)
	{
		// Keeps the caller's list itself, so later changes by the caller show up here.
		this.attachmentsItems = attachmentsItems;
	}
}
