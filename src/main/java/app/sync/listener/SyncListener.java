/*
 * Callbacks for a sync: loading on and off, update result with headers, save and verify.
 */
package app.sync.listener;

import java.util.Map;

public interface SyncListener {
    void showLoading();

    void hideLoading();

    void onUpdate(boolean success, Map<String, String> headers);

    void onSave();

    void onVerify();
}
