/*
 * Stores key/value preferences owned through a composite foreign key, such as one built from a
 * user account. Creation refuses a second preference with the same key for the same owner,
 * comparing keys without regard to case. Reading a user's preference that does not exist yet
 * creates it on the spot, seeding its value from the system-wide preference with an empty owner
 * key when one exists. Updates run in their own transaction.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.Preference;
import io.github.renbetra.core.model.QPreference;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.CompositeForeignKey;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.utils.IPreferencesService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("PreferencesService")
public class PreferencesService implements IPreferencesService {

  @Autowired
  private DAOLocator daoLocator;

  @Autowired
  private IContainedService containedService;

  @Override
  public void create(Preference preference, String container) throws VLVetoException {

    Assert.notNull(preference);
    Assert.notNull(preference.getKey());
    Assert.notNull(preference.getValue());
    Assert.notNull(preference.getOwner());

    // Uniqueness is per owner and ignores case, so Theme and theme for one owner collide, while
    // different owners may each hold theme.
    if (existPrefWithName(preference.getKey(), preference.getOwner())) {
      throw new VLVetoException("User has already this preference defined");
    }

    containedService.setContainer(preference, container);
    daoLocator.persistableDao().save(preference);
  }

  private boolean existPrefWithName(String name, CompositeForeignKey owner) {
    QPreference preference = QPreference.preference;
    return daoLocator.persistableDao()
        .from(preference)
        .where(
            preference.key.equalsIgnoreCase(name)
            .and(preference.owner.eq(owner))
            )
        .exists();
  }

  /**
   * REQUIRES_NEW suspends any caller transaction, so the new value is committed on its own even if
   * the caller later rolls back. The preference is reloaded before the value is set; if reloading
   * yields null, the call fails with VLObjectNotFoundException.
   */
  @Override
  @Transactional(propagation = Propagation.REQUIRES_NEW, readOnly = false)
  public Preference update(Preference preference, String value) throws VLException, VLObjectNotFoundException {
    Preference persisent = daoLocator.persistableDao().refresh(preference);
    if (persisent != null) {
      persisent.setValue(value);
      daoLocator.persistableDao().mergeAndFlush(persisent);
      return persisent;
    }
    throw new VLObjectNotFoundException("");
  }

  @Override
  public List<Preference> getUserPreferences(UserAccount owner) {
    QPreference preference = QPreference.preference;
    return daoLocator.persistableDao()
        .from(preference)
        .where(
            preference.owner.eq(new CompositeForeignKey(owner))
            )
        .list(preference);
  }

  @Override
  public Preference getPreference(UserAccount account, String key) throws VLException, VLVetoException {
    QPreference preference = QPreference.preference;
    Preference pref = daoLocator.persistableDao()
        .from(preference)
        .where(
            preference.key.equalsIgnoreCase(key)
            .and(preference.owner.eq(new CompositeForeignKey(account)))
            )
        .singleResult(preference);

    // A match for the account is returned as is; only a miss leads to the system lookup and the
    // save below.
    if (pref != null) {
      return pref;
    }

    // system-wide preference has an empty owner key
    CompositeForeignKey c = new CompositeForeignKey();
    Preference syspref = daoLocator.persistableDao()
        .from(preference)
        .where(
            preference.key.equalsIgnoreCase(key)
            .and(preference.owner.eq(c))
            )
        .singleResult(preference);

    // A missing user preference is created and saved, so later calls find it directly and no
    // longer follow the system value. The copy takes the system value when one exists, or an empty
    // value otherwise, and is placed in the root container.
    Preference userPref = new Preference();
    userPref.setKey(key);
    userPref.setOwner(new CompositeForeignKey(account));
    userPref.setValue((syspref != null) ? syspref.getValue() : "");

    containedService.setContainer(userPref, "/");
    daoLocator.persistableDao().saveAndFlush(userPref);
    return userPref;
  }
}
