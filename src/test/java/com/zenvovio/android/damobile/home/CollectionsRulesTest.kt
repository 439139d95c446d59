/*
 * Checks CollectionsDialogViewModel's selection rules without a screen. The view model is built by
 * hand on the application's API client. It is seeded through a SavedStateHandle with the gallery
 * type and an initial list holding one plain gallery, and setGallectionSelected is called
 * directly. Picking a premium gallery cuts the selection down to it alone, and the next plain pick
 * replaces the premium one in turn.
 */
package com.zenvovio.android.damobile.home

import androidx.lifecycle.SavedStateHandle
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.collections.CollectionsDialogViewModel
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.ProfileRepository
import com.zenvovio.android.damobile.profile.gallection.GalleryType
import com.zenvovio.android.damobile.testing.ApiStandInRule
import com.zenvovio.android.ktsdk.models.DVNTGallection
import com.zenvovio.android.ktsdk.models.deviation.DVNTPremiumData
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The gallery picker's premium rule: a premium gallery is only ever picked on its own. */
@RunWith(RobolectricTestRunner::class)
class CollectionsRulesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val api = ApiStandInRule()
    }

    @Test
    fun aPremiumGalleryReplacesThePickAndIsReplacedByTheNext() {
        HomeTesting.signIn("ashvale")
        val plain = DVNTGallection("plain", "Plain")
        val other = DVNTGallection("other", "Other")
        // Premium data with watchers access marks this gallery premium.
        val premium = DVNTGallection("premium", "Premium", premiumData = DVNTPremiumData(DVNTPremiumData.WATCHERS_ACCESS, true))
        val client = DAMobileApplication.serviceLocator.apiClient
        val vm = CollectionsDialogViewModel(
            DeviationRepository(client), ProfileRepository(client),
            SavedStateHandle(mapOf("type" to GalleryType.GALLERY, "initial_lists" to listOf(plain)))
        )
        vm.setGallectionSelected(premium, true)
        assertEquals(listOf("premium"), vm.selectedGallections.map { it.folderId })
        vm.setGallectionSelected(other, true)
        assertEquals(listOf("other"), vm.selectedGallections.map { it.folderId })
        // Plain galleries add to one another: after plain is picked beside other, deselecting
        // other leaves only plain.
        vm.setGallectionSelected(plain, true)
        vm.setGallectionSelected(other, false)
        assertEquals(listOf("plain"), vm.selectedGallections.map { it.folderId })
    }
}
