// Stand-in for Android's legacy Apache HTTP (org.apache.http.legacy, part of the device platform; the
// Robolectric SDK lacks it): only what Volley's classes name, so that they load.
package org.apache.http.message;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;

public class BasicHttpResponse implements HttpResponse {
    public BasicHttpResponse(StatusLine statusLine) {
    }

    public void setHeaders(Header[] headers) {
    }

    public void setEntity(HttpEntity entity) {
    }
}
