// Stand-in for Play Core's OnFailureListener (the Play Store's task API): told when a task fails.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
