// Stand-in for the Zendesk SDK (not served by any registry): ZendeskCallback, named by the app only as a type.
package com.zendesk.service;

public abstract class ZendeskCallback<T> {
}
