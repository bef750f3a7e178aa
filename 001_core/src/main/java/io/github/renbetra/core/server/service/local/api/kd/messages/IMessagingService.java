/*
 * Empty public class with no fields, methods or constructors declared.
 */
package io.github.renbetra.core.server.service.local.api.kd.messages;

public class IMessagingService {
}
