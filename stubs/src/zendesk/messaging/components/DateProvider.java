// Stand-in for Zendesk Messaging (not served by any registry): DateProvider, named by the app only as a type.
package zendesk.messaging.components;

public class DateProvider {
}
