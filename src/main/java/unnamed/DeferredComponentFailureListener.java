/*
 * Failure callback for a component install task: it forwards the exception, together with the
 * index and name fixed at construction, to the manager's onInstallFailure.
 */
package unnamed;

import com.google.android.play.core.tasks.OnFailureListener;

import io.flutter.embedding.engine.deferredcomponents.PlayStoreDeferredComponentManager;

public final class DeferredComponentFailureListener implements OnFailureListener {

    public final PlayStoreDeferredComponentManager manager;
    /**
     * Index and name are stored so that the failure is reported against the request this listener
     * was created for.
     */
    public final int index;
    public final String name;

    public DeferredComponentFailureListener(
        PlayStoreDeferredComponentManager manager, final int index, String name) {
        this.manager = manager;
        this.index = index;
        this.name = name;
    }

    @Override
    public final void onFailure(Exception exception) {
        this.manager.onInstallFailure(this.index, this.name, exception);
    }
}
