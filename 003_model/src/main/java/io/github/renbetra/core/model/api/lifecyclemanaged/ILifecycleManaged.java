/*
 * Gives an entity its lifecycle info and reads the current state through it, rethrowing a missing
 * info as a NullPointerException with a clearer message.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

public interface ILifecycleManaged {
  String LIFECYCLE_INFO_ATTRIBUTE_NAME = "lifecycleInfo";

  LifecycleInfo getLifecycleInfo();

  void setLifecycleInfo(LifecycleInfo lifecycleInfo);

  default String getState() {
    try {
      return getLifecycleInfo().getCurrentState();
    } catch (NullPointerException e) {
      throw new NullPointerException("Entity must be loaded or fetched before accessing it");
    }
  }
}
