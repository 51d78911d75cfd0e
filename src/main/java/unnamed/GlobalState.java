package unnamed;

/**
 * The app-wide state object that GlobalHolder keeps.
 */
public class GlobalState {
}
