/*
 * Lets SSLSocket users receive standard handshake-completed callbacks from the underlying TLS
 * engine.
 */
package netscape.net;

public interface SSLHandshakeCompletedListener extends javax.net.ssl.HandshakeCompletedListener
{
}
