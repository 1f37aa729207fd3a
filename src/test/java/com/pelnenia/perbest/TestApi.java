package com.pelnenia.perbest;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.stub.ApiServer;

import java.net.URI;

import org.robolectric.RuntimeEnvironment;

// Starts the stub API server once per JVM (a system property is shared by Robolectric's class loaders)
// and loads the app config from it, which the application's own load at start may have missed.
public class TestApi {
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperty("stub.api.started") == null) {
                ApiServer.start(URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort());
                System.setProperty("stub.api.started", "true");
                // The Baidu screen's live videos are on external hosts: their loads go to a closed
                // loopback port instead.
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", "9");
            }
        }
        MyApplication.loadConfig();
    }
}
