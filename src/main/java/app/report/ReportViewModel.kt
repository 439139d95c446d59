/*
 * Holds the state of a report flow for one deviation read from the saved state. On creation it
 * fetches the report forms into a cache shared by all instances, and activeType picks a form by
 * matching the saved "type" category's code against form ids. Radio selections become reason enums
 * published through LiveData. Text and checkbox answers collect in a map keyed by question name,
 * which isComplete checks against the form's required questions and sendReport serializes to JSON
 * and saves.
 */
package app.report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.zenvovio.android.damobile.BaseViewModel
import com.zenvovio.android.damobile.data.DeviationRepository
import com.zenvovio.android.damobile.data.GlobalStateData
import com.zenvovio.android.damobile.report.ContentReportReason
import com.zenvovio.android.damobile.report.DeviationReportReason
import com.zenvovio.android.damobile.report.OtherReportReason
import com.zenvovio.android.damobile.report.ReportCategory
import com.zenvovio.android.damobile.report.ReportOwner
import com.zenvovio.android.damobile.report.SecurityReportReason
import com.zenvovio.android.ktsdk.models.deviation.DVNTDeviation
import com.zenvovio.android.ktsdk.models.report.ReportActiveType
import com.zenvovio.android.ktsdk.models.report.ReportActiveTypes
import com.google.gson.Gson
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReportViewModel(
        private val deviationRepository: DeviationRepository,
        private val state: SavedStateHandle
) : BaseViewModel() {
    val deviation: DVNTDeviation? = state.get("deviation")
    private val answersMap = mutableMapOf<String, Any>()

    private val _reasonLiveData = MutableLiveData<OtherReportReason>()
    private val _subcategoryLiveData = MutableLiveData<ContentReportReason>()
    private val _optionLiveData = MutableLiveData<ReportOwner>()
    private val _categoryLiveData = MutableLiveData<DeviationReportReason>()
    private val _resultLiveData = MutableLiveData<SecurityReportReason>()

    val answers: Map<String, Any>
        get() = answersMap

    companion object{
        /**
         * This sits in the companion object, so forms fetched by one instance are reused by later
         * instances instead of being fetched again.
         */
        private var _activeTypes: ReportActiveTypes? = null
        var activeTypes: ReportActiveTypes?
            get() = _activeTypes
            set(value) { _activeTypes = value }
    }

    init {
        // Initiate API call to fetch the forms for the report
        viewModelScope.launch {
            // The fetch runs only when no forms are cached and a deviation exists; without a
            // deviation, activeType stays null and isComplete returns false.
            if (activeTypes == null && deviation != null)
                _activeTypes = deviationRepository.reportInit(deviation.id)
        }
    }

    val categoryLiveData: LiveData<DeviationReportReason>
        get() = _categoryLiveData

    val subcategoryLiveData: LiveData<ContentReportReason>
        get() = _subcategoryLiveData

    val optionLiveData: LiveData<ReportOwner>
        get() = _optionLiveData

    val reasonLiveData: LiveData<OtherReportReason>
        get() = _reasonLiveData

    val resultLiveData: LiveData<SecurityReportReason>
        get() = _resultLiveData

    val activeType: ReportActiveType? get() {
        val type = state.get<Any>("type") as? ReportCategory
        // Returns null when the forms have not loaded yet, the saved type is not a ReportCategory,
        // or no form's formId equals its code.
        return activeTypes?.activeTypes?.find{ it.formId == type?.code }
    }

    fun hideDeviation(){
        deviation?.isBlocked = true
        GlobalScope.launch {
            deviation?.let { deviationRepository.hideDeviation(it) }
        }
    }

    val isComplete: Boolean get() {
        // For each required question check if answer is filled in, otherwise return false meaning that there are still questions to be filled in.
        val formType = activeType ?: return false
        // A question is required only when optional is explicitly false; a null optional counts as
        // optional, and a null questions list makes the form complete. Example: question a with
        // optional false and b with optional null, with only a answered, gives true.
        return formType.questions?.find { !(it.optional ?: true) && (it.name !in answersMap) } == null
    }

    fun sendReport(){
        // The map is serialized before the coroutine starts, so later edits to the answers do not
        // change what is sent.
        val serializedAnswers = Gson().toJson(answersMap)
        deviation?.isBlocked = true
        GlobalScope.launch {
            val formType = activeType // available likely because it has been fetched on VM init event
            // Nothing is saved when either the deviation or the active form is null.
            deviation?.let { formType?.let { it1 -> deviationRepository.reportSave(it, it1, serializedAnswers) } }
        }
    }

    fun setCategory(integer: Int?) {
        // A null id or one that matches no radioId publishes null.
        _categoryLiveData.value = DeviationReportReason.values().find { it.radioId == integer }
    }

    fun setSubcategory(integer: Int?) {
        _subcategoryLiveData.value = ContentReportReason.values().find { it.radioId == integer }
    }

    fun setOption(integer: Int?) {
        _optionLiveData.value = ReportOwner.values().find { it.radioId == integer }
    }

    fun setReason(integer: Int?) {
        _reasonLiveData.value = OtherReportReason.values().find { it.radioId == integer }
    }

    fun setResult(integer: Int?) {
        _resultLiveData.value = SecurityReportReason.values().find { it.radioId == integer }
    }

    fun notifyUpdate() {
        GlobalStateData.snackbarEvents.postValue(Unit)
    }

    fun toggleAnswer(name: String, value: String, checked: Boolean) {
        if (checked) {
            // Checkbox answers are kept as a set per question name.
            val mutableSet = answersMap[name] as? MutableSet<String>  ?: mutableSetOf()
                mutableSet.add(value)
            answersMap[name] = mutableSet
        } else {
            val mutableSet = answersMap[name] as? MutableSet<String>  ?: mutableSetOf()
            mutableSet.remove(value)
            // Removing the key when the last value is unchecked makes isComplete treat the
            // question as unanswered again.
            if (mutableSet.isEmpty()) answersMap.remove(name)
        }
    }

    fun setAnswer(name: String, value: String){
        // An empty string clears the answer, so a required text question becomes unanswered again.
        if(value.isEmpty()) answersMap.remove(name) else answersMap[name]=value
    }
}
