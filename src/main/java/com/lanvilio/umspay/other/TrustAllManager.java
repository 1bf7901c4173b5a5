/*
 * X509 trust manager that hands client and server certificate checks to the platform's default
 * X509TrustManager. That manager comes from the default TrustManagerFactory algorithm and the
 * system certificate store, and it is looked up again on each check. Any failure in that lookup
 * becomes a CertificateException, so the check fails instead of passing silently.
 */
package com.lanvilio.umspay.other;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** 交由系统默认的信任管理器校验证书 */
class TrustAllManager implements X509TrustManager {

    final TrustManagerHolder owner;

    TrustAllManager(TrustManagerHolder owner) {
        this.owner = owner;
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }

    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore makes the factory use the platform's default
            // certificate store.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory offers is the one used.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Wrapped so that callers of the check methods see the CertificateException their
            // signature declares.
            throw new CertificateException(e);
        }
        // Reached only when the factory returns no X509TrustManager; throwing makes the check
        // fail.
        throw new CertificateException("No default X509TrustManager");
    }
}
