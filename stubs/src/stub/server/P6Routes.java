/* Stand-in server routes for part P6 of the app (see StubServer). */
package stub.server;

final class P6Routes implements StubServer.Part {

    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset() {
    }
}
