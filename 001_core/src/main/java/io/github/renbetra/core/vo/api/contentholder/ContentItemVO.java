package io.github.renbetra.core.vo.api.contentholder;

import io.github.renbetra.core.vo.AbstractVO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class representing a content
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "contentItem")
public class ContentItemVO extends AbstractVO {

	private static final long	serialVersionUID	= 2898862798105054465L;

	/**
	 * The overridden getId, setId, getName and setName below read and write these fields of this
	 * class only, without calling the inherited versions.
	 */
	@XmlElement
	protected Long				id;

	/**
	 * Name of the file
	 */
	@XmlElement
	private String				name;

	/**
	 * The role of the document (visu, data package etc.)
	 */
	@XmlElement
	protected String			role;

	/**
	 * Stored as given; nothing here checks it against the content.
	 */
	@XmlElement
	protected String			md5Sum;

	/**
	 * contentSize and downloadedCount are boxed and start null, so unboxing one before it is set
	 * throws NullPointerException.
	 */
	@XmlElement
	protected Long			contentSize;

	/**
	 * How many time the document has been downloaded.
	 */
	@XmlElement
	protected Long			downloadedCount;

	/**
	 * A primitive int defaulting to 0; the setter accepts any value without a range check.
	 */
	@XmlElement
	protected int				rating;

	/**
	 * Null until set.
	 */
	@XmlElement
	private ContentFormatVO	contentFormat;

	/**
	 * @return the id
	 */
	@Override
	public Long getId()
	{
		return id;
	}

	/**
	 * @param id
	 *        the id to set
	 */
	@Override
	public void setId(Long id)
	{
		this.id = id;
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *        the name to set
	 */
	@Override
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the role
	 */
	public String getRole()
	{
		return role;
	}

	/**
	 * @param role
	 *        the role to set
	 */
	public void setRole(String role)
	{
		this.role = role;
	}

	/**
	 * @return the md5Sum
	 */
	public String getMd5Sum()
	{
		return md5Sum;
	}

	/**
	 * @param md5Sum
	 *        the md5Sum to set
	 */
	public void setMd5Sum(String md5Sum)
	{
		this.md5Sum = md5Sum;
	}

	/**
	 * @return the contentSize
	 */
	public Long getContentSize()
	{
		return contentSize;
	}

	/**
	 * @param contentSize
	 *        the contentSize to set
	 */
	public void setContentSize(Long contentSize)
	{
		this.contentSize = contentSize;
	}

	/**
	 * @return the downloadedCount
	 */
	public Long getDownloadedCount()
	{
		return downloadedCount;
	}

	/**
	 * @param downloadedCount
	 *        the downloadedCount to set
	 */
	public void setDownloadedCount(Long downloadedCount)
	{
		this.downloadedCount = downloadedCount;
	}

	/**
	 * @return the rating
	 */
	public int getRating()
	{
		return rating;
	}

	/**
	 * @param rating
	 *        the rating to set
	 */
	public void setRating(int rating)
	{
		this.rating = rating;
	}

	/**
	 * @return the contentFormatVO
	 */
	public ContentFormatVO getContentFormat()
	{
		return contentFormat;
	}

	/**
	 * @param contentFormatVO
	 *        the contentFormatVO to set
	 */
	public void setContentFormat(ContentFormatVO contentFormatVO)
	{
		this.contentFormat = contentFormatVO;
	}
}
