package io.github.renbetra.core.model.rule;

/**
 * Phase of business rule execution
 *  Either after commit or after rollback
 * 
 */
public enum TransactionPhase {
    /**
     * Triggered after commit
     */
    AFTER_COMMIT,

    /**
     * Triggered after rollback
     */
    AFTER_ROLLBACK;


    /**
     * Lookup ignores case. Null, or any name other than the two constants, yields null, so callers
     * must handle null.
     */
    public static TransactionPhase from(String value) {
        if(value == null) {
            return null;
        }

        if(value.equalsIgnoreCase(AFTER_COMMIT.toString().toUpperCase())) {
            return AFTER_COMMIT;
        }
        else if(value.equalsIgnoreCase(AFTER_ROLLBACK.toString().toUpperCase())) {
            return AFTER_ROLLBACK;
        }
        return null;
    }
}
