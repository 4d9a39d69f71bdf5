/*
 * Reports a toll download outcome: either failure or the received response as a string.
 */
package com.miroza.network.response.toll;

public interface TollsNetworkResponseCallback {
    void onTollsDownloadFailure();

    void onTollsNetworkResponseReceived(String str);
}
