package zendesk.support.guide;

import j.p.c.f;

import java.util.List;

import zendesk.support.ArticleItem;
import zendesk.support.HelpItem;
import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, f<List<HelpItem>> callback);

    /**
     * Loads only the articles of the given section, narrowed by label names.
     */
    void getArticlesForSection(SectionItem sectionItem, String[] labelNames, f<List<ArticleItem>> callback);
}
