package zendesk.support.guide;

import j.p.c.f;

import java.util.List;

import zendesk.support.HelpCenterSettings;
import zendesk.support.SearchArticle;

/**
 * Both methods return nothing; results are handed to the callback argument.
 */
public interface HelpCenterMvp$Model {
    void getSettings(f<HelpCenterSettings> callback);

    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, f<List<SearchArticle>> callback);
}
