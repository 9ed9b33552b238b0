/*
 * Empty type accepted by ScanLists.addEventListener; it holds no state and no behaviour.
 */
package app.fm.rto.scanlists;

public class ScanEventListener {
}
