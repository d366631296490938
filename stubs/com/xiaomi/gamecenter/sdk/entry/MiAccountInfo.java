/* Stand-in for the Xiaomi game center SDK's signed-in account (com.xiaomi.gamecenter.sdk), which no registry serves. */
package com.xiaomi.gamecenter.sdk.entry;

/**
 * No getters here, unlike the real class, which exposes the account's uid and session id.
 */
public class MiAccountInfo {
}
