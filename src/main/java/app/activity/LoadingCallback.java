/*
 * Pair of callbacks that code elsewhere uses to show and hide a loading indicator.
 */
package app.activity;

public interface LoadingCallback {
    void showLoading();
    void hideLoading();
}
