/*
 * Stand-in for Amazon S3's object addresses (not part of the app): https://<bucket>.s3.amazonaws.com/<key>,
 * reached through the JVM's https proxy setting (HttpsFront, whose certificate names *.s3.amazonaws.com).
 * The AWS SDK's stand-in (TransferUtility) PUTs each upload there; a GET gives its bytes back (the pictures
 * that the app shows by their S3 address), 404 for a key never uploaded. Kept in memory, with the objects that
 * the stand-in's data holds (a delivered cargo AWB's POD pictures, put by CargoHubRoutes).
 */
package stub.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class S3Routes implements StubServer.RouteSet {

    /** The uploaded objects by host and path ("bucket.s3.amazonaws.com/key"). */
    private static final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /**
     * Keeps an object of the stand-in's data at its S3 address (https://bucket.s3.amazonaws.com/key) unless one
     * is there; gives the address.
     */
    static String hold(String address, byte[] bytes) {
        java.net.URI uri = java.net.URI.create(address);
        objects.putIfAbsent(uri.getHost().toLowerCase() + uri.getPath(), bytes);
        return address;
    }

    @Override
    public void register(StubServer server) {
        server.routeHost(".s3.amazonaws.com", request -> {
            String object = java.net.URI.create(request.url).getHost().toLowerCase() + request.path;
            if (request.method.equals("PUT")) {
                objects.put(object, request.bytes);
                return new StubServer.Response(200, "");
            }
            byte[] bytes = objects.get(object);
            return bytes == null ? new StubServer.Response(404, "{\"message\":\"NoSuchKey\"}") : new StubServer.Response(bytes);
        });
    }

    @Override
    public void reset() {
        objects.clear();
    }
}
