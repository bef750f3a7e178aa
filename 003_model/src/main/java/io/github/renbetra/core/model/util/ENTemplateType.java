/*
 * Distinguishes mail templates from notification templates.
 */
package io.github.renbetra.core.model.util;

public enum ENTemplateType {

    MAIL_TEMPLATE, NOTIFICATION_TEMPLATE;
}
