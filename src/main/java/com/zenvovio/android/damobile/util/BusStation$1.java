/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenvovio.android.damobile.util;

class BusStation$1 {}
