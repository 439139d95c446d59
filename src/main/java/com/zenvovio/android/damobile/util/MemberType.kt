package com.zenvovio.android.damobile.util

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.zenvovio.android.damobile.R

/**
 * A user's member type as the API names it in DVNTUser.type, with the badge shown after the name.
 */
enum class MemberType(
    private val value: String,
    val badge: BadgeInfo,
    val altBadge: BadgeInfo? = null,
    val allowsSubfolders: Boolean = false
) {
    REGULAR("regular", BadgeInfo(R.string.member_badge_regular)),
    CORE("premium", BadgeInfo(R.string.member_badge_core, R.color.premium_blue), allowsSubfolders = true),
    GROUP("group", BadgeInfo(R.string.member_badge_group), allowsSubfolders = true),
    ADMIN("admin", BadgeInfo(R.string.member_badge_admin, R.color.eclipse_green), allowsSubfolders = true),
    BANNED("banned", BadgeInfo(R.string.member_badge_banned));

    fun isAdmin() = this == ADMIN

    fun isCore() = this == CORE

    /** The badge's text (a symbol in the symbols font), with its colour and an optional second symbol. */
    class BadgeInfo(
        @StringRes val textRes: Int,
        @ColorRes val colorRes: Int? = null,
        @StringRes val symbolRes: Int? = null,
        @ColorRes val symbolColorRes: Int? = null
    )

    companion object {
        /** Null for a type this list doesn't know. */
        @JvmStatic
        fun fromType(type: String?): MemberType? = values().firstOrNull { it.value == type }
    }
}
