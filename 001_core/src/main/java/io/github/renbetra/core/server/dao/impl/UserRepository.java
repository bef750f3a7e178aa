/*
 * Looks up user accounts by login or nickname with Querydsl through the persistable repository,
 * each lookup joining the caller's transaction when there is one.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.api.IUserRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class UserRepository implements IUserRepository {

	@Autowired
	private IPersistableRepository persistableRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public UserAccount getAccountByLogin(String login) {
		QUserAccount account = QUserAccount.userAccount;
		// Exact match on login; singleResult yields null when no account matches.
		return persistableRepository.from(account).where(account.login.eq(login)).singleResult(account);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean existAccountWithLogin(String login) {
		QUserAccount account = QUserAccount.userAccount;
		// exists checks for a matching row without loading the account.
		return persistableRepository.from(account).where(account.login.eq(login)).exists();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public UserAccount getAccountWithNickname(String nickname) {
		QUserAccount account = QUserAccount.userAccount;
		// Matched exactly on the nickName property; null when none matches.
		return persistableRepository.from(account).where(account.nickName.eq(nickname)).singleResult(account);
	}
}
