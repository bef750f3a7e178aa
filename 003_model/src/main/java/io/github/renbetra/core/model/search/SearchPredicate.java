/*
 * Static factories for Querydsl predicates over QSearch. Each factory restricts results to
 * searches whose owner equals the given account, and some also narrow by oid, a true bookmarked
 * flag or groupName. ownedByWithId binds a new variable named entity rather than the shared search
 * root.
 */
package io.github.renbetra.core.model.search;

import com.mysema.query.types.Predicate;

import io.github.renbetra.core.model.people.account.UserAccount;

/**
 * QueryDSL utilities for the Search entity
 * 
 */
public class SearchPredicate {

    public static Predicate ownedBy(UserAccount account) {
        QSearch s = QSearch.search;
        return s.owner.eq(account);
    }

    public static Predicate ownedByWithId(UserAccount account, Long id) {
        // Builds a path on variable entity, so this predicate refers to that alias while the other
        // factories use QSearch.search.
        QSearch s = new QSearch("entity");
        return s.owner.eq(account).and(s.oid.eq(id));
    }

    public static Predicate favorites(UserAccount account) {
        QSearch s = QSearch.search;
        return s.owner.eq(account).and(s.bookmarked.eq(true));
    }

    public static Predicate ofGroup(UserAccount account, String groupName) {
        QSearch s = QSearch.search;
        return s.owner.eq(account).and(s.groupName.eq(groupName));
    }
}
