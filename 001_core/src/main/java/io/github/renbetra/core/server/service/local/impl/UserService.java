/*
 * Manages people and their user accounts: creating persons, with or without a login account,
 * updating their fields and contact mechanisms, and running the account's password, lock-token and
 * lock lifecycle. Every mutating method follows the same pattern. It reloads or builds the entity
 * through the DAO locator, changes fields, flushes, and brackets the change with Pre and Post
 * events sent through the Spring event publisher. Passwords and lock tokens both come from salted,
 * iterated SHA-256 hashes with fresh random salts. Token-based password changes need the stored
 * lock token to match before the account is unlocked and its password is replaced.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.OrderSpecifier;
import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.WebAddress;
import io.github.renbetra.core.model.api.typed.ObjectAttributesWrapper;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.people.account.AuthenticationInfoFactory;
import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.people.account.eventing.PostUpdateAccountEmailEvent;
import io.github.renbetra.core.model.people.account.eventing.PreUpdateAccountEmailEvent;
import io.github.renbetra.core.model.people.eventing.PostLockAccountEvent;
import io.github.renbetra.core.model.people.eventing.PostResetPasswordEvent;
import io.github.renbetra.core.model.people.eventing.PostSetPasswordEvent;
import io.github.renbetra.core.model.people.eventing.PreLockAccountEvent;
import io.github.renbetra.core.model.people.eventing.PreResetPasswordEvent;
import io.github.renbetra.core.model.people.eventing.PreSetPasswordEvent;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.model.people.person.QPerson;
import io.github.renbetra.core.model.people.person.eventing.PostCreatePersonEvent;
import io.github.renbetra.core.model.people.person.eventing.PostUpdatePersonEvent;
import io.github.renbetra.core.model.people.person.eventing.PreCreatePersonEvent;
import io.github.renbetra.core.model.people.person.eventing.PreUpdatePersonEvent;
import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.people.IUserService;
import io.github.renbetra.core.server.service.local.rules.IPostCreateUserSystemRule;
import io.github.renbetra.core.server.service.rest.exception.VLStaleStateException;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.apache.shiro.crypto.SecureRandomNumberGenerator;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("UserService")
public class UserService implements IUserService, ApplicationContextAware {

  /**
   * Logical type path assigned to every account built by createUserWithAccount.
   */
  private static final String IO_GITHUB_AUTH_ACCOUNT = "io.github.renbetra.auth.Account";
  /**
   * Container path used as the default home for new persons, accounts and contact mechanisms, and
   * as the fallback in getUserDefaultContainer.
   */
  private static final String APPLICATION_UNAFFILIATED = "/Application/Unaffiliated";

  private static final Logger LOGGER = LoggerFactory.getLogger(UserService.class);

  /**
   * Source of the persistable DAO (save, merge, refresh, queries) and of the user DAO used for
   * login lookups.
   */
  private @Autowired DAOLocator daoHelper;

  /**
   * Locator for the container, type, contact and user services; the token-based password methods
   * reach setPassword and unlock through it rather than calling this instance directly.
   */
  private @Autowired CoreServicesLocator services;

  /**
   * Applied to every PostCreatePersonEvent before the event is published, so listeners see the
   * rule's effects.
   */
  private @Autowired IPostCreateUserSystemRule postCreateUserSystemRule;

  /**
   * Injected, but replaced by the application context in setApplicationContext.
   */
  private @Autowired ApplicationEventPublisher publisher;

  public UserService() {
    super();
  }

  /**
   * Container and type are set before the first save, and soft attributes only after it. The
   * PreCreate event follows the first flush, so a second merge persists any listener changes. An
   * empty or null personType is vetoed before anything is touched.
   */
  @Override
  public void createPerson(Person person, ObjectAttributesWrapper attributes, String personType)
          throws VLValidationException, VLException, VLObjectNotFoundException, VLVetoException {
    if (StringUtils.isEmpty(personType)) {
      throw new VLVetoException("Unkown user type");
    }

    services.containerService().setContainer(person, APPLICATION_UNAFFILIATED);

    services.typeManagedService().setType(person, personType);

    daoHelper.persistableDao().saveAndFlush(person);
    if (attributes != null) {
      services.typeManagedService().setSoftAttributesValues(person, attributes.getAllAttributes());
    }

    publisher.publishEvent(new PreCreatePersonEvent(person, null));

    daoHelper.persistableDao().mergeAndFlush(person);
    PostCreatePersonEvent postCreatePersonEvent = new PostCreatePersonEvent(person, null, null);
    postCreateUserSystemRule.apply(postCreatePersonEvent);
    publisher.publishEvent(postCreatePersonEvent);
  }

  /**
   * (non-Javadoc)
   *
   * @see io.github.renbetra.core.server.service.local.api.people.IUserService#createUserWithAccount(
   *      io.github.renbetra.core.model.people.person.Person,
   *      io.github.renbetra.core.model.api.typed.ObjectAttributesWrapper, java.lang.String,
   *      java.lang.String)
   */
  @Override
  public void createUserWithAccount(
          Person person,
          ObjectAttributesWrapper attributes,
          String personType,
          String email)
          throws VLValidationException, VLException, VLObjectNotFoundException, VLVetoException {

    // Both checks run before any entity is built, so a rejected call leaves nothing half-created.
    if (StringUtils.isEmpty(personType)) {
      throw new VLVetoException("Unkown user type");
    }

    // The email doubles as the account login; a null or empty email is passed straight to the user
    // DAO.
    if (loginIsUsed(email)) {
      throw new VLValidationException("Associated user login already in use : " + email);
    }

    // create account
    final UserAccount account = createAccount(email);

    services.containerService().setContainer(person, APPLICATION_UNAFFILIATED);
    services.containerService().setContainer(account, APPLICATION_UNAFFILIATED);

    // edit user's attributes
    services.typeManagedService().setType(person, personType);

    // Here the PreCreate event is published before the person is first saved, unlike createPerson.
    publisher.publishEvent(new PreCreatePersonEvent(person, null));
    daoHelper.persistableDao().saveAndFlush(person);

    if (attributes != null) {
      services.typeManagedService().setSoftAttributesValues(person, attributes.getAllAttributes());
    }

    // Owner is set before the account is saved. The authentication info linking account and person
    // is created after the save, and the final person merge flushes both.
    AuthenticationInfoFactory.setOwner(account, person);

    services.typeManagedService().setType(account, IO_GITHUB_AUTH_ACCOUNT);

    // Plain save without flush; the account reaches the database with the person's mergeAndFlush
    // below.
    daoHelper.persistableDao().save(account);

    AuthenticationInfoFactory.createAuthenticationInfo(account, person);

    daoHelper.persistableDao().mergeAndFlush(person);

    // Built with the account, but published only after the contact mechanism exists, so rule and
    // listeners see the person's email contact.
    PostCreatePersonEvent postCreatePersonEvent = new PostCreatePersonEvent(person, account, null);

    // Create contact mecanism
    Type cmType = services
            .typeService().getTypeByLogicalPath(
                    "io.github.renbetra.contact.ContactMechanism", false,
                    services.containerService().getContainerByPath(APPLICATION_UNAFFILIATED));

    ContactMechanism cm = new ContactMechanism();
    services.containerService().setContainer(cm, APPLICATION_UNAFFILIATED);

    cm.setTypeInfo(TypeInfoFactory.createTypeInfo(cmType));

    // The set is attached to the mechanism before the address is added, so the mechanism holds the
    // one "email" web address through the same set instance.
    Set<WebAddress> was = new HashSet<WebAddress>();
    cm.setWebAddress(was);

    WebAddress wa = new WebAddress();
    wa.setTitle("email");
    wa.setWebAddress(email);

    was.add(wa);

    // Registers the mechanism on the person under the "home" usage.
    services.contactableService().addContact(person, cm, null, "home", true);

    postCreateUserSystemRule.apply(postCreatePersonEvent);
    publisher.publishEvent(postCreatePersonEvent);
  }


  /**
   * Creat an {@link UserAccount} setting corresponding default password
   *
   * @param login
   * @return the new, not yet persisted account
   */
  private UserAccount createAccount(String login) {

    // Starts inactive, with password expiry equal to now, so the default password is already
    // expired. setPassword later sets active and pushes expiry four months out.
    UserAccount account = new UserAccount();
    account.setLogin(login);
    account.setActive(false);
    Date now = new Date();
    account.setLastConnectionDate(now);
    account.setPasswordExpirationDate(now);
    setDefaultPassword(account);

    // Nickname is the text before the last "@": "a@b@c" gives "a@b". A login without "@" is kept
    // whole. If any account already has that nickname, ignoring case, the full login is used
    // instead.
    String nickname = StringUtils.substringBeforeLast(login, "@");
    QUserAccount quaccount = QUserAccount.userAccount;
    boolean isused = daoHelper.persistableDao().from(quaccount)
            .where(quaccount.nickName.equalsIgnoreCase(nickname)).exists();
    if (!isused) {
      account.setNickName(nickname);
    }
    else {
      account.setNickName(login);
    }

    return account;
  }

  @Override
  public void createEpadminUser(
          Person person,
          ObjectAttributesWrapper attributes,
          String personType,
          String container)
          throws VLVetoException, VLException {

    // Both asserts run before the type check, so a null container or person fails even when
    // personType is valid.
    Assert.notNull(container);
    Assert.notNull(person);

    if (StringUtils.isEmpty(personType)) {
      throw new VLVetoException("Unkown user type");
    }

    // Cotainer root standard
    Container rootCont = services.containerService().getContainerByPath(container);
    // Container info is built directly from the looked-up root container, then setContainer is
    // called again with the same path.
    person.setContainerInfo(ContainerInfoFactory.createContainerInfo(rootCont));

    services.typeManagedService().setType(person, personType);

    // A random UUID string, 36 characters with hyphens, serves as the person's number.
    person.setNumber(UUID.randomUUID().toString());

    services.containerService().setContainer(person, container);

    publisher.publishEvent(new PreCreatePersonEvent(person, null));

    // Unlike createPerson, there is no second merge after the PreCreate event; only the soft
    // attributes are written after this flush.
    daoHelper.persistableDao().saveAndFlush(person);

    if (attributes != null) {
      services.typeManagedService().setSoftAttributesValues(person, attributes.getAllAttributes());
    }

    PostCreatePersonEvent postCreatePersonEvent = new PostCreatePersonEvent(person, null, null);
    postCreateUserSystemRule.apply(postCreatePersonEvent);
    publisher.publishEvent(postCreatePersonEvent);

  }

  /**
   * Field changes are copied onto the stored person, contact mechanisms are merged, and the stored
   * person is flushed. The Post event carries the stored entity, while the method returns the
   * personTemp argument passed in.
   */
  @Override
  public Person updatePerson(
          Person personTemp,
          ObjectAttributesWrapper attributes,
          List<ContactMechanism> contactMechanisms)
          throws VLObjectNotFoundException, VLException, VLVetoException, VLValidationException {

    try {
      publisher.publishEvent(new PreUpdatePersonEvent(personTemp, attributes, null));

      Person persistablePerson = _processUpdateOfUser(personTemp, attributes);
      // When updateing a user, we can simply set the binded contact mecanism to user
      // as long we update from the UI.
      _processUpdateContactMecanism(persistablePerson, contactMechanisms);

      daoHelper.persistableDao().mergeAndFlush(persistablePerson);
      publisher.publishEvent(new PostUpdatePersonEvent(persistablePerson, null));
    }
    catch (Exception e) {
      // Any exception is printed and rethrown unchanged; Java's precise rethrow keeps the declared
      // checked types valid.
      e.printStackTrace();
      throw e;
    }
    return personTemp;
  }

  /**
   * @param persistablePerson
   * @param contactMechanisms
   * @throws VLValidationException
   * @throws VLException
   * @throws VLVetoException
   * @throws VLObjectNotFoundException
   */
  private void _processUpdateContactMecanism(
          Person persistablePerson,
          List<ContactMechanism> contactMechanisms)
          throws VLException, VLObjectNotFoundException, VLVetoException, VLValidationException {
    // A null or empty list leaves contacts untouched; mechanisms missing from the list are not
    // removed.
    if (contactMechanisms != null && contactMechanisms.size() > 0) {
      for (ContactMechanism contactMechanism : contactMechanisms) {
        // A mechanism with persistence info but no oid is added as a new "home" contact. Every
        // other one is loaded by oid and gets four fields overwritten, including null values.
        if (contactMechanism.getPersistenceInfo() != null && contactMechanism.getOid() == null) {
          services.contactableService().addContact(
                  persistablePerson, contactMechanism, null, "home", true);
        }
        else {
          ContactMechanism persistablecm = daoHelper.persistableDao()
                  .findById(contactMechanism.getOid(), ContactMechanism.class);

          persistablecm.setComment(contactMechanism.getComment());
          persistablecm.setPostalAddress(contactMechanism.getPostalAddress());
          persistablecm.setWebAddress(contactMechanism.getWebAddress());
          persistablecm.setTelecomAddress(contactMechanism.getTelecomAddress());

          daoHelper.persistableDao().mergeAndFlush(persistablecm);
        }
      }
    }
  }

  /**
   * @param person
   * @throws VLVetoException
   * @throws VLException
   */
  @SuppressWarnings(
  {
          "unchecked",
          "rawtypes"
  })
  private Person _processUpdateOfUser(Person person, ObjectAttributesWrapper attributes)
          throws VLException,
          VLVetoException {

    // Six personal fields are copied from the detached input; container, type and account links on
    // the stored person are left as they are.
    Person persistable = (Person) daoHelper.persistableDao().findById(person.getOid(), Person.class);

    persistable.setGender(person.getGender());
    persistable.setLastName(person.getLastName());
    persistable.setFirstName(person.getFirstName());
    persistable.setComment(person.getComment());
    persistable.setBirthDate(person.getBirthDate());
    persistable.setBirthPlace(person.getBirthPlace());

    // Null attributes are replaced by an empty raw map, which is why the unchecked and rawtypes
    // warnings are suppressed.
    services.typeManagedService().setSoftAttributesValues(persistable,
            attributes != null ? attributes.getAllAttributes() : new HashMap());

    return persistable;
  }

  @Override
  public Container getUserDefaultContainer(UserAccount account) {
    // Subjects with the superadmin permission get the root container "/". All others get the
    // unaffiliated container, and a StaleState exception is thrown if that path resolves to null.
    if (SecurityUtils.getSubject().isPermitted("superadmin:access")) {
      return services.containerService().getContainerByPath("/");
    }

    Container container = services.containerService().getContainerByPath(APPLICATION_UNAFFILIATED);
    if (container != null) {
      return container;
    }

    throw new VLStaleStateException("Party has no default container configured");
  }

  @Override
  public void updateAccountByResetPassword(UserAccount userAccount)
          throws VLVetoException, VLException {
    Assert.notNull(userAccount);

    // Works on the refreshed entity, not the caller's copy; a null refresh result is vetoed before
    // any event fires.
    final UserAccount account = daoHelper.persistableDao().refresh(userAccount);
    if (account == null) {
      throw new VLVetoException("Not found");
    }

    publisher.publishEvent(new PreResetPasswordEvent(account, null, null));

    // Resets to the configured default password with a new salt. Expiry is set four months after
    // now, and the lock and token fields are cleared; the active flag and try count stay as they
    // were.
    setDefaultPassword(account);

    Date date = new Date();
    account.setPasswordExpirationDate(DateUtils.addMonths(date, 4));

    account.setLocked(false);
    account.setLockedDate(null);
    account.setLockToken(null);

    daoHelper.persistableDao().mergeAndFlush(account);

    publisher.publishEvent(new PostResetPasswordEvent(account, null));

  }


  @Override
  public String updateByLostPassword(UserAccount current)
          throws VLVetoException, VLValidationException, VLException {
    Assert.notNull(current);
    // Only stores a new lock token; the account is not locked. The refreshed entity is used
    // without a null check.
    final UserAccount refreshed = daoHelper.persistableDao().refresh(current);
    String generateLockToken = generateLockToken();

    refreshed.setLockToken(generateLockToken);
    daoHelper.persistableDao().mergeAndFlush(refreshed);

    return refreshed.getLockToken();
  }

  @Override
  public void setPassword(UserAccount current, String password)
          throws VLVetoException, VLException {
    Assert.notNull(current);
    Assert.notNull(password);

    final UserAccount account = daoHelper.persistableDao().refresh(current);
    if (account == null) {
      throw new VLVetoException("Not found");
    }

    // A locked account can only change its password through the token overload, which unlocks it
    // first.
    if (account.getLocked()) {
      throw new VLVetoException("Account is locked, you must furnish valid token to modify password");
    }

    publisher.publishEvent(new PreSetPasswordEvent(account, null, null));
    // New salt and hash each time. Expiry moves four months ahead, the account becomes active and
    // the failed-try counter resets to 0.
    setEncodedPassword(account, password);

    Date date = new Date();
    account.setPasswordExpirationDate(DateUtils.addMonths(date, 4));
    account.setActive(true);
    account.setTries(0);

    daoHelper.persistableDao().mergeAndFlush(account);

    publisher.publishEvent(new PostSetPasswordEvent(account, null));
  }

  @Override
  public void setPassword(UserAccount current, String password, String lockToken)
          throws VLVetoException, VLException {
    // Order matters. The token is checked against the stored state first. Unlocking then clears
    // the token, so it cannot be reused. setPassword comes last because it vetoes locked accounts.
    verifyLockToken(daoHelper.persistableDao().refresh(current), lockToken);
    services.userService().updateAccountAndUnlockAccount(current, lockToken);
    services.userService().setPassword(current, password);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void updateAccountByInitPassword(UserAccount current, String password, String lockToken)
          throws VLVetoException, VLException {
    // The lock fields and counters are cleared on the refreshed account before setPassword, which
    // reloads the account, vetoes when it is locked, and flushes.
    final UserAccount account = daoHelper.persistableDao().refresh(current);
    verifyLockToken(account, lockToken);

    account.setLocked(false);
    account.setLockedDate(null);
    account.setLockToken(null);

    account.setActive(true);
    account.setTries(0);

    services.userService().setPassword(current, password);
  }


  @Override
  public UserAccount updateInactiveToken(UserAccount userAccount) throws VLException {
    final UserAccount account = daoHelper.persistableDao().refresh(userAccount);
    if (account == null) {
      throw new VLValidationException("Root entity not found");
    }

    // Replaces any earlier token without locking the account, so a previously issued token stops
    // matching.
    String lockToken = generateLockToken();
    account.setLockToken(lockToken);

    return daoHelper.persistableDao().mergeAndFlush(account);
  }

  @Override
  public UserAccount updateAccountAndLockAccount(UserAccount userAccount)
          throws VLValidationException, VLException {

    final UserAccount account = daoHelper.persistableDao().refresh(userAccount);
    if (account == null) {
      throw new VLValidationException("Root entity not found");
    }

    // The boolean true marks this lock event as a lock; updateAccountAndUnlockAccount publishes
    // the same event types with false.
    publisher.publishEvent(new PreLockAccountEvent(account, true, null));

    String lockToken = generateLockToken();
    // The account is locked and timestamped, and gets a fresh token, which the token-based
    // setPassword overload later requires.
    account.setLocked(true);
    account.setLockedDate(new Date());
    account.setLockToken(lockToken);

    daoHelper.persistableDao().mergeAndFlush(account);

    publisher.publishEvent(new PostLockAccountEvent(account, true, null));
    return account;
  }

  @Override
  public UserAccount updateAccountAndUnlockAccount(UserAccount userAccount, String token)
          throws VLValidationException,
          VLException, VLVetoException {

    final UserAccount account = daoHelper.persistableDao().refresh(userAccount);
    if (account == null) {
      throw new VLValidationException("Root entity not found");
    }

    publisher.publishEvent(new PreLockAccountEvent(account, false, null));

    // Clears the lock flag, date and token; the token itself is checked by callers such as the
    // token-based setPassword before this runs.
    account.setLocked(false);
    account.setLockedDate(null);
    account.setLockToken(null);
    daoHelper.persistableDao().mergeAndFlush(account);

    publisher.publishEvent(new PostLockAccountEvent(account, false, null));
    return account;
  }

  /**
   * Sets the system locked flag of the account. Requires the superadmin permission.
   */
  @Override
  @RequiresPermissions("superadmin:access")
  public void updateAccountAndSetAccountSystemLocked(
          UserAccount userAccount,
          boolean systemLocked)
          throws VLValidationException, VLException {

    final UserAccount account = daoHelper.persistableDao().refresh(userAccount);
    if (account == null) {
      throw new VLValidationException("Root entity not found");
    }
    // Changes only the system-locked flag; no lock events are published and the lock token is
    // untouched.
    account.setSystemLocked(systemLocked);

    daoHelper.persistableDao().mergeAndFlush(account);
  }

  /**
   * Hashes the configured default password with a fresh salt and sets it on the account.
   *
   * @param account
   */
  private void setDefaultPassword(UserAccount account) {
    // The default password comes from server properties. A 60-byte random salt is Base64-encoded
    // to 80 characters and stored beside the hash, which is 200 SHA-256 iterations shown as 64 hex
    // characters.
    String defaultPass = ServerProperties.getProperty("default.password");
    String salt = new SecureRandomNumberGenerator().nextBytes(60).toBase64();

    Sha256Hash sha256Hash = new Sha256Hash(defaultPass, salt, 200);
    String passwordEnc = sha256Hash.toHex();

    account.setHashedPassword(passwordEnc);
    account.setSalt(salt);
  }


  /**
   * Checks that the given token matches the lock token stored on the account.
   */
  private void verifyLockToken(UserAccount account, String lockToken) throws VLVetoException {
    // A null account or an empty stored or supplied token is rejected, so an account with no
    // pending token can never pass. MessageDigest.isEqual compares the UTF-8 bytes in time that
    // does not depend on where they first differ.
    if (account == null) {
      throw new VLVetoException("Not found");
    }
    String stored = account.getLockToken();
    if (StringUtils.isEmpty(stored) || StringUtils.isEmpty(lockToken)
            || !MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8),
                    lockToken.getBytes(StandardCharsets.UTF_8))) {
      throw new VLVetoException("Invalid token");
    }
  }

  /**
   * @return a new random lock token
   */
  private String generateLockToken() {
    // A random UUID is hashed with a fresh 60-byte salt over 200 iterations. The token is 64 hex
    // characters, and the salt is not kept because the token is only compared as stored.
    String uuid = UUID.randomUUID().toString();
    String salt = new SecureRandomNumberGenerator().nextBytes(60).toBase64();

    Sha256Hash sha256Hash = new Sha256Hash(uuid, salt, 200);
    String token = sha256Hash.toHex();
    return token;
  }

  /**
   * Hashes the given password with a fresh salt and sets it on the account.
   */
  private void setEncodedPassword(UserAccount account, String pass) {
    // Same scheme as setDefaultPassword but with the caller's password: new 80-character Base64
    // salt, 200 iterations, 64-character hex hash.
    String salt = new SecureRandomNumberGenerator().nextBytes(60).toBase64();

    Sha256Hash sha256Hash = new Sha256Hash(pass, salt, 200);
    String passwordEnc = sha256Hash.toHex();

    account.setHashedPassword(passwordEnc);
    account.setSalt(salt);
  }

  @Override
  public UserAccount getAccountWithLogin(String login) {
    // Empty or null logins short-circuit to null without a query; getAccountByLogin below has no
    // such guard.
    if (StringUtils.isEmpty(login)) {
      return null;
    }
    return daoHelper.userDao().getAccountByLogin(login);
  }

  @Override
  public boolean existAccountWithLogin(String login) {
    // Empty or null logins report false without querying the user DAO.
    if (StringUtils.isEmpty(login)) {
      return false;
    }
    return daoHelper.userDao().existAccountWithLogin(login);
  }

  @Override
  public PageResult getAllUsers(PageRequest pageRequest, Type type, Container container) {

    QPerson person = QPerson.person;

    // Calls container.getOid() directly, so the container must not be null. A null type means
    // persons of every type in that container are listed.
    BooleanExpression whereClause = person.containerInfo.container.oid.eq(container.getOid());
    if (type != null) {
      whereClause = whereClause.and(person.typeInfo.type.eq(type));
    }

    // Sorted by last name, then first name, so pages are stable across requests with equal last
    // names.
    JPQLQuery query = daoHelper.persistableDao().from(person).where(whereClause).orderBy(person.lastName.asc(), person.firstName.asc());

    // Left join fetch keeps persons without an account in the results while loading the account in
    // the same query.
    query = query.leftJoin(person.authenticationInfo.account).fetch();
    return daoHelper.persistableDao().readPage(query, person, pageRequest);
  }

  @Override
  public void updateMailTo(UserAccount account, String email)
          throws VLException {
    UserAccount ref = daoHelper.persistableDao().refresh(account);

    // Changing only the case of the current login skips the in-use check; any other new email must
    // not already be a login.
    if (!StringUtils.equalsIgnoreCase(email, ref.getLogin()) && loginIsUsed(email)) {
      throw new VLValidationException("Associated user login already in use : " + email);
    }
    // A throwaway account is built only to derive login and nickname by createAccount's rules; its
    // salt and default password are not copied to the stored account.
    UserAccount ua = createAccount(email);
    ref.setLogin(ua.getLogin());
    ref.setNickName(ua.getNickName());

    publisher.publishEvent(new PreUpdateAccountEmailEvent(ref, null));
    daoHelper.persistableDao().mergeAndFlush(ref);
    publisher.publishEvent(new PostUpdateAccountEmailEvent(ref, null));
  }

  @Override
  public UserAccount getAccountByLogin(String login) {
    return daoHelper.userDao().getAccountByLogin(login);
  }

  /**
   * Get the account of nicame
   * 
   * @param nickname
   * @return
   */
  @Override
  public UserAccount getAccountWithNickname(String nickname) {
    return daoHelper.userDao().getAccountWithNickname(nickname);
  }

  /**
   * Return true if account login is used
   * 
   * @param login
   * @return
   */
  @Override
  public Boolean loginIsUsed(String login) {
    // True when the user DAO finds an account for the login; used by both account creation and
    // email change to reject duplicates.
    return daoHelper.userDao().getAccountByLogin(login) != null;
  }

  @Override
  public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    // ApplicationContext is itself an ApplicationEventPublisher, so events go through the context
    // after this callback, replacing the autowired publisher.
    this.publisher = applicationContext;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public UserAccount getAccountOf(String authentifiable) {
    // Delegates to getAccountWithLogin, so an empty identifier yields null without a lookup.
    return getAccountWithLogin(authentifiable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public List<UserGroup> getAllUserGroup(UserAccount authentifiable) {
    return null;
  }

}
