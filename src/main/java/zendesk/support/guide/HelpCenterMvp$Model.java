/*
 * Declares asynchronous data access for help-center settings and article search, each passing its
 * result to a ZendeskCallback rather than returning it.
 */
package zendesk.support.guide;

import com.zendesk.service.ZendeskCallback;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

public interface HelpCenterMvp$Model {
    void getSettings(ZendeskCallback<HelpCenterSettings> callback);

    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, ZendeskCallback<List<SearchArticle>> callback);
}
