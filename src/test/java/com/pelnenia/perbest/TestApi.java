package com.pelnenia.perbest;

import com.ldjz.ldswdqmap.R;
import com.pelnenia.stub.ApiServer;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

// Starts the stub API server once per JVM (a system property is shared by Robolectric's class loaders)
// and loads the app config from it, which the application's own load at start may have missed; each
// test also gets a fresh EventBus.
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
        // A fresh EventBus: Robolectric drops the main looper's queue between tests, which can leave
        // the old one's main-thread poster waiting for a message that never comes.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
