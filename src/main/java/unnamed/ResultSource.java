package unnamed;

/**
 * The source of a task's result: its id, and whether it is still active.
 */
public interface ResultSource {
    int value();

    boolean isActive();
}
