// Stand-in for Zendesk Support (not served by any registry): HelpItem, named by the app only as a type.
package zendesk.support;

public interface HelpItem {
}
