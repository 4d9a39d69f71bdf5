// Stand-in for Zendesk Support (not served by any registry): SectionItem, named by the app only as a type.
package zendesk.support;

public class SectionItem {
}
