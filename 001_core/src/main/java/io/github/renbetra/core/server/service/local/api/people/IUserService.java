/*
 * Declares the operations on persons and their accounts, reached through
 * CoreServicesLocator.userService(). Creation, update, password and lock operations declare
 * checked VL exceptions, several of them VLVetoException. Every lookup declares none.
 */
package io.github.renbetra.core.server.service.local.api.people;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.typed.ObjectAttributesWrapper;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;

/**
 * Persons and their user accounts: creation, passwords, locking and lookup by login.
 */
public interface IUserService {

	/**
	 * The person type is passed as a String, while IOrganisationService.createOrganization takes a
	 * Type.
	 */
	void createPerson(Person person, ObjectAttributesWrapper attributes, String personType)
			throws VLValidationException, VLException, VLObjectNotFoundException, VLVetoException;

	/**
	 * Creates the person with an account whose login is the given e-mail.
	 */
	void createUserWithAccount(Person person, ObjectAttributesWrapper attributes, String personType, String email)
			throws VLValidationException, VLException, VLObjectNotFoundException, VLVetoException;

	/**
	 * Takes the container as a String rather than a Container object.
	 */
	void createEpadminUser(Person person, ObjectAttributesWrapper attributes, String personType, String container)
			throws VLVetoException, VLException;

	/**
	 * Takes the attribute values and the contact mechanisms along with the person, and returns the
	 * updated Person.
	 */
	Person updatePerson(Person personTemp, ObjectAttributesWrapper attributes, List<ContactMechanism> contactMechanisms)
			throws VLObjectNotFoundException, VLException, VLVetoException, VLValidationException;

	Container getUserDefaultContainer(UserAccount account);

	void updateAccountByResetPassword(UserAccount userAccount) throws VLVetoException, VLException;

	String updateByLostPassword(UserAccount current) throws VLVetoException, VLValidationException, VLException;

	void setPassword(UserAccount current, String password) throws VLVetoException, VLException;

	/**
	 * Overload of setPassword with a lockToken; updateAccountByInitPassword takes the same three
	 * arguments.
	 */
	void setPassword(UserAccount current, String password, String lockToken) throws VLVetoException, VLException;

	void updateAccountByInitPassword(UserAccount current, String password, String lockToken)
			throws VLVetoException, VLException;

	UserAccount updateInactiveToken(UserAccount userAccount) throws VLException;

	/**
	 * Locking and unlocking both return the account; unlocking also takes a token and may be
	 * vetoed.
	 */
	UserAccount updateAccountAndLockAccount(UserAccount userAccount) throws VLValidationException, VLException;

	UserAccount updateAccountAndUnlockAccount(UserAccount userAccount, String token)
			throws VLValidationException, VLException, VLVetoException;

	void updateAccountAndSetAccountSystemLocked(UserAccount userAccount, boolean systemLocked)
			throws VLValidationException, VLException;

	/**
	 * getAccountWithLogin and getAccountByLogin have the same signature. existAccountWithLogin
	 * answers with a primitive boolean and loginIsUsed with a boxed Boolean.
	 */
	UserAccount getAccountWithLogin(String login);

	boolean existAccountWithLogin(String login);

	PageResult getAllUsers(PageRequest pageRequest, Type type, Container container);

	void updateMailTo(UserAccount account, String email) throws VLException;

	UserAccount getAccountByLogin(String login);

	UserAccount getAccountWithNickname(String nickname);

	Boolean loginIsUsed(String login);

	UserAccount getAccountOf(String authentifiable);

	List<UserGroup> getAllUserGroup(UserAccount authentifiable);
}
