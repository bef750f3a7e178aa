package io.github.renbetra.core.server.service.local.api.utils;

import io.github.renbetra.core.model.Preference;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import java.util.List;

public interface IPreferencesService
{
  /**
   * 
   * @param preferenceToSave
   * @param string
   * @throws VLVetoException
   */
  void create(Preference preferenceToSave, String string) throws VLVetoException;

  /**
   * 
   * @param preferenceToSave
   * @param string
   * @throws VLException
   * @throws VLObjectNotFoundException
   */
  Preference update(Preference preferenceToSave, String string) throws VLException, VLObjectNotFoundException;

  /**
   * 
   * @param userAccount
   * @return
   */
  List<Preference> getUserPreferences(UserAccount userAccount);

  /**
   * 
   * @param userAccount
   * @param name
   * @return
   * @throws VLException
   * @throws VLVetoException
   */
  Preference getPreference(UserAccount userAccount, String name) throws VLException, VLVetoException;
}
