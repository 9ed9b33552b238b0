/*
 * Stand-in for the HTTPS side of the hosts that the app calls over https:// (not part of the app): the
 * production cargo and freight hosts, Razorpay's virtual accounts, the call verification service and the
 * payment SDK's gateway and its image host. The JVM's https proxy setting (https.proxyHost/https.proxyPort,
 * set by StubServer.start) points at a small tunnel here that answers CONNECT and hands the connection to a TLS
 * server of its own (the JDK's HttpsServer) serving the stand-in's routes; the JVM's SOCKS proxy setting
 * (socksProxyHost/socksProxyPort, for the gateway's client, which takes no http(s) proxy) points at the same
 * tunnel, which answers SOCKS 5 too. Its key and certificate, naming those hosts, are made at
 * start by the JDK's keytool, and the JVM trusts them through javax.net.ssl.trustStore.
 * S3's bucket hosts (*.s3.amazonaws.com, S3Routes) are served the same way.
 */
package stub.server;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

final class HttpsFront {

    /** The app's https hosts that the stand-in serves (*.s3.amazonaws.com: every bucket's). */
    static final String[] HOSTS = {"b2bapi.courier.example", "freight-prod.example", "api.razorpay.com",
            "api.verify.example", "qa.paymentgateway.example", "qa.cdn.example", "*.s3.amazonaws.com"};

    private static final String PASSWORD = "stand-in";

    private HttpsFront() {
    }

    /** Starts the TLS server with handler and the tunnel to it, makes the JVM trust it, and gives the tunnel's port. */
    static int start(HttpHandler handler, ExecutorService executor) throws IOException {
        try {
            File dir = Files.createTempDirectory("stub-tls").toFile();
            dir.deleteOnExit();
            KeyStore keys = keyStore(new File(dir, "keys.p12"));
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stand-in", keys.getCertificate("stand-in"));
            File trustFile = new File(dir, "trust.p12");
            trustFile.deleteOnExit();
            try (OutputStream out = new FileOutputStream(trustFile)) {
                trust.store(out, PASSWORD.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            // the JVM's default TLS context may have been made (and its trust read) before: it is made again (this
            // comes before the TLS server's context: Conscrypt keeps the default trust it reads then for every context
            // made without one, as loopj's client makes its own)
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            SSLContext trusting = SSLContext.getInstance("TLS");
            trusting.init(null, tmf.getTrustManagers(), null);
            SSLContext.setDefault(trusting);
            HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());

            // the default provider's TLS: under Robolectric that is Conscrypt, which it puts first, and with
            // which the JDK's own TLS server cannot start (its EC groups fail on Conscrypt's EC parameters)
            SSLContext tls = SSLContext.getInstance("TLS");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD.toCharArray());
            tls.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext("/", handler);
            https.setExecutor(executor);
            https.start();

            ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            int target = https.getAddress().getPort();
            executor.execute(() -> {
                while (true) {
                    try {
                        Socket client = tunnel.accept();
                        executor.execute(() -> connect(client, target, executor));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            return tunnel.getLocalPort();
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** A key pair and a self-signed certificate naming HOSTS, made by the running JDK's keytool. */
    private static KeyStore keyStore(File file) throws IOException, InterruptedException, GeneralSecurityException {
        file.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "stand-in", "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=stand-in",
                "-ext", san.toString(), "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + output);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        return keys;
    }

    /** One proxy connection: its CONNECT (or SOCKS request) is answered, then bytes go both ways between it and the TLS server. */
    private static void connect(Socket client, int target, ExecutorService executor) {
        try (Socket c = client; Socket server = new Socket(InetAddress.getLoopbackAddress(), target)) {
            // small TLS records go on at once, not after the peer's delayed acknowledgement
            c.setTcpNoDelay(true);
            server.setTcpNoDelay(true);
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            int first = in.read();
            if (first == 5) {
                // a SOCKS 5 client (the JVM's socksProxyHost, which loopj's client takes): no authentication,
                // and whatever address it names, its connection goes to the TLS server
                in.readNBytes(in.read());
                out.write(new byte[] {5, 0});
                byte[] request = in.readNBytes(4);
                in.readNBytes((request[3] == 1 ? 4 : request[3] == 4 ? 16 : in.read()) + 2);
                out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
            } else {
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                head.write(first);
                while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) return;
                    head.write(b);
                }
                if (!head.toString(StandardCharsets.ISO_8859_1).startsWith("CONNECT ")) {
                    out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            out.flush();
            java.util.concurrent.Future<?> back = executor.submit(() -> pipe(server, c));
            pipe(c, server);
            back.get();
        } catch (Exception ignored) {
            // the app or the TLS server closed the connection
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buffer = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other side is gone
        }
        try {
            to.shutdownOutput();
        } catch (IOException ignored) {
            // closed already
        }
    }
}
