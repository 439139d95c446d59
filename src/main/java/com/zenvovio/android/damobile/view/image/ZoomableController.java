/*
 * Declares no members, so implementing it only marks a type.
 */
package com.zenvovio.android.damobile.view.image;

public interface ZoomableController {

}
