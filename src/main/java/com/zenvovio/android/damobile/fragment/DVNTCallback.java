package com.zenvovio.android.damobile.fragment;

/**
 * The older callback shape for a request whose outcome needs no final step.
 */
abstract class DVNTCallback<T> extends DVNTAbstractAsyncAPICallback<T> {
}
