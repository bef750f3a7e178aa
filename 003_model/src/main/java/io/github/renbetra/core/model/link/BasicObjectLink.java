/*
 * Abstract, field-accessed base for generic object links that adds nothing to ObjectToObjectLink
 * itself.
 */
package io.github.renbetra.core.model.link;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;

/**
 * With table-per-class inheritance, each concrete subclass gets its own table holding every
 * inherited column.
 */
@SuppressWarnings("rawtypes")
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Access(AccessType.FIELD)
public abstract class BasicObjectLink<A, B> extends ObjectToObjectLink<A, B> {

}
