package io.github.renbetra.core.server.service.local.api.utils;

import java.io.Serializable;

import org.apache.shiro.authc.AuthenticationException;

public interface IAuthenticationService
{

  /**
   * Deal with authentication. returns the system user identity. Throws exception if user
   * credentials were not validated by backend.
   * 
   * @param login
   * @param password
   * @return
   */
  Serializable handleAuthentication(String login, String password) throws AuthenticationException;

  /**
   * Tests a login without authenticating it; no password is taken.
   */
  boolean existAccountWithLogin(String login);

  /**
   * Keyed by login only, not by the identity returned from handleAuthentication.
   */
  void logout(String login);
}
