/* Stand-in server routes for part P7 of the app (see StubServer). */
package stub.server;

final class P7Routes implements StubServer.Part {

    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset() {
    }
}
