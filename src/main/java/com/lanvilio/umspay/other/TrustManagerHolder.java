/*
 * Socket factory for Apache HttpClient https connections. Both createSocket overrides take their
 * sockets from a TLS SSLContext initialised with TrustAllManager rather than from the parent's own
 * setup.
 */
package com.lanvilio.umspay.other;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 以TrustAllManager(系统默认的证书校验)建立https连接的SocketFactory
 */
public class TrustManagerHolder extends SSLSocketFactory {

    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    public TrustManagerHolder(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        // No key managers are given and the default random source is used. The truststore passed
        // to the constructor reaches only the parent class.
        sslContext.init(null, new TrustManager[] { new TrustAllManager(this) }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, as happens when tunnelling through a proxy.
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
