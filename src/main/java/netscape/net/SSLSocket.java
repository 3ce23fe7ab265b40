package netscape.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public final class SSLSocket extends Socket
{
    private SSLSocketImpl impl;

    // Unconnected socket in server mode
    SSLSocket() throws IOException {
        // The package-private no-argument constructor leaves the socket unconnected and in server
        // mode. Every public constructor connects and selects client mode.
        this.initSocketImpl();
        setUseClientMode(false);
    }

    public SSLSocket(final String s, final int n) throws UnknownHostException, IOException {
        this(InetAddress.getByName(s), n, null, 0);
    }

    public SSLSocket(final InetAddress inetAddress, final int n) throws IOException {
        this(inetAddress, n, null, 0);
    }

    public SSLSocket(final String s, final int n, final InetAddress inetAddress, final int n2) throws IOException {
        this(InetAddress.getByName(s), n, inetAddress, n2);
    }

    public SSLSocket(final InetAddress inetAddress, final int n, final InetAddress inetAddress2, final int n2) throws IOException {
        super(inetAddress, n, inetAddress2, n2);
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
        return this.impl == null ? super.getInputStream() : this.impl.socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return this.impl == null ? super.getOutputStream() : this.impl.socket.getOutputStream();
    }

    @Override
    public String toString() {
        // Prefixes the plain socket description, so "Socket[addr=…]" becomes "SSLSocket[addr=…]".
        return new StringBuffer().append("SSL").append(super.toString()).toString();
    }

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
