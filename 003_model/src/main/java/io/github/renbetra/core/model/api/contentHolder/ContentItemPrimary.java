/*
 * Primary content item stored in the VLCONTENTITEM table, owning a list of attachments that
 * cascade with it and are deleted when dropped from the list. It re-declares the base getters with
 * their mappings, the location being lazy here. populateFrom extends the base copy by deep-copying
 * each source attachment into a new one linked to this item.
 */
package io.github.renbetra.core.model.api.contentHolder;

import java.util.ArrayList;
import java.util.List;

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
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="VLCONTENTITEM")
@Access(AccessType.PROPERTY)
@Inheritance(strategy=InheritanceType.TABLE_PER_CLASS)
public class ContentItemPrimary extends ContentItem
{
	private static final long serialVersionUID = -3634994920683583919L;

	/**
	 * Starts empty; setAttachments may replace it with null, which getAttachments then swaps for a
	 * new empty list.
	 */
	protected List<ContentItemAttachment> attachments = new ArrayList<>();

	@Override
	public void populateFrom(ContentItem pc) {
		super.populateFrom(pc);
		if (pc instanceof ContentItemPrimary) {
			ContentItemPrimary primary = (ContentItemPrimary) pc;
			// New copies are appended to any attachments already present and nothing is cleared,
			// so populating twice from a source with 2 attachments leaves 4.
			if (primary.getAttachments() != null && primary.getAttachments().size() > 0) {
				for (ContentItemAttachment it : primary.getAttachments()) {
					// Each copy is a fresh entity, so the source's attachments stay with the
					// source.
					ContentItemAttachment at = new ContentItemAttachment();
					at.populateFrom(it);
					getAttachments().add(at);
					// Sets the owning side; without it the non-null primary_content_oid column
					// would have no value to write.
					at.setPrimaryContent(this);
				}
			}
		}
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ContentItemPrimary.class;
	}

	@Override
	@Column(name = "content_size", nullable = false)
	public Long getContentSize() {
		return contentSize;
	}

	@Override
	public void setContentSize(Long contentSize) {
		this.contentSize = contentSize;
	}

	@Override
	@Column(name = "md5")
	public String getMd5Sum() {
		return md5Sum;
	}

	@Override
	public void setMd5Sum(String md5Sum) {
		this.md5Sum = md5Sum;
	}

	@Override
	@Column(name = "download_count")
	public Long getDownloadedCount() {
		return downloadedCount;
	}

	@Override
	public void setDownloadedCount(Long downloadedCount) {
		this.downloadedCount = downloadedCount;
	}

	@Override
	@Column(name = "rating")
	public int getRating() {
		return rating;
	}

	@Override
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
	@ManyToOne(fetch=FetchType.LAZY, optional=true, cascade={CascadeType.MERGE, CascadeType.REFRESH})
	@JoinColumn(name="format_id")
	public ContentItemFormat getFormat() {
		return format;
	}

	@Override
	public void setFormat(ContentItemFormat format) {
		this.format = format;
	}

	@Override
	@OneToOne(mappedBy = "contentItem", fetch = FetchType.LAZY, cascade = CascadeType.ALL)
	public ContentLocation getLocation() {
		return location;
	}

	@Override
	public void setLocation(ContentLocation location) {
		this.location = location;
	}

	@Override
	@Column(name = "name", nullable = false)
	public String getName() {
		return name;
	}

	/**
	 * Adds an attachment and links it back to this primary content.
	 *
	 * @param contentItem
	 */
	public void addAttachment (ContentItemAttachment contentItem) {
		// Adds to the list and sets the attachment's primaryContent, keeping both sides
		// consistent, since the database link is written from the attachment side.
		getAttachments().add (contentItem);
		contentItem.setPrimaryContent (this);
	}

	@OneToMany(cascade=CascadeType.ALL, fetch=FetchType.LAZY, orphanRemoval=true, mappedBy = "primaryContent")
	public List<ContentItemAttachment> getAttachments() {
		if (attachments == null) {
			attachments = new ArrayList<>();
		}
		return attachments;
	}

	public void setAttachments(List<ContentItemAttachment> attachments) {
		this.attachments = attachments;
	}
}
