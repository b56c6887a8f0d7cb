/*
 * Makes threads named "fonts" that lower their own priority before they run their task.
 */
package q;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** The font worker's threads, named and at background priority. */
public final class l_2 implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            // The priority is set inside the new thread because setThreadPriority without a thread
            // id applies to the calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, "fonts");
    }
}
