/*
 * Builds the option list for one artist settings section, chosen by the saved-state "type", and
 * marks the entry matching the saved profile's current value. A text result from another screen
 * writes the new value into the profile and rebuilds the list so the mark moves. Sections other
 * than level and specialty get a null list.
 */
package com.zenvovio.android.damobile.profile.edit

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.zenvovio.android.damobile.R
import com.zenvovio.android.damobile.Res
import app.feed.item.BooleanSettingItem
import app.feed.item.FeedData
import app.feed.holder.FeedItemType
import com.zenvovio.android.ktsdk.models.user.DVNTUserProfile

class ProfileSettingsViewModel(state: SavedStateHandle) : ViewModel() {

    private val userProfileLiveData = state.getLiveData<DVNTUserProfile?>("user_profile")
    private val typeLiveData = state.getLiveData<SettingsSection?>("type")
    private val itemsLiveData = MutableLiveData<List<FeedData>?>()

    init {
        Res.getStringArray(R.array.interests)
        itemsLiveData.value =
            when (typeLiveData.value) {
                SettingsSection.LEVEL -> getLevelItems()
                SettingsSection.SPECIALITY -> getSpecialityItems()
                else -> null
            }
    }

    fun getItems(): MutableLiveData<List<FeedData>?> = itemsLiveData
    fun getType(): MutableLiveData<SettingsSection?> = typeLiveData

    private fun getLevelItems(): List<FeedData> =
        buildItems(R.array.settings_artist_level_array, userProfileLiveData.value?.artistLevel)

    /**
     * Each array entry is split on "|" and only the second part is used, both as the item's id and
     * as its label. An entry without "|" would throw. An item is checked only when it equals
     * currentItem exactly, so when the current value is null no item is checked.
     */
    private fun buildItems(source: Int, currentItem: String?): List<FeedData> {
        return Res.getStringArray(source).map {
            (it.split("|")[1]).let { value ->
                BooleanSettingItem(
                    value,
                    FeedItemType.SELECTION_LINE_EDIT,
                    value,
                    value == currentItem
                )
            }
        }
    }

    private fun getSpecialityItems(): List<FeedData> =
        buildItems(R.array.settings_artist_specialty_array, userProfileLiveData.value?.artistSpecialty)

    fun onTextResult(result: Bundle?) {
        // Results are ignored when the bundle or its "text" string is null, or when the section is
        // neither level nor specialty.
        when (typeLiveData.value) {
            SettingsSection.LEVEL -> {
                result?.let { bundle ->
                    bundle.getString("text")?.let {
                        userProfileLiveData.value?.artistLevel = it
                        itemsLiveData.value = getLevelItems()
                    }
                }
            }
            SettingsSection.SPECIALITY -> {
                result?.let { bundle ->
                    bundle.getString("text")?.let {
                        userProfileLiveData.value?.artistSpecialty = it
                        itemsLiveData.value = getSpecialityItems()
                    }
                }
            }
            else -> Unit
        }
    }

    /**
     * Labels are read from resources once, when the enum class is first loaded.
     */
    enum class SettingsSection(val label: String) {
        SOCIAL(Res.getString(R.string.socials)),
        INTERESTS(Res.getString(R.string.interests)),
        LEVEL(Res.getString(R.string.level)),
        SPECIALITY(Res.getString(R.string.speciality))
    }

}
