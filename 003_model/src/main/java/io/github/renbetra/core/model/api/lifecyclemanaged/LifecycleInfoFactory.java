package io.github.renbetra.core.model.api.lifecyclemanaged;

/**
 *
 * Factory to create a lifecycle info.
 *
 */
public class LifecycleInfoFactory {

  private LifecycleInfoFactory() {}

  /**
   * Create a lifecycle info object from a lifecycle.
   */
  public static LifecycleInfo createLifecycleInfo(Lifecycle lifecycle) {
    // A new info starts at the lifecycle's initial state. A null lifecycle throws
    // NullPointerException.
    LifecycleInfo lifecycleInfo = new LifecycleInfo();
    lifecycleInfo.setLifecycle(lifecycle);
    lifecycleInfo.setCurrentState(lifecycle.getInitialState());
    return lifecycleInfo;
  }
}
