/*
 * Wraps the platform's default X509 trust manager so it can be handed to an SSLContext; the
 * constructor keeps the first X509TrustManager the factory returns, and each check delegates to
 * it.
 */
package app.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {
    /**
     * Stays null when the factory yields no X509TrustManager; then both checks throw
     * CertificateException and getAcceptedIssuers returns an empty array.
     */
    X509TrustManager defaultTrustManager;

    public CustomTrustManager() throws KeyStoreException,
            NoSuchAlgorithmException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        // A null KeyStore makes the factory use the platform's default trust anchors.
        tmf.init((KeyStore) null);
        TrustManager tms[] = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++) {
            if (tms[i] instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) tms[i];
                break;
            }
        }
    }

    // Certificates are checked by the platform's default trust manager.
    @Override
    public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        defaultTrustManager.checkClientTrusted(arg0, arg1);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        if (defaultTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        defaultTrustManager.checkServerTrusted(arg0, arg1);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        if (defaultTrustManager == null) {
            return new X509Certificate[0];
        }
        return defaultTrustManager.getAcceptedIssuers();
    }

}
