/*
 * Builds the socket factory and matching X509TrustManager that OkHttp needs for TLS.
 * buildSslSettings can load extra X.509 certificates into an in-memory keystore and a BKS keystore
 * for client keys. It then initialises a TLS SSLContext with the resulting key managers and a
 * single trust manager. When extra certificates load, PinnedTrustManager checks server chains
 * against the system CAs first and those certificates second; otherwise the platform default
 * manager is used alone. Both results are returned together in SslSettings so the factory and
 * manager stay paired.
 */
package com.quarinor.smartplug.modules.data.remote.api;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {

    /**
     * @param x509CertificatesInputStreams certificate input streams to trust in addition to the system CAs
     * @param bksInputStream               bks input stream, used to authenticate with server
     * @param bksPassword                  bks key password, used to authenticate with server
     * @return ssl settings that pin specific cert and/or authenticate with server through bks
     */
    public static SslSettings buildSslSettings(InputStream[] x509CertificatesInputStreams,
                                               InputStream bksInputStream, String bksPassword) {
        SslSettings sslSettings = new SslSettings();
        try {
            // Each loader returns null when its inputs are absent; SmartPlugApiClient passes null
            // for all three, so both are null here.
            TrustManager[] x509CertificatesTrustManagers = loadTrustManagers(x509CertificatesInputStreams);
            KeyManager[] keyManagers = loadKeyManagers(bksInputStream, bksPassword);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager x509TrustManager = null;
            if (x509CertificatesTrustManagers != null) {
                // The PinnedTrustManager constructor can throw NoSuchAlgorithmException or
                // KeyStoreException, which are caught below.
                x509TrustManager = new PinnedTrustManager(findX509TrustManager(x509CertificatesTrustManagers));
            } else {
                // Without extra certificates only the system CAs are trusted
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default CA store.
                trustManagerFactory.init((KeyStore) null);
                x509TrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
            }

            // A null key manager array means no client certificate is offered. A null SecureRandom
            // lets the provider pick its default source.
            sslContext.init(keyManagers, new TrustManager[]{x509TrustManager}, null);
            sslSettings.socketFactory = sslContext.getSocketFactory();
            sslSettings.trustManager = x509TrustManager;
        } catch (NoSuchAlgorithmException e) {
            // Checked exceptions become AssertionError, an unchecked Error, so callers need no
            // throws clause and a missing algorithm stops client construction.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        return sslSettings;
    }

    /**
     * Parses each stream as one X.509 certificate into a fresh keystore under the aliases 0, 1, 2
     * and so on, then builds trust managers from that keystore alone. A null or empty array
     * returns null, and any exception is printed and also returns null.
     */
    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        TrustManager[] trustManagers = null;
        if (certificates != null && certificates.length > 0) {
            try {
                final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) initialises an empty keystore; calling setCertificateEntry on an
                // unloaded keystore throws KeyStoreException.
                keyStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    keyStore.setCertificateEntry(Integer.toString(index++), certificateFactory.generateCertificate(certificate));

                    // Each stream is closed after it is parsed; an IOException on close is
                    // ignored.
                    if (certificate != null) {
                        try {
                            certificate.close();
                        } catch (IOException ignored) {
                        }
                    }
                }

                final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                trustManagers = trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return trustManagers;
    }

    /**
     * Requires both a BKS stream and a password; the same password opens the store and unlocks its
     * private keys. Any failure is printed and null is returned, leaving the SSLContext without
     * client keys.
     */
    private static KeyManager[] loadKeyManagers(InputStream bksFile, String password) {
        KeyManager[] keyManagers = null;
        if (bksFile != null && password != null) {
            try {
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return keyManagers;
    }

    /**
     * Returns the first X509TrustManager in the array, or null if there is none.
     */
    private static X509TrustManager findX509TrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Both fields go to OkHttpClient.Builder.sslSocketFactory, which needs the same trust manager
     * the factory was built with.
     */
    public static class SslSettings {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Trusts the system CAs and, failing that, the given certificates.
     */
    private static class PinnedTrustManager implements X509TrustManager {
        private X509TrustManager systemTrustManager;
        private X509TrustManager customTrustManager;

        /**
         * The system manager comes from the platform default CA store, the same source as the
         * fallback path in buildSslSettings.
         */
        public PinnedTrustManager(X509TrustManager customTrustManager) throws NoSuchAlgorithmException, KeyStoreException {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            this.systemTrustManager = findX509TrustManager(trustManagers);
            this.customTrustManager = customTrustManager;
        }

        @Override public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        /**
         * A chain accepted by the system CAs never reaches the custom manager. If the system check
         * fails, the custom manager decides, and its CertificateException, not the system one,
         * reaches the caller.
         */
        @Override public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                this.systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ce) {
                this.customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }
}
