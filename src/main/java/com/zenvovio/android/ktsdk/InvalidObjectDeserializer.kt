/*
 * Gson deserializer that parses with its own plain Gson instance and returns null instead of
 * throwing when parsing fails; adapters registered on the outer Gson are not applied.
 */
package com.zenvovio.android.ktsdk

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class InvalidObjectDeserializer : JsonDeserializer<Any?> {
    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Any? {
        try {
            return gson.fromJson(json, typeOfT)
        }
        catch (ex: Exception) {
        }

        return null
    }
}
