/*
 * Holds one shared GlobalState; volatile makes any reassignment visible to all threads.
 */
package unnamed;

public abstract class GlobalHolder {
    public static volatile GlobalState instance = new GlobalState();
}
