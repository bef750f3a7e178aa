/*
 * Search criteria for lock state, locking and promoting user, status and a promotion date window.
 * Externalizable serialization writes the locked flag, then three strings with null turned into
 * empty, then promotedAfterDate before promotedBeforeDate as objects. readExternal reads in the
 * identical order, so reordering either method would swap values between fields. Both dates
 * default to the moment the instance is built. During deserialization, the no-argument
 * construction happens first and the read values then overwrite those defaults.
 */
package io.github.renbetra.core.model.search;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.time.LocalDateTime;

/**
 * Revision controlled information for searching
 * 
 * 
 */
public class RevisionControlledSearch implements Externalizable {

    private static final long serialVersionUID = 6241167630288406571L;

    /**
     * Strings start empty and the lock flag false, matching what a fresh round trip yields for
     * unset values.
     */
    private boolean  locked = false;
    private String   lockedBy = "";
    private String   promotedBy = "";
    private String   status = "";
    /**
     * Initialized from the clock at construction, so an untouched form uses its creation instant
     * for both dates; the two values may differ by the time between evaluations.
     */
    private LocalDateTime promotedBeforeDate = LocalDateTime.now();
    private LocalDateTime promotedAfterDate = LocalDateTime.now();

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public void setLockedBy(String lockedBy) {
        this.lockedBy = lockedBy;
    }

    public String getPromotedBy() {
        return promotedBy;
    }

    public void setPromotedBy(String promotedBy) {
        this.promotedBy = promotedBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LocalDateTime getPromotedBeforeDate() {
        return promotedBeforeDate;
    }

    public LocalDateTime getPromotedAfterDate() {
        return promotedAfterDate;
    }

    @Override
    public String toString() {
        return "RevisionControlledSearch [locked=" + locked + ", lockedBy=" + lockedBy + ", promotedBy=" + promotedBy
                + ", status=" + status + ", promotedBeforeDate=" + promotedBeforeDate + ", promotedAfterDate="
                + promotedAfterDate + "]";
    }

    public void setPromotedBeforeDate(LocalDateTime promotedBeforeDate) {
        this.promotedBeforeDate = promotedBeforeDate;
    }

    public void setPromotedAfterDate(LocalDateTime promotedAfterDate) {
        this.promotedAfterDate = promotedAfterDate;
    }

    /**
     * writeUTF rejects null, hence the empty-string fallback; the dates go through writeObject,
     * which accepts null, so a null date is read back as null.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeBoolean(this.isLocked());
        out.writeUTF(this.getLockedBy() != null ? this.getLockedBy() : "");
        out.writeUTF(this.getPromotedBy() != null ? this.getPromotedBy() : "");
        out.writeUTF(this.getStatus() != null ? this.getStatus() : "");
        out.writeObject(this.getPromotedAfterDate());
        out.writeObject(this.getPromotedBeforeDate());
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.setLocked(in.readBoolean());
        this.setLockedBy(in.readUTF());
        this.setPromotedBy(in.readUTF());
        this.setStatus(in.readUTF());
        // After date is read first because writeExternal writes it first; this order must mirror
        // the write.
        this.setPromotedAfterDate((LocalDateTime) in.readObject());
        this.setPromotedBeforeDate((LocalDateTime) in.readObject());
    }
}
