/*
 * Empty interface that declares no methods, so it has no endpoints to call.
 */
package com.zenvovio.sdk;

public interface DVNTTokenAPI {
}
