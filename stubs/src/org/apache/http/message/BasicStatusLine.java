// Stand-in for Android's legacy Apache HTTP (org.apache.http.legacy, part of the device platform; the
// Robolectric SDK lacks it): only what Volley's classes name, so that they load.
package org.apache.http.message;

import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;

public class BasicStatusLine implements StatusLine {
    public BasicStatusLine(ProtocolVersion version, int code, String reason) {
    }
}
