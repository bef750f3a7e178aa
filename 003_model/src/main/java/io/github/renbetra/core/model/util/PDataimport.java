package io.github.renbetra.core.model.util;

import com.mysema.query.types.expr.BooleanExpression;

/**
 * Util class for predicates on Dataimport class.
 *
 */
public class PDataimport {

    /**
     * Find a dataimport with given name.
     *
     * @param name
     *            the name of the dataimport
     * @return the predicate
     */
    public static BooleanExpression withName(final String name) {
        final QDataImport dataImport = QDataImport.dataImport;
        // Matches ignoring case, so "Import" and "import" both match.
        return dataImport.name.equalsIgnoreCase(name);
    }

    /**
     * Find dataimport objects owned by the given user.
     *
     * @param userLogin
     *            the login of the user
     * @return the predicate
     */
    public static BooleanExpression ownedBy(final String userLogin) {
        final QDataImport dataImport = QDataImport.dataImport;
        // Goes through the owner association, and the login comparison is exact, so case matters
        // here, unlike withName.
        return dataImport.owner.login.eq(userLogin);
    }
}
