package io.github.renbetra.core.model.util;

import com.mysema.query.types.Predicate;
import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.api.version.QRevisionControlled;

/**
 * Predicates on Revision controlled.
 *
 */
public class PRevisionControlled {

    /**
     * The latest iteration of the latest version will be returned. Exclude or not the working
     * copy depending on excludeWC value.
     *
     * @param excludeWC
     *            exclude the working copy
     * @return the predicate
     */
    public Predicate latestVersion(boolean excludeWC) {
        // Each call builds a new path named "entity". The query's root must use that same variable
        // for the predicate to apply.
        QRevisionControlled entity = new QRevisionControlled("entity");
        BooleanExpression expression = entity.iterationInfo.isLatestIteration.eq(true)
                .and(entity.versionInfo.isLatestVersion.eq(true));
        // When excludeWC is false, a working copy flagged as latest can also match.
        if (excludeWC) {
            expression = expression.and(entity.workInfo.isWorkingCopy.eq(false));
        }

        return expression;
    }

    /**
     * The latest iteration of the latest version will be returned, the working copy excluded.
     *
     * @return the predicate
     */
    public Predicate latestVersion() {
        QRevisionControlled entity = new QRevisionControlled("entity");
        // Same as latestVersion(true).
        return entity.iterationInfo.isLatestIteration.eq(true)
                .and(entity.versionInfo.isLatestVersion.eq(true)).and(entity.workInfo.isWorkingCopy.eq(false));
    }

    /**
     * The latest iteration of the latest version with the given version id will be returned, the
     * working copy excluded.
     *
     * @param version
     *            the version id, compared ignoring case
     * @return the predicate
     */
    public Predicate latestIteration(String version) {
        QRevisionControlled entity = new QRevisionControlled("entity");
        // All four conditions must hold, so a version id that is not the latest version matches
        // nothing.
        return entity.iterationInfo.isLatestIteration.eq(true)
                .and(entity.versionInfo.isLatestVersion.eq(true))
                .and(entity.versionInfo.versionId.equalsIgnoreCase(version))
                .and(entity.workInfo.isWorkingCopy.eq(false));
    }
}
