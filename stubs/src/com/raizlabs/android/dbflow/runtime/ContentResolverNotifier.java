// Stand-in for DBFlow 4 (not served by any registry): ContentResolverNotifier; nothing in the app observes model changes, so it sends none.
package com.raizlabs.android.dbflow.runtime;

public class ContentResolverNotifier {
    public ContentResolverNotifier(String authority) {
    }
}
