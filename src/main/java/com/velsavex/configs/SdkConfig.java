/*
 * Top-level fields that JNIHelper.doApplication reads from sdk_config.json.
 */
package com.velsavex.configs;

public class SdkConfig {
    public String adName;
    public String umId;
    public String channel;
    public String screenOrientation;
}
