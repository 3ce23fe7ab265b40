/*
 * Tests SSLSocket against a loopback TLS peer that echoes one byte. The first test covers the
 * client role: it checks listener notification, the reported cipher suite, listener removal and
 * the echoed byte. The second test flips roles so that the wrapped socket acts as a server that
 * requires client authentication. It then checks the certificates, session invalidation and
 * behaviour when unconnected.
 */
package netscape.net;

import static org.junit.Assert.*;

import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.FutureTask;
import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import org.junit.Test;

public class SSLSocketTest
{
    static {
        // Key and trust store share one PKCS#12 file, so each side trusts the other's certificate.
        for (final String store : new String[] {"keyStore", "trustStore"}) {
            System.setProperty("javax.net.ssl." + store, "src/test/resources/test.p12");
            System.setProperty("javax.net.ssl." + store + "Password", "changeit");
        }
    }

    private static int echoPeer(final boolean clientMode) throws Exception {
        final SSLServerSocket server = (SSLServerSocket)SSLServerSocketFactory.getDefault().createServerSocket(0);
        // With clientMode true, the accepted socket handshakes as the client, which pairs with a
        // test socket set to server mode.
        server.setUseClientMode(clientMode);
        new Thread(new FutureTask<>(() -> {
            final Socket socket = server.accept();
            // Echoes a single byte, then ends. FutureTask stores any exception unseen, so a
            // failing peer surfaces only as a hang or a read error in the test.
            socket.getOutputStream().write(socket.getInputStream().read());
            return null;
        })).start();
        return server.getLocalPort();
    }

    @Test(timeout = 10000)
    public void clientHandshakesNotifiesAndEchoes() throws Exception {
        final SSLSocket socket = new SSLSocket("localhost", echoPeer(false));
        final CompletableFuture<HandshakeCompletedEvent> completed = new CompletableFuture<>();
        // Listeners may be called on another thread, so completing a future lets the test wait for
        // the callback.
        final SSLHandshakeCompletedListener listener = completed::complete;
        socket.addHandshakeCompletedListener(listener);
        socket.forceHandshake();
        assertEquals(completed.get().getCipherSuite(), socket.getStatus().getCipherSuite());
        socket.removeHandshakeCompletedListener(listener);
        // The listener is no longer registered, so removing it again throws.
        assertThrows(IllegalArgumentException.class, () -> socket.removeHandshakeCompletedListener(listener));
        socket.getOutputStream().write(42);
        assertEquals(42, socket.getInputStream().read());
        assertTrue(socket.toString().startsWith("SSLSocket[addr=localhost/"));
    }

    @Test
    public void serverRoleNeedsClientAuthAndRedoesHandshake() throws Exception {
        final SSLSocket socket = new SSLSocket(InetAddress.getLoopbackAddress(), echoPeer(true));
        socket.setUseClientMode(false);
        socket.setNeedClientAuth(true);
        socket.redoHandshake();
        // Both sides load the same store, so the local and peer leaf certificates match.
        assertEquals(socket.getStatus().getLocalCertificates()[0], socket.getStatus().getPeerCertificates()[0]);
        socket.resetHandshake();
        assertFalse(socket.getStatus().getSession().isValid());
        assertEquals("SSLSocket[unconnected]", new SSLSocket().toString());
        // An unconnected socket cannot start a handshake, and the resulting IOException comes back
        // wrapped.
        assertThrows(IllegalStateException.class, new SSLSocket()::redoHandshake);
    }
}
