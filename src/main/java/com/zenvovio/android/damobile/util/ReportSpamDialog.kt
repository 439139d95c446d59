/*
 * Shows a confirmation dialog asking whether to report spam, and calls the callback with true from
 * the positive button and false from cancel. The context must be an AppCompatActivity, because the
 * cast is unchecked and any other context throws ClassCastException.
 */
package com.zenvovio.android.damobile.util

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import app.feed.sheet.ConfirmDialogFragment

object ReportSpamDialog {
    fun showReportDialog(context: Context, callback: (report: Boolean) -> Unit) {
        ConfirmDialogFragment()
            .setTitle(Res.getString(R.string.report_spam_question_title))
            .setMessage(Res.getString(R.string.report_spam_question_message))
            .setPositiveButton(Res.getString(R.string.report_spam_question_positive)) { _ ->
                callback(true)
            }
            .setNegativeButton(Res.getString(R.string.cancel)) { _ ->
                callback(false)
            }
            .show((context as AppCompatActivity).supportFragmentManager, "Dialog")
    }
}
