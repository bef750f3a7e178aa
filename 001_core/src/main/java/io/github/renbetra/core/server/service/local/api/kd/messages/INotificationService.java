/*
 * Declares what a notification service offers: creating notifications, deleting or marking them
 * read by id list or for a whole account, changing one notification's status, counting and paging
 * an account's notifications, and sending an HTML message with a parameter map to a group, a team
 * or a single user. Queries return PageResult pages shaped by a PageRequest. Creation reports
 * validation failures, the notify methods report vetoes, and most other operations declare
 * VLException.
 */
package io.github.renbetra.core.server.service.local.api.kd.messages;

import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.subscription.Notification;
import io.github.renbetra.core.model.subscription.NotificationStatus;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLValidationException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.List;
import java.util.Map;

public interface INotificationService {
	
	/**
	 * One of two createNotification overloads; this one also takes a language string, while the
	 * overload at the end of the interface takes only the notification.
	 */
	void createNotification(Notification note, String language) throws VLValidationException;

	void delete(List<Long> notificationIds) throws VLException;

	void markReaden(List<Long> notificationIds) throws VLException;

	PageResult getNotificationsAtState(UserAccount userAccount, NotificationStatus notificationStatus, PageRequest pageRequest) throws VLException;

	long getNewNotificationsCountOf(UserAccount userAccount) throws VLException;

	long getAllNotificationsCountOf(UserAccount userAccount, NotificationStatus notificationStatus) throws VLException;

	PageResult getAllNotificationsOf(UserAccount userAccount, PageRequest pageRequest) throws VLException;

	void notifyGroup(String groupName, String htmlMessage, Map parameters) throws VLVetoException;

	void notifyTeam(String teamName, String htmlMessage, Map parameters) throws VLVetoException;

	void notifyUser(UserAccount userAccount, String htmlMessage, Map parameters) throws VLVetoException;

	void setState(Notification notificationToUpdate, NotificationStatus notificationStatus) throws VLException;
	
	void deleteUserNotifications(UserAccount userAccount) throws VLException;

	void markUserNotificationsReaden(UserAccount userAccount) ;

	void createNotification(Notification note) throws VLValidationException;

}
