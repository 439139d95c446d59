/*
 * Lists favourite modes; toString gives the lowercase name, so EVERY prints "every".
 */
package com.zenvovio.android.ktsdk.models

import java.util.Locale

enum class Favourite {
    NONE, EVERY, MILESTONES;

    override fun toString(): String
            = super.toString().lowercase(Locale.ROOT)
}
