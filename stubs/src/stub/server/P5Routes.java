/* Stand-in server routes for part P5 of the app (see StubServer). */
package stub.server;

final class P5Routes implements StubServer.Part {

    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset() {
    }
}
