/* Stand-in server routes shared by every part: login and configuration (see StubServer). */
package stub.server;

final class CoreRoutes implements StubServer.Part {

    @Override
    public void register(StubServer server) {
    }

    @Override
    public void reset() {
    }
}
