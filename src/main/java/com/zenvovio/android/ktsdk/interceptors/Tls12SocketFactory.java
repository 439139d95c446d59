/*
 * Wraps another SSLSocketFactory and limits every SSLSocket it hands out to TLSv1.2. Each
 * createSocket overload forwards its arguments unchanged to the delegate and passes the result
 * through patch. The two cipher-suite getters return whatever the delegate reports, first logging
 * each suite name under the TLS_DEBUG tag. The delegate is set once in the constructor and shared
 * by all calls.
 */
package com.zenvovio.android.ktsdk.interceptors;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * Given to setEnabledProtocols, so a patched socket can negotiate TLSv1.2 and no other
     * protocol version.
     */
    private static final String[] TLS_V12_ONLY = { "TLSv1.2" };

    /**
     * Does the real socket creation and supplies the cipher-suite lists; this class only adjusts
     * the sockets it returns.
     */
    final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        Log.d("TLS_DEBUG", "getDefaultCipherSuites:");
        for (String cipher : delegate.getDefaultCipherSuites()) {
            Log.d("TLS_DEBUG", cipher);
        }

        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {

        String[] supportedCipherSuites = delegate.getSupportedCipherSuites();

        Log.d("TLS_DEBUG", "getSupportedCipherSuites:");
        for (String cipher : supportedCipherSuites) {
            Log.d("TLS_DEBUG", cipher);
        }

        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException {
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress,
                localPort));
    }

    /**
     * Sockets that are not SSLSocket instances come back untouched. setEnabledProtocols replaces
     * the whole enabled list, so any other versions the delegate had enabled are dropped.
     */
    private Socket patch(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS_V12_ONLY);
        }
        return s;
    }
}
