/*
 * Data transfer object holding search criteria. It contains name, identification and
 * typeLogicalPath strings, the latestVersion and workingCopy flags, context, status and a
 * free-form attributes map. It also carries nested PersistenceInfoSearch and
 * RevisionControlledSearch criteria. writeExternal and readExternal carry only the three strings
 * and the two nested objects, which serialize themselves through their own Externalizable methods.
 * The flags, context, status and attributes are not written, so after a round trip they hold the
 * constructor defaults: true, true, null, null and an empty map.
 */
package io.github.renbetra.core.model.search;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

/**
 * Search form as data transfer object Cannot contain model objects
 * 
 *
 */
public class SearchForm implements Externalizable {

    private static final long serialVersionUID = 8845479710744605613L;

    /**
     * Strings default to null, but a round trip turns them into empty strings; for example, name
     * set to null is written as an empty string and read back as an empty string.
     */
    private String name                 = null;
    private String identification       = null;
    private String typeLogicalPath          = null;
    /**
     * Both flags start true; since they are not serialized, a deserialized form always has them
     * true.
     */
    private boolean latestVersion       = true;
    private boolean workingCopy         = true;
    private String context              = null;
    private String status               = null;

    /**
     * getAttributes returns this same map instance, so changes made by the caller show up in the
     * form directly.
     */
    private Map<String, Object> attributes = new HashMap<String, Object>();

    /**
     * Nested criteria are created eagerly, so their getters return non-null objects unless a
     * setter replaces them with null.
     */
    private PersistenceInfoSearch persistenceInfoSearch = new PersistenceInfoSearch();
    private RevisionControlledSearch revisionControlledSearch = new RevisionControlledSearch();

    public String getName() {return name;}
    public void setName(String name) {this.name = name;}

    public String getTypeLogicalPath() {return typeLogicalPath;}
    public void setTypeLogicalPath(String typeLogicalPath) {this.typeLogicalPath = typeLogicalPath;}

    public String getIdentification() {return identification;}
    public void setIdentification(String identification) {this.identification = identification;}

    public PersistenceInfoSearch getPersistenceInfoSearch() {return persistenceInfoSearch;}
    public RevisionControlledSearch getRevisionControlledSearch() {return revisionControlledSearch;}
    public void setPersistenceInfoSearch(PersistenceInfoSearch persistenceInfoSearch) {this.persistenceInfoSearch = persistenceInfoSearch;}
    public void setRevisionControlledSearch(RevisionControlledSearch revisionControlledSearch) {this.revisionControlledSearch = revisionControlledSearch;}

    /**
     * Null strings become empty because writeUTF rejects null; the nested objects go through
     * writeObject, so a null nested object is written and later read back as null.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeUTF(getName() != null           ? getName() : "");
        out.writeUTF(getIdentification() != null ? getIdentification() : "");
        out.writeUTF(getTypeLogicalPath() != null    ? getTypeLogicalPath() : "");
        out.writeObject(getPersistenceInfoSearch());
        out.writeObject(getRevisionControlledSearch());
    }

    /**
     * Reads must follow the exact order used in writeExternal; context, status, the flags and
     * attributes are not read here and keep their defaults.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        this.setName(in.readUTF());
        this.setIdentification(in.readUTF());
        this.setTypeLogicalPath(in.readUTF());
        this.setPersistenceInfoSearch((PersistenceInfoSearch) in.readObject());
        this.setRevisionControlledSearch((RevisionControlledSearch) in.readObject());
    }

    public String getContext() {return context;}
    public void setContext(String context) {this.context = context;}

    public String getStatus() {return status;}
    public void setStatus(String status) {this.status = status;}

    public boolean isLatestVersion() {return latestVersion;}
    public void setLatestVersion(boolean latestVersion) {this.latestVersion = latestVersion;}

    public boolean isWorkingCopy() {return workingCopy;}
    public void setWorkingCopy(boolean workingCopy) {this.workingCopy = workingCopy;}

    public Map<String, Object> getAttributes() {return attributes;}
    public void setAttributes(Map<String, Object> attributes) {this.attributes = attributes;}

    @Override
    public String toString() {
        return "SearchForm [name=" + name + ", identification=" + identification + ", typeLogicalPath=" + typeLogicalPath + ", latestVersion="
                        + latestVersion + ", workingCopy=" + workingCopy + ", context=" + context + ", status=" + status + ", attributes=" + attributes
                        + ", persistenceInfoSearch=" + persistenceInfoSearch + ", revisionControlledSearch=" + revisionControlledSearch + "]";
    }
}
