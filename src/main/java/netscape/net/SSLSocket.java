/*
 * Provides a socket that connects like a plain Socket and then hands SSL work to an SSLSocketImpl
 * built around it. Each constructor creates that impl and then sets client or server mode through
 * it, so the impl must exist first. The handshake, status, client-auth, mode and listener methods
 * all pass straight through to the impl. Streams come from the impl's underlying socket once it is
 * set.
 */
package netscape.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class SSLSocket extends Socket
{
    /**
     * Set by initSocketImpl in every constructor; the delegating methods depend on it being
     * non-null.
     */
    private SSLSocketImpl impl;

    // Unconnected socket in server mode
    SSLSocket() throws IOException {
        // The impl must exist before setUseClientMode, which calls through getImpl.
        this.initSocketImpl();
        setUseClientMode(false);
    }

    public SSLSocket(final String host, final int port) throws UnknownHostException, IOException {
        // A null local address and local port 0 let the system pick the local binding.
        this(InetAddress.getByName(host), port, null, 0);
    }

    public SSLSocket(final InetAddress address, final int port) throws IOException {
        this(address, port, null, 0);
    }

    public SSLSocket(final String host, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        this(InetAddress.getByName(host), port, localAddress, localPort);
    }

    public SSLSocket(final InetAddress address, final int port, final InetAddress localAddress, final int localPort) throws IOException {
        // The superclass constructor connects first, so the impl is only built around a connected
        // socket.
        super(address, port, localAddress, localPort);
        this.initSocketImpl();
        this.setUseClientMode(true);
    }

    protected void initSocketImpl() throws IOException {
        this.setSocketImpl(new SSLSocketImpl(this));
    }

    private void setSocketImpl(final SSLSocketImpl impl) {
        this.impl = impl;
    }

    // Plain streams while SSLSocketImpl layers SSL over them.
    @Override
    public InputStream getInputStream() throws IOException {
        // Falls back to the plain Socket streams only while impl is still null.
        return this.impl == null ? super.getInputStream() : this.impl.socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return this.impl == null ? super.getOutputStream() : this.impl.socket.getOutputStream();
    }

    @Override
    public String toString() {
        // For example, Socket's "Socket[addr=...]" becomes "SSLSocket[addr=...]".
        return new StringBuffer().append("SSL").append(super.toString()).toString();
    }

    /**
     * Like the other public methods below, this only forwards to the impl.
     */
    public void resetHandshake() {
        this.getImpl().resetHandshake();
    }

    public void redoHandshake() {
        this.getImpl().redoHandshake();
    }

    public void forceHandshake() {
        this.getImpl().forceHandshake();
    }

    public SSLSecurityStatus getStatus() {
        return this.getImpl().getStatus();
    }

    public void setNeedClientAuth(final boolean needClientAuth) {
        this.getImpl().setNeedClientAuth(needClientAuth);
    }

    public void removeHandshakeCompletedListener(final SSLHandshakeCompletedListener sslHandshakeCompletedListener) {
        this.getImpl().removeHandshakeCompletedListener(sslHandshakeCompletedListener);
    }

    public void addHandshakeCompletedListener(final SSLHandshakeCompletedListener sslHandshakeCompletedListener) {
        this.getImpl().addHandshakeCompletedListener(sslHandshakeCompletedListener);
    }

    public void setUseClientMode(final boolean useClientMode) {
        this.getImpl().setUseClientMode(useClientMode);
    }

    SSLSocketImpl getImpl() {
        return this.impl;
    }
}
