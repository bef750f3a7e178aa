/*
 * Effectivity subtype that only overrides getDomainClass to report its own class.
 */
package io.github.renbetra.core.model.link;

import javax.persistence.Transient;

public class AlwaysActiveEffectivity extends Effectivity {

    /** UID */
    private static final long serialVersionUID = 1426620123634362005L;

    /**
     * Kept out of the mapping because the value is computed, not stored.
     */
    @Transient
    @Override
    public Class<?> getDomainClass() {
        return AlwaysActiveEffectivity.class;
    }

}
