/*
 * A mutable holder of public string settings, with no logic and no defaults beyond null.
 */
package com.velsavex.configs;

public class AdConfig {
    public String app_id;
    public String appSecret;
    public String splash_pos_id;
    public String mainClass;
}
