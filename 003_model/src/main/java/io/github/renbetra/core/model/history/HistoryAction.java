/*
 * Kinds of recorded access. History entities store them by constant name.
 */
package io.github.renbetra.core.model.history;

public enum HistoryAction {

    VIEW, UPDATE, SEARCH;
}
