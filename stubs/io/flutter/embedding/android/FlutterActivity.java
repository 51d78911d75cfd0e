// Stand-in for Flutter's FlutterActivity (the Flutter engine is the host program): an Activity
// that shows an empty view where the Flutter UI would be.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This shows a blank view and starts no engine, unlike Flutter's FlutterActivity, which
        // attaches an engine and shows its FlutterView.
        setContentView(new FrameLayout(this));
    }
}
