// Stand-in for Flutter's PlayStoreDeferredComponentManager (the Flutter engine installs deferred
// components from the Play Store): keeps each failed install that reaches it.
package io.flutter.embedding.engine.deferredcomponents;

import java.util.ArrayList;
import java.util.List;

public class PlayStoreDeferredComponentManager {
    /** One "loadingUnitId componentName: message" line per failed install. */
    public final List<String> failures = new ArrayList<>();

    public void onInstallFailure(int loadingUnitId, String componentName, Exception exception) {
        failures.add(loadingUnitId + " " + componentName + ": " + exception.getMessage());
    }
}
