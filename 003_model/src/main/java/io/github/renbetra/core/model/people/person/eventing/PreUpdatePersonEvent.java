/*
 * Event that accepts only a Person as subject, forwards it and the container to VLServiceEvent,
 * and keeps an attributes wrapper for getAttributes.
 */
package io.github.renbetra.core.model.people.person.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.ObjectAttributesWrapper;
import io.github.renbetra.core.model.people.person.Person;

public class PreUpdatePersonEvent extends VLServiceEvent{
  
  /**
   * Final and without a setter, so the wrapper stays the one given at construction.
   */
  final ObjectAttributesWrapper attributes;
  public PreUpdatePersonEvent(Person subject, ObjectAttributesWrapper attributes, Container container){
    super(subject, container);
    this.attributes = attributes;
  }
  public ObjectAttributesWrapper getAttributes() {
    return attributes;
  }
}
