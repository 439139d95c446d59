/*
 * Slide direction choices, with NONE meaning no slide.
 */
package com.zenvovio.android.damobile.util;

public enum SlideDirection {
  NONE, FROM_RIGHT, FROM_BOTTOM
}
