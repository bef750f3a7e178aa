/*
 * Embeddable value stored in its owner's table: two optional LOB byte arrays, thumb and
 * mainIllustration, and an optional many-to-one link to a ContentItemFormat held in the
 * thumb_format column. With @Access(AccessType.PROPERTY) the provider maps through the getters and
 * setters, so the getter annotations are the ones that count and each setter is needed for
 * loading.
 */
package io.github.renbetra.core.model.api.thumb;

import io.github.renbetra.core.model.api.contentHolder.ContentItemFormat;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

@Embeddable
@Access(AccessType.PROPERTY)
public class ThumbInfo
{
	/**
	 * Nullable, lazily fetched LOB; a provider that honours lazy basics may defer reading the
	 * bytes until getThumb is called.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(nullable = true)
	private byte[] thumb;

	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(nullable = true)
	private byte[] mainIllustration;

	/**
	 * Only merge cascades, so merging an owner also merges a detached ContentItemFormat set here,
	 * while persist and remove leave the format untouched.
	 */
	@Basic(fetch = FetchType.LAZY)
	@ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.MERGE })
	@JoinColumn(name = "thumb_format", nullable = true)
	private ContentItemFormat thumbFormat;

	/**
	 * @return the thumb
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(nullable = true)
	public byte[] getThumb()
	{
		return thumb;
	}

	/**
	 * @param thumb
	 *           the thumb to set
	 */
	public void setThumb(byte[] thumb)
	{
		this.thumb = thumb;
	}

	/**
	 * @return the mainIllustration
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(nullable = true)
	public byte[] getMainIllustration()
	{
		return mainIllustration;
	}

	/**
	 * @param mainIllustration
	 *           the mainIllustration to set
	 */
	public void setMainIllustration(byte[] mainIllustration)
	{
		this.mainIllustration = mainIllustration;
	}

	/**
	 * @return the thumbFormat
	 */
	@Basic(fetch = FetchType.LAZY)
	@ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.MERGE })
	@JoinColumn(name = "thumb_format", nullable = true)
	public ContentItemFormat getThumbFormat()
	{
		return thumbFormat;
	}

	/**
	 * @param thumbFormat
	 *           the thumbFormat to set
	 */
	public void setThumbFormat(ContentItemFormat thumbFormat)
	{
		this.thumbFormat = thumbFormat;
	}
}
