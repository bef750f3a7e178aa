/*
 * Embeddable pairing of a lifecycle reference with the current state name, stored in the owning
 * entity's table through the lifecycle_oid and lifecycle_state columns.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Embeddable
@Access(AccessType.PROPERTY)
public class LifecycleInfo implements Serializable {

  private static final long serialVersionUID = 3789420920200349470L;

  public static final String LIFECYCLE_INFO_ATTRIBUTE_NAME = "lifecycleInfo";
  public static final String LIFECYCLE_ATTRIBUTE_NAME = "lifecycle";
  public static final String STATE_ATTRIBUTE_NAME = "state";

  private Lifecycle lifecycle;
  private String currentState;

  public LifecycleInfo() {

  }

  /**
   * The copy keeps the source's lifecycle but resets the state to that lifecycle's initial state
   * instead of copying currentState; a null source, or a source with no lifecycle, becomes an
   * IllegalArgumentException.
   */
  public LifecycleInfo(LifecycleInfo lifecycleInfo) {
    try {
      this.lifecycle = lifecycleInfo.getLifecycle();
      this.currentState = lifecycleInfo.getLifecycle().getInitialState();
    } catch (NullPointerException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Fetched lazily, so the lifecycle's own data is read only when it is first accessed.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "lifecycle_oid", nullable = true)
  public Lifecycle getLifecycle() {
    return lifecycle;
  }

  public void setLifecycle(Lifecycle lifecycle) {
    this.lifecycle = lifecycle;
  }

  @Column(name = "lifecycle_state", nullable = true)
  public String getCurrentState() {
    return currentState;
  }

  public void setCurrentState(String state) {
    this.currentState = state;
  }
}
