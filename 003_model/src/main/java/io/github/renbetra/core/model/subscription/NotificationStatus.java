/*
 * Read state of a notification, each state carrying an integer code. from() maps 0 to NEW and
 * every other code, such as 7, to READEN.
 */
package io.github.renbetra.core.model.subscription;

public enum NotificationStatus
{
  NEW(0), READEN(1);

  private Integer status;

  private NotificationStatus(int status)
  {
    this.status = status;
  }

  public int status()
  {
    return status;
  }

  public static NotificationStatus from(int status)
  {
    switch (status) {
      case 0:
        return NotificationStatus.NEW;

      default:
        return NotificationStatus.READEN;
    }
  }

}
