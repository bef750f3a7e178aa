/*
 * A JPA entity stored in table VLDATAIMPORT that describes one data import: a unique name, a
 * required job name, optional folder, file and mapping-file paths, a required owning user account,
 * and embedded container information. Access is by property, so all mapping annotations sit on the
 * getters and the plain fields carry none. writeExternal and readExternal let the object be
 * serialized by hand. Each writes or reads the state inherited from Persistable first, then its
 * own values in one fixed order, so the two methods must keep the same sequence.
 */
package io.github.renbetra.core.model.util;

import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.Persistable;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLDATAIMPORT")
@Access(value = AccessType.PROPERTY)
public class DataImport extends Persistable implements IContained {

    private static final long serialVersionUID = 1683748518569389034L;

    private ContainerInfo containerInfo;

    private String _name;

    private String _folderPath;

    private String _filePath;

    private String _mappingFilePath;

    private String _jobName;

    private UserAccount owner;

    /**
     * The identifier is stored by Persistable; the AUTO strategy lets the JPA provider choose how
     * new ids are generated.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getOid() {
        return super._getOid();
    }

    /**
     * Must be present, at most 100 characters, and unique across the table.
     */
    @Column(name = "name", nullable = false, length = 100, unique = true)
    public String getName() {
        return _name;
    }

    public void setName(final String name) {
        this._name = name;
    }

    @Column(name = "folder_path", nullable = true, length = 255)
    public String getFolderPath() {
        return this._folderPath;
    }

    public void setFolderPath(final String folderPath) {
        this._folderPath = folderPath;
    }

    @Column(name = "file_path", nullable = true, length = 255)
    public String getFilePath() {
        return this._filePath;
    }

    public void setFilePath(final String filePath) {
        this._filePath = filePath;
    }

    @Column(name = "mapping_file_path", nullable = true, length = 255)
    public String getMappingFilePath() {
        return this._mappingFilePath;
    }

    public void setMappingFilePath(final String mappingFilePath) {
        this._mappingFilePath = mappingFilePath;
    }

    /**
     * Required and at most 100 characters, unlike the three path columns, which may be null.
     */
    @Column(name = "job_name", nullable = false, length = 100)
    public String getJobName() {
        return this._jobName;
    }

    public void setJobName(final String jobName) {
        this._jobName = jobName;
    }

    /**
     * Loaded lazily on first access; the owner_oid column must not be null, so an import always
     * needs an owner before it is persisted.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "owner_oid", nullable = false)
    public UserAccount getOwner() {
        return owner;
    }

    public void setOwner(UserAccount owner) {
        this.owner = owner;
    }

    /**
     * Marked transient so the provider does not try to map the domain class as a column.
     */
    @Override
    @Transient
    public Class<?> getDomainClass() {
        return DataImport.class;
    }

    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        super.writeExternal(out);

        // writeUTF throws on null, so null strings are written as "". A round trip therefore turns
        // a null path into "" rather than null.
        out.writeUTF(getFilePath() == null ? "" : getFilePath());
        out.writeUTF(getFolderPath() == null ? "" : getFolderPath());
        out.writeUTF(getJobName() == null ? "" : getJobName());
        out.writeUTF(getMappingFilePath() == null ? "" : getMappingFilePath());
        out.writeUTF(getName() == null ? "" : getName());
        // Owner and container info go through writeObject, so they may be null, and their classes
        // must be serializable.
        out.writeObject(getOwner());
        out.writeObject(containerInfo);
    }

    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);

        // Must read in exactly the order writeExternal writes: file path, folder path, job name,
        // mapping path, name, owner, container info.
        setFilePath(in.readUTF());
        setFolderPath(in.readUTF());
        setJobName(in.readUTF());
        setMappingFilePath(in.readUTF());
        setName(in.readUTF());
        setOwner((UserAccount) in.readObject());
        setContainerInfo((ContainerInfo) in.readObject());
    }

    /**
     * Embedded, so the ContainerInfo columns live in this same table row.
     */
    @Override
    @Embedded
    public ContainerInfo getContainerInfo() {
        return containerInfo;
    }

    @Override
    public void setContainerInfo(ContainerInfo containerInfo) {
        this.containerInfo = containerInfo;
    }
}
