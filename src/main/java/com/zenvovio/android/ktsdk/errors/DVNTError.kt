/*
 * Carries a parsed API error as an IOException whose message is its text.
 */
package com.zenvovio.android.ktsdk.errors

import java.io.IOException

class DVNTError(val errorResponse: DVNTErrorResponse) : IOException(errorResponse.toString())
