/*
 * Contract for starting five kinds of request, each reporting back through the given Handler.
 */
package app.nav;

import android.os.Handler;

public interface RequestDispatcher {

    void runTypeC(Handler handler);

    void runTypeB(Handler handler);

    void runTypeA(Handler handler);

    void runTypeE(Handler handler);

    void runTypeD(Handler handler);
}
