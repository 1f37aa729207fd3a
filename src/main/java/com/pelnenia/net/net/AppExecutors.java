package com.pelnenia.net.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs blocking work, such as network calls, off the main thread. */
public class AppExecutors {
    private static final ExecutorService networkIO = Executors.newFixedThreadPool(3);

    public static void runNetworkIO(Runnable runnable) {
        networkIO.execute(runnable);
    }
}
