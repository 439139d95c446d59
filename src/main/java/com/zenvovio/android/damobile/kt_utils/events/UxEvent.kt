/*
 * Builds ux topic events whose e field joins six colon-separated slots: slot 0 is fixed, and the
 * view, component and action fill slots 1, 3 and 5.
 */
package com.zenvovio.android.damobile.kt_utils.events

import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.ktsdk.models.logs.DVNTTopicEvent

class UxEvent(logger: BiEventLogger = DAMobileApplication.serviceLocator.biEventLogger) : TopicEventBuilder("ux", logger) {

    private val components: Array<String> = Array(6) { "" }

    init {
        components[0] = "daandroid"
    }

    override fun build(): DVNTTopicEvent {
        // If the values are v, c and a, e becomes daandroid:v::c::a, because slots 2 and 4 stay
        // empty.
        put("e", components.joinToString(":"))
        return super.build()
    }

    fun withView(view: Screen) = apply {
        components[1] = view.getValue()
    }

    fun withComponent(component: Component) = apply {
        components[3] = component.getValue()
    }

    fun withAction(action: AppEvent) = apply {
        components[5] = action.getValue()
    }
}
