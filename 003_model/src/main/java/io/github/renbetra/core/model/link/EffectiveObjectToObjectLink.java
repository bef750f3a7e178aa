package io.github.renbetra.core.model.link;

import java.util.ArrayList;
import java.util.List;

public abstract class EffectiveObjectToObjectLink<A, B> extends ObjectToObjectLink<A, B> {

    /**
     * UID
     */
    private static final long serialVersionUID = -8158403466295743367L;

    /** FIELDS */
    public static final String EFFECTIVITIES_PATH = "effectivities";

    protected List<Effectivity> effectivities;

    /**
     * Adds the given effectivity to this link, creating the list if needed,
     * and makes this link its holder.
     *
     * @param effectivity the effectivity to add
     * @return the result of adding it to the list
     */
    public boolean addEffectivity(Effectivity effectivity) {
        // The list is created lazily, so a new link has none until the first add.
        if (getEffectivities() == null) {
            setEffectivities(new ArrayList<Effectivity>());
        }

        // A null effectivity throws here, after the empty list may already exist. The holder is
        // set before adding, so the effectivity points back to this link.
        effectivity.setHolder(this);

        return getEffectivities().add(effectivity);
    }

    /**
     * @return the effectivities
     */
    public List<Effectivity> getEffectivities() {
        return effectivities;
    }

    /**
     * @param effectivities the effectivities to set
     */
    public void setEffectivities(List<Effectivity> effectivities) {
        this.effectivities = effectivities;
    }
}
