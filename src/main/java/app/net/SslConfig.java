/*
 * Sets process-wide HTTPS defaults when constructed: a TLS SSLContext whose only trust manager is
 * CustomTrustManager, and the Apache browser-compatible hostname verifier, both applied to every
 * later HttpsURLConnection.
 */
package app.net;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class SslConfig {
    X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
    SSLContext sslContext = null;
    InputStream certificateStream = null;

    public SslConfig() {
        try {
            TrustManager[] tm = {new CustomTrustManager()};
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tm, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building the context failed, the default socket factory is left as it was, while the
        // hostname verifier below is still installed.
        if (sslContext != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        }
        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
    }
}
