/*
 * Holds the submit screen's recent-photo list and sends its usage events. Creating it logs a
 * content view. loadPhotos asks the repository for storage permission. When permission is granted,
 * it reads recent image paths on the IO dispatcher and posts them to photos; otherwise it posts an
 * empty list.
 */
package submit2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.DAMobileApplication
import com.zenvovio.android.damobile.TopicEventBatcher
import com.zenvovio.android.damobile.kt_utils.events.AppEvent
import com.zenvovio.android.damobile.kt_utils.events.Component
import com.zenvovio.android.damobile.kt_utils.events.Screen
import com.zenvovio.android.damobile.kt_utils.events.UxEvent
import com.zenvovio.android.damobile.util.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import submit.SubmitRepository

class SubmitEntryViewModel(
    private val submitRepository: SubmitRepository,
    private val mobileLava: TopicEventBatcher,
    state: SavedStateHandle
): BaseViewModel() {

    // for image picker
    private var _photos = MutableLiveData<List<String>>(emptyList())
    val photos: LiveData<List<String>>
        get() = _photos

    init {
        // This first event goes through the batcher from the application's service locator, while
        // logEvent uses the injected one.
        DAMobileApplication.serviceLocator.topicEventBatcher.send(UxEvent()
            .withView(Screen.SUBMIT)
            .withComponent(Component.ALL)
            .withAction(AppEvent.CONTENT_VIEW)
            .build())
    }

    fun logEvent(type: AppEvent) {
        mobileLava.send(UxEvent()
            .withView(Screen.SUBMIT)
            .withComponent(Component.ALL)
            .withAction(type)
            .build())
    }

    fun loadPhotos(fragment: Fragment, maxCount: Int = 5) {
        // Reloading is skipped only when the list already holds exactly maxCount paths. With fewer
        // recent images, or after a refused permission left the list empty, each call asks again.
        // With maxCount 0, the starting empty list already matches.
        if (maxCount == _photos.value?.size) {
            return // no need to load the paths again
        }

        when (submitRepository.requestReadStoragePermission(fragment)) {
            PermissionHelper.PermissionResult.GRANTED -> {
                viewModelScope.launch(Dispatchers.IO) {
                    val paths = submitRepository.getRecentImagePaths(maxCount)
                    // postValue is used because this runs off the main thread.
                    _photos.postValue(paths)
                }
            }
            else -> {
                _photos.postValue(emptyList())
            }
        }
    }
}
