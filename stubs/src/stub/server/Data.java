/* The stand-in server's own data set, kept in memory (see StubServer). */
package stub.server;

public final class Data {

    public Data() {
        reset();
    }

    /** Back to the data set as at the start. */
    public synchronized void reset() {
    }
}
