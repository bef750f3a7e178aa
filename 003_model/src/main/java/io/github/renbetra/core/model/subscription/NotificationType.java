/*
 * Kinds of notification; each code equals the constant's position, from ALERT 0 to SUCCESS 4.
 */
package io.github.renbetra.core.model.subscription;

public enum NotificationType
{
  ALERT(0), WARNING(1), ERROR(2), BUSEVENT(3), SUCCESS(4);

  private final Integer status;

  private NotificationType(int status)
  {
    this.status = status;
  }

  public int status()
  {
    return status;
  }

}
