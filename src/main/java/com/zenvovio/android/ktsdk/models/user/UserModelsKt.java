/*
 * Declares an empty final class that holds no members or constants.
 */
package com.zenvovio.android.ktsdk.models.user;

public final class UserModelsKt {
}
