/*
 * Holds only an empty nested enum, YzAdType, which declares no constants.
 */
package com.velsavex.Type;

public class AdType {
    public enum YzAdType {
    }
}
