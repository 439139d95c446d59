/*
 * Two constants, SMOOTH and JUMP, carrying no fields or methods.
 */
package com.zenvovio.android.damobile.comments;

public enum TransitionType {
    SMOOTH,
    JUMP,
}
