/*
 * JPA entity for a container that carries type info, lifecycle info, an owner key and an optional
 * parent container of the same class. With property access, the provider reads and writes the
 * state through the getters and setters, so the mapping annotations sit on the getters. The entity
 * is mapped to table VLCONTAINER_STD and may be held in the shared cache. Its externalization only
 * delegates to Container.
 */
package io.github.renbetra.core.model.api.composite;

import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Plain renbetra container entity, typed and lifecycle managed.
 *
 */
@Entity
@Cacheable(true)
@Access(AccessType.PROPERTY)
@Table(name = "VLCONTAINER_STD")
public class StandardContainer extends Container implements ITypeManaged, ILifecycleManaged {

    private static final long serialVersionUID = -9208766304803611351L;

    /**
     * Parent container.
     */
    private StandardContainer parent;

    /**
     * Type of the containers
     */
    private TypeInfo typeInfo;
    /**
     * Embedded lifecycle state, exposed through ILifecycleManaged.
     */
    private LifecycleInfo lifecycleInfo;
    /**
     * Embedded composite key that identifies the owner of the container.
     */
    private CompositeForeignKey owner;

    /**
     * No-argument constructor that JPA needs to create instances when loading rows.
     */
    public StandardContainer() {}

    @Override
    @Embedded
    public TypeInfo getTypeInfo() {
        return typeInfo;
    }

    /**
     * Marked transient so it is not mapped as a column; it always reports StandardContainer, even
     * for a subclass instance.
     */
    @Override
    @Transient
    public Class<?> getDomainClass() {
        return StandardContainer.class;
    }

    @Override
    public void setTypeInfo(TypeInfo pTypeInfo) {
        typeInfo = pTypeInfo;
    }

    @Override
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
        super.readExternal(input);
    }

    @Override
    public void writeExternal(ObjectOutput output) throws IOException {
        super.writeExternal(output);
    }

    /**
     * @return the owner
     */
    @Embedded
    public CompositeForeignKey getOwner() {
        return owner;
    }

    /**
     * @param owner
     *            the owner to set
     */
    public void setOwner(CompositeForeignKey owner) {
        this.owner = owner;
    }

    /**
     * Loaded lazily; the nullable parent_oid column lets a container have no parent, which is the
     * case for top-level containers.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_oid", nullable = true)
    public StandardContainer getParent() {
        return parent;
    }

    public void setParent(final StandardContainer parent) {
        this.parent = parent;
    }

    @Override
    @Embedded
    public LifecycleInfo getLifecycleInfo() {
        return lifecycleInfo;
    }

    @Override
    public void setLifecycleInfo(LifecycleInfo pLifecycleInfo) {
        lifecycleInfo = pLifecycleInfo;
    }

}
