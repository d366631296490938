/*
 * Empty listener type; JNIHelper.init passes null where one is expected.
 */
package com.velsavex.sdk;

public interface IPayListeners {
}
