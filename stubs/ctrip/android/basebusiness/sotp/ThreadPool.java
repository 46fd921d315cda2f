// Stand-in for the host app's framework: the worker threads that send requests and run background jobs.
package ctrip.android.basebusiness.sotp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ctrip-sotp");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, DataReadThread> dataThreads = new ConcurrentHashMap<>();

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** The read thread still waiting for the answer of this token, or null. */
    public DataReadThread findDataThread(String token) {
        return dataThreads.get(token);
    }

    void addDataThread(String token, DataReadThread thread) {
        dataThreads.put(token, thread);
    }

    void removeDataThread(String token) {
        dataThreads.remove(token);
    }
}
