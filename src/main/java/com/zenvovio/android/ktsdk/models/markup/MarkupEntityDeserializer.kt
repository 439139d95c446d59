/*
 * Turns one JSON markup entity, an object with a "type" tag and a "data" payload, into a
 * MarkupRawEntityBase for Gson. deserialize first checks the shape of "data" and then dispatches
 * on the tag to one private handler. Each handler gets only the "data" object, plus the Gson
 * context where nested models are needed, so DVNTDeviation, DVNTUser and the divider enums go
 * through their own adapters. A missing field, a wrong JSON type or an unknown tag ends in
 * MarkupUnknownEntity, because every Exception is caught instead of being passed on to Gson.
 */
package com.zenvovio.android.ktsdk.models.markup

import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.deviation.DVNTImage
import com.zenvovio.android.ktsdk.models.user.DVNTUser
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class MarkupEntityDeserializer : JsonDeserializer<MarkupRawEntityBase> {

    /**
     * Returns MarkupMatureEntity, a handler's result or MarkupUnknownEntity; the nullable
     * parameters are tolerated because any exception they cause is caught by the outer try.
     */
    override fun deserialize(element: JsonElement?, type: Type?,
                             context: JsonDeserializationContext?): MarkupRawEntityBase {
        try {
            // An entity looks like this:
            // {
            //      "type": ...
            //      "data": { ... }
            // }
            // The handlers only get the "data" json object.
            // An empty "data" array marks mature content.
            try {
                // The mature check must come first, since an empty array would otherwise fail the
                // object cast below; a non-empty array such as [1] falls to the else branch and
                // throws there.
                if (element?.asJsonObject?.get("data") is JsonArray &&
                        element.asJsonObject.get("data")?.asJsonArray?.size() == 0) {
                    return MarkupMatureEntity()
                } else {
                    // The value is discarded: this line only proves that "data" exists and is an
                    // object, which is why the branches below can use !! and asJsonObject on it. A
                    // missing "data" returns Unknown here, and a primitive throws and is caught
                    // below.
                    element?.asJsonObject?.get("data")?.asJsonObject ?: return MarkupUnknownEntity()
                }
            } catch (exception: Exception) {
                return MarkupUnknownEntity()
            }

            // A missing "type" gives null and any tag not among the companion constants falls to
            // else, so both yield Unknown; matching is exact and case-sensitive.
            return when (element?.asJsonObject?.get("type")?.asString) {
                IMAGE_OR_LIT -> handleDeviationData(element!!.asJsonObject["data"].asJsonObject, context)
                MENTION -> handleMention(element!!.asJsonObject["data"].asJsonObject)
                COMM_EMOTE -> handleCommEmote(element!!.asJsonObject["data"].asJsonObject, context)
                DA_EMOTE -> handleDaEmote(element!!.asJsonObject["data"].asJsonObject)
                GALLERY_OR_COLLECTION -> handleGalleryData(element!!.asJsonObject["data"].asJsonObject, context)
                LINK_PREVIEW -> handleLinkPreview(element!!.asJsonObject["data"].asJsonObject)
                GIPHY -> handleGiphy(element!!.asJsonObject["data"].asJsonObject)
                VIDEO -> handleVideo(element!!.asJsonObject["data"].asJsonObject)
                LINK -> handleLink(element!!.asJsonObject["data"].asJsonObject)
                DIVIDER -> handleDivider(element!!.asJsonObject["data"].asJsonObject, context)
                else -> MarkupUnknownEntity()
            }
        } catch (exception: Exception) {
            // Also catches a "type" that is not a primitive, whose asString throws.
            return MarkupUnknownEntity()
        }
    }

    private fun handleLink(json: JsonObject): MarkupRawEntityBase {
        try {
            // An anchor takes precedence, so when both "anchor" and "url" are present only the
            // anchor is kept; a JSON null in either field throws on asString and ends as Unknown.
            val anchor = json.get("anchor")?.asString
            if (anchor != null) {
                return MarkupAnchorEntity(anchor)
            }

            // With neither field present the result is Unknown.
            json.get("url")?.asString?.let {
                return MarkupLinkEntity(it)
            } ?: return MarkupUnknownEntity()

        } catch (ex: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleDeviationData(json: JsonObject, context: JsonDeserializationContext?): MarkupRawEntityBase {
        try {
            // The deviation sits one level deeper, under data.data, while the optional
            // click-through link sits under data.config.link.url; a missing config or link just
            // leaves linkUrl null.
            val dataObject = json.getAsJsonObject("data")
            val configObject = json.getAsJsonObject("config")
            val linkUrl = configObject?.getAsJsonObject("link")?.get("url")?.asString

            val deviation = context?.deserialize<DVNTDeviation?>(dataObject, DVNTDeviation::class.java)

            deviation?.let {
                // A deviation without an id is reported as Unknown rather than as a partial
                // entity.
                if (it.id != null) {
                    return MarkupDeviationEntity(it, linkUrl)
                } else {
                    return MarkupUnknownEntity()
                }
            } ?: return MarkupUnknownEntity()


        } catch (exception: kotlin.Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleGalleryData(json: JsonObject, context: JsonDeserializationContext?): MarkupRawEntityBase {
        try {
            // A missing "data" array leaves galleryData null, so the loop throws and the whole
            // gallery becomes Unknown.
            val galleryData = json.getAsJsonArray("data")
            val deviationList = ArrayList<DVNTDeviation>()
            for (jsonElement in galleryData) {
                val deviation = context?.deserialize<DVNTDeviation?>(jsonElement, DVNTDeviation::class.java)
                // Make sure we have an id
                deviation?.let {
                    // Entries that deserialize to null or lack an id are dropped one by one; three
                    // entries with one id-less give a gallery of two, and if none has an id the
                    // entity still holds an empty list.
                    if (deviation.id != null) {
                        deviationList.add(it)
                    }
                }

            }
            return MarkupDeviationGalleryEntity(deviationList)
        } catch (exception: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleDaEmote(json: JsonObject): MarkupRawEntityBase {
        // Json should look like this: { "emote" : { "src": ... "width": ... "height": ... } }
        try {
            // A missing key makes get return null, so the chained call throws and the emote
            // becomes Unknown; width and height must be values asInt can convert.
            val emote = json["emote"].asJsonObject
            return MarkupImageEntity(emote["src"].asString,
                    emote["width"].asInt,
                    emote["height"].asInt)
        } catch (exception: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleGiphy(json: JsonObject): MarkupRawEntityBase {
        // Json should look like this: { "gif": {"originalUrl": ... "width": ... "height": ...} }
        try {
            // Same required-field rule as handleDaEmote, with the URL taken from "originalUrl".
            val gif = json["gif"].asJsonObject
            return MarkupImageEntity(gif["originalUrl"].asString,
                    gif["width"].asInt,
                    gif["height"].asInt)
        } catch (exception: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleLinkPreview(json: JsonObject): MarkupRawEntityBase {
        try {
            // The target URL is mandatory and comes from config.link.url, not from the top level
            // of data; without it the preview is Unknown.
            val url = json.getAsJsonObject("config").getAsJsonObject("link")["url"].asString

            // Absent keys and JSON null both map to Kotlin null here, because asString on a
            // JsonNull would throw and discard the whole preview.
            val thumbnail: String? = json["thumbnail_url"]?.let {
                if (it.isJsonNull) null else it.asString
            }

            val title: String? = json["title"]?.let {
                if (it.isJsonNull) null else it.asString
            }

            val description: String? = json["description"]?.let {
                if (it.isJsonNull) null else it.asString
            }

            return MarkupLinkPreviewEntity(url, thumbnail, title, description)

        } catch (exception: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleVideo(json: JsonObject): MarkupRawEntityBase {
        try {
            // A missing or null "src" gives Unknown.
            val src = json["src"].asString
            return MarkupVideoEntity(src)
        } catch (exception: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleDivider(json: JsonObject, context: JsonDeserializationContext?): MarkupRawEntityBase {
        try {
            // The divider "type" is read from the top of data, while size and alignment come from
            // config; a missing config makes config[...] throw.
            val config = json.getAsJsonObject("config")
            val type = context?.deserialize<MarkupDividerType?>(json["type"], MarkupDividerType::class.java)
            val size = context?.deserialize<MarkupDividerSize?>(config["size"], MarkupDividerSize::class.java)
            val alignment = config["alignment"].asString
            // If the context is null or either enum comes back null, the !! throws and the divider
            // becomes Unknown.
            return MarkupDividerEntity(type!!, size!!, alignment)
        } catch (ex: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleMention(json: JsonObject): MarkupRawEntityBase {
        try {
            // Both username and mention type are required.
            val mentionObj = json["mention"].asJsonObject
            val username = mentionObj["username"].asString
            val mentionType = mentionObj["type"].asString
            return MarkupMentionEntity(username, mentionType)
        } catch (ex: Exception) {
            return MarkupUnknownEntity()
        }
    }

    private fun handleCommEmote(json: JsonObject, context: JsonDeserializationContext?): MarkupRawEntityBase {
        try {
            // With a "type" field the data is a user, otherwise it is a deviation.
            if (json.has("type")) {
                // Use the user's icon as the emote image
                val user = context?.deserialize<DVNTUser>(json, DVNTUser::class.java)
                // A null context or a missing icon URL makes the !! below throw, so the emote
                // becomes Unknown.
                val userImageUrl = user?.userIconURL

                // No size is known for the icon here, so it is left at 0.
                return MarkupImageEntity(userImageUrl!!, 0, 0, user = user)
            } else {
                // The "data" JsonObject in this case is actually a deviation JsonObject.
                val deviation = context?.deserialize<DVNTDeviation>(json, DVNTDeviation::class.java)!!
                // If there is no content (just preview) then use the preview image
                val image = deviation.content ?: deviation.preview!!
                // src is required, and width and height come from the same image, content first
                // and preview second; the deviation is attached, the user is not.
                return MarkupImageEntity(image.src!!, image.width, image.height, deviation)
            }
        } catch (ex: Exception) {
            return MarkupUnknownEntity()
        }
    }

    /**
     * Tags compared against the entity's "type" string in deserialize.
     */
    companion object {
        // Entity type tags
        private const val GALLERY_OR_COLLECTION = "wix-draft-plugin-gallery"
        private const val IMAGE_OR_LIT = "wix-draft-plugin-image"
        private const val VIDEO = "wix-draft-plugin-video"
        private const val DIVIDER = "wix-draft-plugin-divider"
        private const val LINK = "LINK"
        private const val LINK_PREVIEW = "wix-draft-plugin-link-preview"
        private const val COMM_EMOTE = "DA_COMM_EMOTE"
        private const val DA_EMOTE = "DA_OFF_EMOTE"
        private const val MENTION = "mention"
        private const val GIPHY = "wix-draft-plugin-giphy"
    }

}
