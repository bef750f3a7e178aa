/*
 * Persisted message addressed to one user account, with a status, a kind, a subject, a byte
 * content body, a content type defaulting to text/html and a broadcast flag. The JPA provider
 * reads and writes it through the annotated getters into table VLNOTIFICATION. writeExternal and
 * readExternal give a separate serialized form: they first delegate to Persistable, then handle
 * status, type, content, subject and the broadcast flag in a fixed order. New instances start as
 * NEW and not broadcast.
 */
package io.github.renbetra.core.model.subscription;

import io.github.renbetra.core.model.Boolean01Converter;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.Persistable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLNOTIFICATION")
@Access(AccessType.PROPERTY)
public class Notification extends Persistable
{
  private static final long serialVersionUID = -4359195955066080308L;
  /**
   * Stored by ordinal, so reordering the NotificationStatus constants changes what existing rows
   * mean.
   */
  private NotificationStatus status = NotificationStatus.NEW;
  private NotificationType type;
  
  private UserAccount owner;
  private byte[] content;
  private String subject;
  private boolean isBroadcoast = false;
  private String contentType = "text/html";

  /**
   * Owner and contentType are not part of this form. Status, type, content and subject must all be
   * non-null here, or name(), new String or writeUTF throws. Each string must encode to at most
   * 65535 bytes under writeUTF.
   */
  @Override
  public void writeExternal(ObjectOutput out) throws IOException
  {
    super.writeExternal(out);

    out.writeUTF(getStatus().name());
    out.writeUTF(getType().name());
    // Bytes are decoded with the platform default charset, and readExternal re-encodes them with
    // getBytes, so both sides need the same default charset for the body to survive unchanged.
    out.writeUTF(new String(getContent()));
    out.writeUTF(getSubject());
    out.writeBoolean(getIsBroadcoast());
  }

  /**
   * Reads fields in exactly the order writeExternal wrote them. Any change to one method must be
   * mirrored in the other.
   */
  @Override
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    super.readExternal(in);

    // valueOf throws IllegalArgumentException if the stream holds a constant name this enum no
    // longer has.
    setStatus(NotificationStatus.valueOf(in.readUTF()));
    setType(NotificationType.valueOf(in.readUTF()));
    setContent(in.readUTF().getBytes());
    setSubject(in.readUTF());
    setIsBroadcoast(in.readBoolean());
  }

  /**
   * @return the status
   */
  @Column(name = "status", nullable = false)
  @Enumerated(EnumType.ORDINAL)
  public NotificationStatus getStatus()
  {
    return status;
  }

  /**
   * @param status the status to set
   */
  public void setStatus(NotificationStatus status)
  {
    this.status = status;
  }

  /**
   * @return the owner
   */
  @JoinColumn(name = "owner_oid", nullable = false)
  @ManyToOne(cascade = 
  { CascadeType.MERGE, CascadeType.REFRESH }, 
  fetch = FetchType.LAZY, 
      optional = false)
  public UserAccount getOwner()
  {
    return owner;
  }

  /**
   * @param owner the owner to set
   */
  public void setOwner(UserAccount owner)
  {
    this.owner = owner;
  }

  /**
   * @return the content
   */
  @Lob
  @Column(name = "content", nullable = false)
  @Basic(fetch = FetchType.EAGER)
  public byte[] getContent()
  {
    return content;
  }

  /**
   * @param content the content to set
   */
  public void setContent(byte[] content)
  {
    this.content = content;
  }

  /**
   * The id lives in Persistable and is read through _getOid. The provider assigns it on first
   * persist.
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getOid()
  {
    return super._getOid();
  }

  @Override
  @Transient
  public Class<?> getDomainClass()
  {
    return Notification.class;
  }

  /**
   * Stored by ordinal like status. Because NotificationType codes equal their positions, the
   * column value matches status() as long as the order is kept.
   */
  @Column(name = "type", nullable = false)
  @Enumerated(EnumType.ORDINAL)
  public NotificationType getType()
  {
    return type;
  }

  public void setType(NotificationType type)
  {
    this.type = type;
  }

  @Column(name = "subject", nullable = false, length = 255)
  public String getSubject()
  {
    return subject;
  }

  public void setSubject(String subject)
  {
    this.subject = subject;
  }

  /**
   * The property name comes from the getter, so it is isBroadcoast. The value goes through
   * Boolean01Converter into a one-character nullable column.
   */
  @Column(name = "broadcoast", nullable = true, length = 1)
  @Convert(converter = Boolean01Converter.class)
  public boolean getIsBroadcoast()
  {
    return isBroadcoast;
  }

  public void setIsBroadcoast(boolean isBroadcoast)
  {
    this.isBroadcoast = isBroadcoast;
  }
  @Column(name = "contentType", nullable = false, length = 255)
  public String getContentType()
  {
    return contentType;
  }

  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

}
