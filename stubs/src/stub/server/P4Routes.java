/* Stand-in server routes for part P4 of the app (see StubServer). */
package stub.server;

final class P4Routes implements StubServer.Part {

    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset() {
    }
}
