/*
 * Presents a socket's current session as a handshake-completed event for status queries.
 */
package netscape.net;

public final class SSLSecurityStatus extends javax.net.ssl.HandshakeCompletedEvent
{
    SSLSecurityStatus(final javax.net.ssl.SSLSocket socket) {
        super(socket, socket.getSession());
    }
}
