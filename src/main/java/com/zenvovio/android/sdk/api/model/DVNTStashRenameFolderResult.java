package com.zenvovio.android.sdk.api.model;

/**
 * The answer of a stash folder rename: whether it succeeded.
 */
public class DVNTStashRenameFolderResult extends DVNTSuccess {
}
