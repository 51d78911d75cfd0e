package unnamed;

import java.util.List;

/**
 * A load and the listener told of the children it loaded.
 */
public class LoadRequest {
    public final Listener listener;

    public LoadRequest(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        /**
         * The list is raw, so the type of its elements is not checked.
         */
        void onLoaded(List children);
    }
}
