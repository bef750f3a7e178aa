/*
 * Matches list values by name and by the locale's language code, both ignoring case, so
 * Locale.CANADA_FRENCH matches stored "fr".
 */
package io.github.renbetra.core.model.util;

import com.mysema.query.types.Predicate;

import java.util.Locale;

public class PListValues {

    public static Predicate withNameInLocale(String name, Locale locale) {
        QListValues listValues = QListValues.listValues;
        return listValues.name.equalsIgnoreCase(name).and(listValues.locale.equalsIgnoreCase(locale.getLanguage()));
    }

}
