// Stand-in for MemorizingTrustManager (ProGuard name de.duenndns.ssl.b_2): checks certificates with the platform's
// default trust manager (no interactive "remember this certificate" dialog); a(verifier) = wrapHostnameVerifier.
package de.duenndns.ssl;

import android.content.Context;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class b_2 implements X509TrustManager {
    private final Context context;
    private final X509TrustManager defaultTrustManager;

    public b_2(Context context) {
        this.context = context;
        this.defaultTrustManager = platformTrustManager();
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("No platform trust manager", e);
        }
        throw new IllegalStateException("No platform trust manager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A chain the platform rejects throws here at once, without the stored-certificate check
        // MemorizingTrustManager does.
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return defaultTrustManager.getAcceptedIssuers();
    }

    /**
     * MemorizingTrustManager's wrapper asks the user about a host name the default verifier
     * rejects; this one only returns the default verifier's answer.
     */
    public HostnameVerifier a(final HostnameVerifier defaultVerifier) {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return defaultVerifier.verify(hostname, session);
            }
        };
    }
}
