/*
 * Manages per-user notification records: it creates them with status NEW and an owner, then
 * publishes a ServerNotificationEvent, and it pages, counts, marks as read and deletes them
 * through the DAO locator's persistable DAO. It also fans out template-based notifications to the
 * accounts of a group, a team template or a single user. These fan-out methods first resolve an
 * ENTemplate by internal name, which vetoes if none matches. They then pass each recipient, with
 * the template's title and content type, to notify, which builds and saves one BUSEVENT
 * notification. The application context acts as the event publisher and must be set before either
 * createNotification overload runs.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;
import com.mysema.query.types.expr.BooleanExpression;
import com.mysema.query.types.path.EntityPathBase;

import io.github.renbetra.core.model.api.composite.ContainerTeamTemplate;
import io.github.renbetra.core.model.api.composite.QContainerTeamTemplate;
import io.github.renbetra.core.model.people.account.QUserGroup;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.account.UserGroup;
import io.github.renbetra.core.model.subscription.Notification;
import io.github.renbetra.core.model.subscription.NotificationStatus;
import io.github.renbetra.core.model.subscription.NotificationType;
import io.github.renbetra.core.model.subscription.QNotification;
import io.github.renbetra.core.model.subscription.ServerNotificationEvent;
import io.github.renbetra.core.model.util.ENTemplate;
import io.github.renbetra.core.model.util.QENTemplate;
import io.github.renbetra.core.server.service.local.api.kd.messages.INotificationService;
import io.github.renbetra.core.server.service.local.api.people.IPrincipalsService;
import io.github.renbetra.core.server.service.local.api.utils.ITeamTemplateService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.Direction;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;
import io.github.renbetra.core.utils.pagination.Sort;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.velocity.app.VelocityEngine;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component("NotificationService")
public class NotificationService implements INotificationService, ApplicationContextAware {
  // ********************************************************************************************
  // ********************************** ATTRIBUTES *****************************
  // ********************************************************************************************
  @Autowired
  private DAOLocator daoHelper;
  @Autowired
  private IPrincipalsService principalsService;
  private VelocityEngine engine;
  @Autowired
  private ITeamTemplateService teamTemplateService;
  /**
   * Serves only as the event publisher; it is filled by setApplicationContext or setPublisher, and
   * stays null until one of them has run.
   */
  private ApplicationContext publisher;

  // ********************************************************************************************
  // ********************************** API **********************************
  // ********************************************************************************************

  /**
   * {@inheritDoc}
   *
   * @see INotificationService#createNotification(Notification, String)
   */
  @Override
  public void createNotification(Notification it, String forUser) throws VLValidationException {
    // Status and owner are overwritten whatever the caller set, so a created notification always
    // starts as NEW and belongs to the account found for the given login.
    it.setStatus(NotificationStatus.NEW);
    it.setOwner(principalsService.getAccountByLogin(forUser));

    try {
      daoHelper.persistableDao().saveAndFlush(it);
    } catch (VLException e) {
      // A DAO failure is rethrown unchecked, so control never reaches the event publication for a
      // notification that was not saved.
      throw new IllegalStateException("Notification could not be saved", e);
    }

    // The event is published only after saveAndFlush, so listeners receive a notification whose
    // row is already written.
    ServerNotificationEvent ev = new ServerNotificationEvent(it);
    publisher.publishEvent(ev);
  }

  /**
   * {@inheritDoc}
   *
   * @see io.github.renbetra.core.server.service.local.api.kd.messages.INotificationService#createNotification(io.github.renbetra.core.model.subscription.Notification)
   */
  @Override
  public void createNotification(Notification it) throws VLValidationException {
    // Same save-then-publish flow as the login-based overload, but the owner is the current user's
    // account.
    UserAccount account = principalsService.currentUser();
    it.setStatus(NotificationStatus.NEW);
    it.setOwner(account);

    try {
      daoHelper.persistableDao().saveAndFlush(it);
    } catch (VLException e) {
      throw new IllegalStateException("Notification could not be saved", e);
    }

    ServerNotificationEvent ev = new ServerNotificationEvent(it);
    publisher.publishEvent(ev);
  }

  /**
   * {@inheritDoc}
   *
   * @throws VLException
   * @see INotificationService#delete(List)
   */
  @Override
  public void delete(List<Long> notifications) throws VLException {
    // A null list is a no-op; ids with no matching row are skipped silently, and each existing
    // notification is loaded and deleted one at a time.
    if (notifications != null) {
      for (Long n : notifications) {
        Notification ns = (Notification) daoHelper.persistableDao().findById(n, Notification.class);
        if (ns != null) {
          daoHelper.persistableDao().delete(ns);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   *
   * @see INotificationService#markReaden(java.util.List)
   */
  @Override
  public void markReaden(List<Long> notifications) {
    // Missing ids are skipped; each found notification gets READEN and is merged without an
    // explicit flush here.
    if (notifications != null) {
      for (Long n : notifications) {
        Notification ns = (Notification) daoHelper.persistableDao().findById(n, Notification.class);

        if (ns != null) {
          ns.setStatus(NotificationStatus.READEN);
          daoHelper.persistableDao().merge(ns);
        }
      }
    }
  }

  @Override
  public PageResult getNotificationsAtState(UserAccount owner, NotificationStatus status, PageRequest pageRequest) throws VLException {
    // Owner and page request are required, while status is optional: a null status returns
    // notifications in every state.
    Assert.notNull(owner);
    Assert.notNull(pageRequest);
    QNotification qclass = QNotification.notification;
    BooleanExpression predicate = qclass.owner.eq(owner);

    if (status != null) {
      predicate = predicate.and(qclass.status.eq(status));
    }

    // When the caller gave no sort, newest first is applied: descending by creation date, then by
    // status. The request object is changed in place, so the caller sees this sort afterwards.
    if (pageRequest.getSort() == null) {
      Sort sort = new Sort(Direction.DESC, "persistenceInfo.createDate", "status");
      pageRequest.setSort(Arrays.asList(sort));
    }

    return daoHelper.persistableDao().findAll(qclass, predicate, pageRequest);
  }

  @Override
  public long getNewNotificationsCountOf(UserAccount owner) throws VLException {
    QNotification qclass = QNotification.notification;

    BooleanExpression predicate = qclass.owner.eq(owner);

    // Counts only NEW notifications; for an owner with 3 NEW and 5 READEN rows this returns 3.
    predicate = predicate.and(qclass.status.eq(NotificationStatus.NEW));

    return daoHelper.persistableDao().from(qclass).where(predicate).count();
  }

  @Override
  public long getAllNotificationsCountOf(UserAccount owner, NotificationStatus notificationStatus) throws VLException {
    QNotification qclass = QNotification.notification;

    BooleanExpression predicate = qclass.owner.eq(owner);

    // A null status counts every notification of the owner. With the example above, passing null
    // gives 8 and passing NEW gives 3, the same as getNewNotificationsCountOf.
    if (notificationStatus != null) {
      predicate = predicate.and(qclass.status.eq(notificationStatus));
    }

    return daoHelper.persistableDao().from(qclass).where(predicate).count();
  }

  /**
   * {@inheritDoc}
   *
   * @see io.github.renbetra.core.server.service.local.api.kd.messages.INotificationService#getAllNotificationsOf(io.github.renbetra.core.model.people.account.UserAccount, io.github.renbetra.core.utils.pagination.PageRequest)
   */
  @Override
  public PageResult getAllNotificationsOf(UserAccount owner, PageRequest pageRequest) throws VLException {
    Assert.notNull(owner);
    Assert.notNull(pageRequest);
    QNotification qclass = QNotification.notification;
    BooleanExpression predicate = qclass.owner.eq(owner);

    // Uses the same default sort as getNotificationsAtState, but this variant never filters by
    // status.
    if (pageRequest.getSort() == null) {
      Sort sort = new Sort(Direction.DESC, "persistenceInfo.createDate", "status");
      pageRequest.setSort(Arrays.asList(sort));
    }

    return daoHelper.persistableDao().findAll(qclass, predicate, pageRequest);
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * org.springframework.context.ApplicationContextAware#setApplicationContext
   * (org.springframework.context.ApplicationContext)
   */
  @Override
  public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
    // Spring calls this at startup; the context is kept as the publisher used by both
    // createNotification overloads.
    this.publisher = applicationContext;
  }

  /**
   * Lets the publisher be set explicitly, for example when the bean is built outside a Spring
   * container.
   */
  public void setPublisher(ApplicationContext publisher) {
    this.publisher = publisher;
  }

  /**
   * {@inheritDoc}
   *
   * @see INotificationService#notifyGroup(String, String, Map)
   */
  @Override
  public void notifyGroup(String groupId, String messageTemplateId, Map parameters) throws VLVetoException {
    // The template is resolved before the group, so an unknown template vetoes even when the group
    // exists.
    ENTemplate template = this.getEnTemplateByInternalName(messageTemplateId);
    String notifTitle = template.getMessageTitle();
    String message = "TOTO";

    QUserGroup qclass = QUserGroup.userGroup;
    // The group id is matched case-insensitively; singleResult yields null when nothing matches,
    // which leads to the veto below.
    UserGroup ug = daoHelper.persistableDao().from(qclass).where(qclass.groupId.equalsIgnoreCase(groupId))
        .singleResult(qclass);

    if (ug == null) {
      throw new VLVetoException("User group not found");
    } else {
      // Each member of the group receives its own notification with the template's title and
      // content type.
      List<UserAccount> accounts = daoHelper.groupDao().getUsersInGroup(ug);

      for (UserAccount account : accounts) {
        notify(account, notifTitle, message, template.getContentType());
      }
    }
  }

  /**
   * {@inheritDoc}
   *
   * @see INotificationService#notifyTeam(String, String, java.util.Map)
   */
  @Override
  public void notifyTeam(String teamId, String messageTemplateId, Map parameters) throws VLVetoException {
    ENTemplate template = this.getEnTemplateByInternalName(messageTemplateId);
    String notifTitle = template.getMessageTitle();
    String message = "";

    QContainerTeamTemplate qteam = QContainerTeamTemplate.containerTeamTemplate;
    // The team is matched by exact internal name, so unlike the group lookup this match is
    // case-sensitive.
    ContainerTeamTemplate team = daoHelper.persistableDao().from(qteam).where(qteam.internalName.eq(teamId))
        .singleResult(qteam);

    if (team == null) {
      throw new VLVetoException("Team not found");
    }
    // One notification is created for each account the team template service returns for this
    // team.
    List<UserAccount> accounts = teamTemplateService.getUsersInTemplate(team);
    accounts.forEach(a -> {
      notify(a, notifTitle, message, template.getContentType());
    });
  }

  /**
   * {@inheritDoc}
   *
   * @see INotificationService#notifyUser(UserAccount, String, java.util.Map)
   */
  @Override
  public void notifyUser(UserAccount owner, String messageTemplateId, Map parameters) throws VLVetoException {
    ENTemplate template = this.getEnTemplateByInternalName(messageTemplateId);
    String notifTitle = template.getMessageTitle();
    String message = "";

    // The account is reloaded through refresh; if that yields null, no notification is saved and
    // the method returns normally without throwing.
    UserAccount account = daoHelper.persistableDao().refresh(owner);

    if (account != null) {
      notify(account, notifTitle, message, template.getContentType());
    } else {
      System.out.println("[ERROR] User not found " + owner + ", notification is ,not sent!!");
    }
  }

  /**
   * {@inheritDoc}
   *
   * @throws VLException
   * @see INotificationService#setState(Notification, NotificationStatus)
   */
  @Override
  public void setState(Notification persistable, NotificationStatus statuse) throws VLException {
    // Status is set on the instance returned by refresh, not on the argument, and mergeAndFlush
    // writes it at once.
    Notification merged = daoHelper.persistableDao().refresh(persistable);
    merged.setStatus(statuse);
    daoHelper.persistableDao().mergeAndFlush(merged);
  }

  /**
   * {@inheritDoc}
   *
   * @throws VLException
   * @see #deleteUserNotifications(UserAccount)
   */
  @Override
  public void deleteUserNotifications(UserAccount account) throws VLException {

    QNotification qclass = QNotification.notification;
    // All of the owner's notifications are loaded first and then removed in a single DAO delete
    // call.
    List<Notification> notifications = daoHelper.persistableDao().from(qclass).where(qclass.owner.eq(account))
        .list(qclass);

    daoHelper.persistableDao().delete(notifications);

  }

  /**
   * {@inheritDoc}
   *
   * @see INotificationService#markUserNotificationsReaden(UserAccount)
   */
  @Override
  public void markUserNotificationsReaden(UserAccount account) {
    // Every notification of the account is set to READEN, including ones already read, and each is
    // merged without an explicit flush.
    QNotification qclass = QNotification.notification;
    List<Notification> notifications = daoHelper.persistableDao().from(qclass).where(qclass.owner.eq(account))
        .list(qclass);

    for (Notification notification : notifications) {
      notification.setStatus(NotificationStatus.READEN);
      daoHelper.persistableDao().merge(notification);
    }

  }

  /**
   * Persists a new notification with the given subject and content for the
   * given account.
   */
  @Async
  public void notify(UserAccount account, String title, String message, String contentType) {
    // Because of @Async, a call that comes through the Spring proxy runs on another thread. Calls
    // from inside this class, such as those in notifyGroup, notifyTeam and notifyUser, go straight
    // to this and run synchronously.
    Notification notification = new Notification();
    notification.setStatus(NotificationStatus.NEW);
    notification.setOwner(account);
    notification.setType(NotificationType.BUSEVENT);
    notification.setSubject(title);
    try {
      // The message is stored as UTF-8 bytes. Any save or encoding failure is printed and
      // swallowed, so callers are not told whether the notification was saved. Unlike
      // createNotification, no ServerNotificationEvent is published here.
      notification.setContent(message.getBytes("UTF-8"));
      notification.setContentType(contentType);
      daoHelper.persistableDao().saveAndFlush(notification);
    } catch (VLException | UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  /**
   * Looks up a message template by its internal name, ignoring case.
   *
   * @param messageTemplateId
   * @return the template
   * @throws VLVetoException if no template matches
   */
  protected ENTemplate getEnTemplateByInternalName(String messageTemplateId) throws VLVetoException {
    QENTemplate tmpl = QENTemplate.eNTemplate;
    // The internal name is compared case-insensitively; a null result is turned into a
    // VLVetoException, so callers never receive a null template.
    ENTemplate template = daoHelper.persistableDao().from(tmpl).where(tmpl.internalName.equalsIgnoreCase(messageTemplateId))
        .singleResult(tmpl);

    if (template == null) {
      throw new VLVetoException("Message template not found");
    }
    return template;
  }
}
