/*
 * A serializable class that holds no state of its own.
 */
package io.github.renbetra.core.model.stub;

import java.io.Serializable;

public class StubBeanWrapper implements Serializable
{
  private static final long serialVersionUID = 2016780457004484244L;
}
