/*
 * Hostname verifier that hands each check to the platform's default HttpsURLConnection verifier
 * and returns its answer.
 */
package app.util2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class NoOpHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String host, SSLSession sess) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sess);
    }
}
