package com.zenvovio.android.sdk.api.model;

/**
 * The answer of a stash delete: whether it succeeded.
 */
public class DVNTStashDeleteResult extends DVNTSuccess {
}
