/*
 * Abstract persistent content item with name, checksum, size, download count, rating, format and
 * location, all mapped on getters. populateFrom copies them from another item, copying the
 * location's data into this item's own location instead of sharing the source's location object.
 */
package io.github.renbetra.core.model.api.contentHolder;

import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Transient;

@Entity
@Access(AccessType.PROPERTY)
@Inheritance(strategy=InheritanceType.TABLE_PER_CLASS)
public abstract class ContentItem extends BusinessObject
{
	/**
	 * Name of content item
	 */
	protected String name;

	/**
	 * Md5sum of item if defined
	 */
	protected String md5Sum;

	/**
	 * Size in bytes
	 */
	protected Long contentSize = 0L;

	/**
	 * Downloading occurences if any
	 */
	protected Long downloadedCount = 0L;

	/**
	 * Rating, use for like, dislike type of information
	 */
	protected int rating = 0;

	/**
	 * Format of the content item
	 */
	protected ContentItemFormat format;

	/**
	 * Where to find this content item
	 */
	protected ContentLocation location;

	/**
	 * Populates this content item from another one.
	 *
	 * @param pc
	 */
	public void populateFrom(ContentItem pc) {
		// Plain values and the format reference are copied as they are; a null source throws
		// NullPointerException here.
		setName(pc.getName());
		setMd5Sum(pc.getMd5Sum());
		setContentSize(pc.getContentSize());
		setDownloadedCount(pc.getDownloadedCount());
		setRating(pc.getRating());
		setFormat(pc.getFormat());

		// A source with no location leaves this item's location untouched, even if it is set.
		if(pc.getLocation() != null) {
			// Reuses an existing location so its id is kept, creating one only when this item has
			// none.
			if(location == null) {
				location = new ContentLocation();
			}

			location.populateFrom(pc.getLocation());
			// Sets the location's back-reference, and setContentItem in turn calls
			// setLocation(this) on this item, so both sides point at each other.
			location.setContentItem(this);
		}
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ContentItem.class;
	}

	@Column(name = "content_size", nullable = false)
	public Long getContentSize() {
		return contentSize;
	}

	public void setContentSize(Long contentSize) {
		this.contentSize = contentSize;
	}

	@Column(name = "md5")
	public String getMd5Sum() {
		return md5Sum;
	}

	public void setMd5Sum(String md5Sum) {
		this.md5Sum = md5Sum;
	}

	@Column(name = "download_count")
	public Long getDownloadedCount() {
		return downloadedCount;
	}

	public void setDownloadedCount(Long downloadedCount) {
		this.downloadedCount = downloadedCount;
	}

	@Column(name = "rating")
	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	public int hashCode() {
		// Hash depends only on _id: an item without one hashes to 31, one whose _id hashes to 5
		// gives 31 + 5 = 36, so it changes once an id is assigned.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_id == null) ? 0 : _id.hashCode());
		return result;
	}

	@ManyToOne(fetch=FetchType.LAZY, optional=true, cascade={CascadeType.MERGE, CascadeType.REFRESH})
	@JoinColumn(name="format_id")
	public ContentItemFormat getFormat() {
		return format;
	}

	public void setFormat(ContentItemFormat format) {
		this.format = format;
	}

	/**
	 * The location side owns the foreign key through its contentItem property, and every operation
	 * cascades to it; loaded eagerly here.
	 */
	@OneToOne(mappedBy = "contentItem", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	public ContentLocation getLocation() {
		return location;
	}

	public void setLocation(ContentLocation location) {
		this.location = location;
	}

	@Column(name = "name", nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
