/*
 * Runnable that delivers the stored children list to the request listener's onLoaded method on
 * whichever thread runs it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LoadedNotifier implements Runnable {
  public final List children;
  public final LoadRequest loader;

  public LoadedNotifier(LoadRequest request, ArrayList children) {
    this.loader = request;
    this.children = children;
  }

  @Override
  public final void run() {
    this.loader.listener.onLoaded(this.children);
  }
}
