/*
 * JPA entity in table VLPART_HISTORY that holds one ElementMaster as its target. Its id comes from
 * ObjectHistory, and getDomainClass is transient so it has no column.
 */
package io.github.renbetra.core.model.history;

import io.github.renbetra.core.model.part.ElementMaster;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLPART_HISTORY")
@Cacheable(true)
@Access(AccessType.PROPERTY)
public class PartHistory extends ObjectHistory {

    private ElementMaster target;

    public ElementMaster getTarget() {
	return target;
    }

    public void setTarget(ElementMaster target) {
	this.target = target;
    }

    @Transient
    @Override
    public Class getDomainClass() {
	return PartHistory.class;
    }
}
