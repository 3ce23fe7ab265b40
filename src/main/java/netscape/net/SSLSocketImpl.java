/*
 * Wraps a JSSE socket from the default SSL factory and passes handshake control, role settings and
 * listener registration through to it. Status is read fresh from the socket's session on each
 * call.
 */
package netscape.net;

import java.io.IOException;
import javax.net.ssl.SSLSocketFactory;

final class SSLSocketImpl
{
    final javax.net.ssl.SSLSocket socket;

    SSLSocketImpl(final SSLSocket socket) throws IOException {
        final SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
        // A connected socket gets TLS layered over it with autoClose true, so closing the TLS
        // socket also closes it; otherwise a fresh unconnected socket is made.
        this.socket = (javax.net.ssl.SSLSocket)(socket.isConnected()
            ? factory.createSocket(socket, socket.getInetAddress().getHostName(), socket.getPort(), true)
            : factory.createSocket());
    }

    /**
     * getSession starts a handshake if none has completed and blocks until it ends.
     */
    void forceHandshake() {
        this.socket.getSession();
    }

    void redoHandshake() {
        try {
            this.socket.startHandshake();
        } catch (final IOException e) {
            // Turns the checked IOException, such as the one raised on an unconnected socket, into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    void resetHandshake() {
        // Invalidation only stops the session being resumed by later connections; the live
        // connection keeps using it.
        this.socket.getSession().invalidate();
    }

    SSLSecurityStatus getStatus() {
        return new SSLSecurityStatus(this.socket);
    }

    void setNeedClientAuth(final boolean needClientAuth) {
        this.socket.setNeedClientAuth(needClientAuth);
    }

    void setUseClientMode(final boolean useClientMode) {
        this.socket.setUseClientMode(useClientMode);
    }

    void addHandshakeCompletedListener(final SSLHandshakeCompletedListener sslHandshakeCompletedListener) {
        this.socket.addHandshakeCompletedListener(sslHandshakeCompletedListener);
    }

    void removeHandshakeCompletedListener(final SSLHandshakeCompletedListener sslHandshakeCompletedListener) {
        this.socket.removeHandshakeCompletedListener(sslHandshakeCompletedListener);
    }
}
