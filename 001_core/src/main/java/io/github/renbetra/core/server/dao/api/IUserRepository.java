/*
 * Declares user account lookups by login or nickname, plus a check that a login exists.
 */
package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.people.account.UserAccount;

/**
 * User accounts.
 */
public interface IUserRepository {

	UserAccount getAccountByLogin(String login);

	boolean existAccountWithLogin(String login);

	UserAccount getAccountWithNickname(String nickname);
}
