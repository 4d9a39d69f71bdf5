// Stand-in for Zendesk Support (not served by any registry): SearchArticle, named by the app only as a type.
package zendesk.support;

public class SearchArticle {
}
