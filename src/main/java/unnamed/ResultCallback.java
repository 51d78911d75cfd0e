/*
 * Callback receiving a boolean flag and a Bundle when a result is ready.
 */
package unnamed;

import android.os.Bundle;

public interface ResultCallback {
    void onResult(boolean isSign, Bundle data);
}
