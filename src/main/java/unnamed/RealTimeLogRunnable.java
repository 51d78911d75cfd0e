/*
 * When run, adds one log entry to the owner's queue, or writes a debug log instead when the entry
 * is null.
 */
package unnamed;

import android.util.Log;

import com.alimm.tanx.core.log.LogBean;
import com.alimm.tanx.core.utils.LogUtils;

public final class RealTimeLogRunnable implements Runnable {
    public final RealTimeLogManager owner;
    public final LogBean logBean;

    public RealTimeLogRunnable(RealTimeLogManager owner, LogBean logBean) {
        this.owner = owner;
        this.logBean = logBean;
    }

    @Override
    public final void run() {
        try {
            if (logBean != null) {
                // Any exception thrown while queuing is caught and logged with its stack trace
                // instead of being passed to the thread running this.
                owner.queue.put(logBean);
            } else {
                Log.d(
                        "RealTimeRunnable",
                        "ILog :添加addRealTimeQueue失败-->itemUtBean为空"
                );
            }
        } catch (Exception e) {
            Log.e("RealTimeRunnable", LogUtils.getStackTraceMessage(e));
        }
    }
}
