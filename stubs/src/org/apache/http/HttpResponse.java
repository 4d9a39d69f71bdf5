// Stand-in for Android's legacy Apache HTTP (org.apache.http.legacy, part of the device platform; the
// Robolectric SDK lacks it): only what Volley's classes name, so that they load.
package org.apache.http;

public interface HttpResponse {
}
