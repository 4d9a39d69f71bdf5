// Stand-in for Android's legacy Apache HTTP (org.apache.http.legacy, part of the device platform; the
// Robolectric SDK lacks it): only what Volley's classes name, so that they load.
package org.apache.http.entity;

import java.io.InputStream;
import org.apache.http.HttpEntity;

public class BasicHttpEntity implements HttpEntity {
    public void setContent(InputStream content) {
    }

    public void setContentLength(long length) {
    }
}
