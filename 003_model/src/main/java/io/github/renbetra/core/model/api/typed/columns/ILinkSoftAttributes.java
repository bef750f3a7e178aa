/*
 * Empty serializable base type that LinkSoftAttributes extends, holding no fields of its own.
 */
package io.github.renbetra.core.model.api.typed.columns;

import java.io.Serializable;

public abstract class ILinkSoftAttributes implements Serializable {

}
