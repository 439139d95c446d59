// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), which Maven
// Central does not serve. Only the members the app calls; indexed pages and user actions are kept
// in memory.
package com.google.firebase.appindexing

import android.content.Context

class Indexable private constructor(val name: String?, val url: String?, val description: String?) {
    class Builder {
        private var name: String? = null
        private var url: String? = null
        private var description: String? = null
        fun setName(name: String?) = apply { this.name = name }
        fun setUrl(url: String?) = apply { this.url = url }
        fun setDescription(description: String?) = apply { this.description = description }
        fun build() = Indexable(name, url, description)
    }
}

class Action internal constructor(val type: String, val name: String?, val url: String?)

object Actions {
    @JvmStatic
    fun newView(name: String?, url: String?) = Action("ViewAction", name, url)
}

class FirebaseAppIndex private constructor() {
    val indexed = mutableListOf<Indexable>()

    /**
     * The real update returns a Task; this one returns nothing.
     */
    fun update(vararg indexables: Indexable) {
        indexed.addAll(indexables)
    }

    companion object {
        private val instance = FirebaseAppIndex()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}

class FirebaseUserActions private constructor() {
    val started = mutableListOf<Action>()

    /**
     * The real start and end return a Task; these return nothing.
     */
    fun start(action: Action) {
        started.add(action)
    }

    fun end(action: Action) {
        started.remove(action)
    }

    companion object {
        private val instance = FirebaseUserActions()

        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
