// Stand-in for Tealium (not served): named instances made from their Config; views and events tracked go nowhere.
package com.tealium.library;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class Tealium {
    private static final Map<String, Tealium> instances = new HashMap<>();
    private final Config config;

    private Tealium(Config config) {
        this.config = config;
    }

    public static synchronized Tealium createInstance(String name, Config config) {
        Tealium tealium = new Tealium(config);
        instances.put(name, tealium);
        return tealium;
    }

    public static synchronized Tealium getInstance(String name) {
        return instances.get(name);
    }

    /**
     * Empty in this stub, so the view name and data are dropped, while Tealium queues the call for
     * dispatch to its collection services.
     */
    public void trackView(String viewName, Map<String, ?> data) {
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
    }

    public static class Config {
        private final Application application;
        private final String account;
        private final String profile;
        private final String environment;

        private Config(Application application, String account, String profile, String environment) {
            this.application = application;
            this.account = account;
            this.profile = profile;
            this.environment = environment;
        }

        public static Config create(Application application, String account, String profile, String environment) {
            return new Config(application, account, profile, environment);
        }
    }
}
