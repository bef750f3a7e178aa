/*
 * Abstract JPA mapped superclass that adds nothing to Persistable except its own serialization id.
 */
package io.github.renbetra.core.model.persistable;

import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class BusinessLink extends Persistable
{
    private static final long serialVersionUID = 6033963325115930548L;
}
