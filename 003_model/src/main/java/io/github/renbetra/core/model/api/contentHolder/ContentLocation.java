/*
 * Persistent record of where a content item's data lives: an inline byte array, a vault location,
 * an external location and a required type, plus a one-to-one link to the owning item. equals and
 * hashCode rest on _id alone.
 */
package io.github.renbetra.core.model.api.contentHolder;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name="VLCONTENTLOCATION")
@Access(AccessType.PROPERTY)
public class ContentLocation extends Persistable
{
	private static final long serialVersionUID = 632230885049846512L;

	private String vaultLocation;

	private String externalLocation;

	private byte[] content;

	/**
	 * Content item containing this location.
	 */
	private ContentItem contentItem;

	/**
	 * Type of the content holder
	 */
	private ContentLocationType type;

	/**
	 * Stored by name in a 20-character column; the longest constant, FILE_NETWORK_URL, has 16
	 * characters, so any new constant must stay within 20.
	 */
	public enum ContentLocationType {
		PHYSICAL_FILE,
		BLOB,
		HTTP_URL,
		FILE_NETWORK_URL,
		NONE,
		CLASSPATH
	}

	/**
	 * Copies content, locations and type from another location.
	 *
	 * @param location
	 */
	public void populateFrom(ContentLocation location) {
		// The byte array reference is shared with the source rather than copied, and the source's
		// item link and id are not taken over.
		setContent(location.getContent());
		setVaultLocation(location.getVaultLocation());
		setType(location.getType());
		setExternalLocation(location.getExternalLocation());
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ContentLocation.class;
	}

	/**
	 * Location of the content in the vault.
	 *
	 * @return
	 */
	public String getVaultLocation() {
		return vaultLocation;
	}

	public void setVaultLocation(String vaultLocation) {
		this.vaultLocation = vaultLocation;
	}

	/**
	 * C:/pictures/blablapic.png
	 *
	 * @return
	 */
	public String getExternalLocation() {
		return externalLocation;
	}

	public void setExternalLocation(String externalLocation) {
		this.externalLocation = externalLocation;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Depends only on _id, matching equals: two unsaved locations both hash to 31.
		result = prime * result + ((_id == null) ? 0 : _id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals a base instance.
		if (getClass() != obj.getClass())
			return false;
		ContentLocation other = (ContentLocation) obj;
		// Two locations without ids count as equal even when they are different objects.
		if (_id == null) {
			if (other._id != null)
				return false;
		} else if (!_id.equals(other._id))
			return false;
		return true;
	}

	/**
	 * Owning side of the one-to-one: the item_oid column lives in this table, and ContentItem maps
	 * the relation back through contentItem.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "item_oid")
	public ContentItem getContentItem() {
		return contentItem;
	}

	public void setContentItem(ContentItem contentItem) {
		this.contentItem = contentItem;
		// Keeps both sides of the one-to-one in step; a row without an item loads with none.
		if (contentItem != null) {
			contentItem.setLocation(this);
		}
	}

	/**
	 * Required large object column, loaded lazily where the provider supports it, with the int
	 * maximum as its length.
	 */
	@Lob
	@Basic(fetch = FetchType.LAZY)
	@Column(nullable = false, length = Integer.MAX_VALUE)
	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	@Enumerated(EnumType.STRING)
	@Column(nullable = false, length = 20, name = "type")
	public ContentLocationType getType() {
		return type;
	}

	public void setType(ContentLocationType type) {
		this.type = type;
	}
}
