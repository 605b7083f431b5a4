package com.calvafen.mobile.consumer.v2.core.data;

/**
 * The environment that the app talks to: merchant, environment name (dev, staging or prod),
 * region, screen size bucket, and whether it is production.
 */
public class EnvironmentConfig {
    public final String merchantId;
    public final String environment;
    public final String regionCode;
    public final String screenSize;
    public final boolean production;

    public EnvironmentConfig(String merchantId, String environment, String regionCode,
                             String screenSize, boolean production) {
        this.merchantId = merchantId;
        this.environment = environment;
        this.regionCode = regionCode;
        this.screenSize = screenSize;
        this.production = production;
    }
}
