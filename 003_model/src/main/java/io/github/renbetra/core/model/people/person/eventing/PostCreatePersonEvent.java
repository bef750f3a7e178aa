/*
 * Event that passes a persistable subject and container to VLServiceEvent and also carries a user
 * account, set by the constructor and replaceable through setAccount.
 */
package io.github.renbetra.core.model.people.person.eventing;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.Persistable;

public class PostCreatePersonEvent extends VLServiceEvent{
  
  private UserAccount account;
  public PostCreatePersonEvent(Persistable subject, UserAccount account, Container container){
    super(subject, container);
    this.account = account;
  }

  /**
   * Yields the stored account as is, so null comes back when none was passed or set.
   */
  public UserAccount getAccount() {
    if(account != null) return account;
    
    return account;
  }

  public void setAccount(UserAccount account) {
    this.account = account;
  }
}
