/*
 * Launches MainActivity under Robolectric, then prints its component name, its lifecycle stage and
 * the tree of views inside its content frame. The print walks the tree depth first, indenting each
 * level two more spaces.
 */
import android.view.View;
import android.view.ViewGroup;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import cn.velderio.flitik.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app: launches MainActivity under Robolectric and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the views are attached and the stage printed next should be the resumed one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("activity: " + activity.getComponentName().flattenToShortString());
        System.out.println("state: " + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        System.out.println("content view:");
        // android.R.id.content is the frame that holds the activity's own layout, so the window's
        // decor views are left out of the tree.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof ViewGroup ? " children=" + ((ViewGroup) view).getChildCount() : ""));
        if (view instanceof ViewGroup) {
            // Children are visited in index order, and each child's subtree is printed before its
            // next sibling.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), "  " + indent);
            }
        }
    }
}
