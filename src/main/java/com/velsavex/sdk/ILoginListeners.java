package com.velsavex.sdk;

/**
 * Declares no methods, so implementing it imposes nothing.
 */
public interface ILoginListeners {
}
