/*
 * Minimal concrete Persistable whose domain class is always FakeBatch itself.
 */
package io.github.renbetra.core.model.persistable;

public class FakeBatch extends Persistable {
  
  @Override
  public Class getDomainClass() {
    return FakeBatch.class;
  }
}
