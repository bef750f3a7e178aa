/*
 * Platforms a UI can be built for. from() parses a name ignoring case, so "tablet" gives TABLET,
 * and falls back to WEB for null or any unknown text such as "tv".
 */
package io.github.renbetra.core.model.uimodel;

public enum UITargetPlatform
{
  MOBILE, WEB, DESKTOP, TABLET;

  public static UITargetPlatform from(String p)
  {
    if (p == null) {
      return UITargetPlatform.WEB;
    }

    if ("MOBILE".equalsIgnoreCase(p)) {
      return UITargetPlatform.MOBILE;
    }

    if ("WEB".equalsIgnoreCase(p)) {
      return UITargetPlatform.WEB;
    }

    if ("TABLET".equalsIgnoreCase(p)) {
      return UITargetPlatform.TABLET;
    }

    if ("DESKTOP".equalsIgnoreCase(p)) {
      return UITargetPlatform.DESKTOP;
    }

    return UITargetPlatform.WEB;
  }
}
