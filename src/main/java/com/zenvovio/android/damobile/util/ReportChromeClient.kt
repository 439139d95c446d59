package com.zenvovio.android.damobile.util

import android.webkit.WebChromeClient

/**
 * Chrome client for the report activity
 */
class ReportChromeClient internal constructor()
    : WebChromeClient()
