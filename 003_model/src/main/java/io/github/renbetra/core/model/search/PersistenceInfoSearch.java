/*
 * Search criteria for creator, modifier and creation or modification date periods, each held as a
 * string that defaults to empty. Externalizable serialization writes the four strings in a fixed
 * order: createdBy, modifiedBy, creationDatePeriod, then modificationDatePeriod. readExternal
 * reads them back in that same order, so both methods must change together. A null field is
 * written as an empty string and therefore comes back as empty, not null.
 */
package io.github.renbetra.core.model.search;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Persistence information for searching
 * 
 *
 */
public class PersistenceInfoSearch implements Externalizable {

    private static final long serialVersionUID = 4303722406072175747L;

    /**
     * Defaults are empty strings, so an unfilled form already matches what a round trip through
     * writeExternal and readExternal produces.
     */
    private String creationDatePeriod = "";
    private String modificationDatePeriod = "";
    private String modifiedBy = "";
    private String createdBy = "";

    public String getModifiedBy() {return modifiedBy;}
    public String getCreatedBy() {return createdBy;}
    public void setModifiedBy(String modifiedBy) {this.modifiedBy = modifiedBy;}
    public void setCreatedBy(String createdBy) {this.createdBy = createdBy;}

    /**
     * writeUTF throws on null, hence the empty-string substitution; the write order must match
     * readExternal exactly.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeUTF(getCreatedBy() != null ? getCreatedBy() : "");
        out.writeUTF(getModifiedBy() != null ? getModifiedBy() : "");
        out.writeUTF(getCreationDatePeriod() != null ? getCreationDatePeriod() : "");
        out.writeUTF(getModificationDatePeriod() != null ? getModificationDatePeriod() : "");
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.setCreatedBy(in.readUTF());
        this.setModifiedBy(in.readUTF());
        this.setCreationDatePeriod(in.readUTF());
        this.setModificationDatePeriod(in.readUTF());
    }

    /**
     * Prints only the two user fields; the date period strings are left out.
     */
    @Override
    public String toString() {
        return "PersistenceInfoSearch [modifiedBy=" + modifiedBy + ", createdBy=" + createdBy + "]";
    }
    public String getCreationDatePeriod() {return creationDatePeriod;}
    public void setCreationDatePeriod(String creationDatePeriod) {this.creationDatePeriod = creationDatePeriod;}

    public String getModificationDatePeriod() {return modificationDatePeriod;}
    public void setModificationDatePeriod(String modificationDatePeriod) {this.modificationDatePeriod = modificationDatePeriod;}
}
