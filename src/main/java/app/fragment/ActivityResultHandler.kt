package app.fragment

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The result of one of BaseToolActivity's picker launchers ([index] 0 to 7, in the order they are
 * registered). The picker is closed, so the goTo routes stop; a screen that handed back a tool
 * name (returnService's EXTRA_NEW_SERVICE) gets that tool opened from here.
 */
class ActivityResultHandler(
    private val activity: BaseToolActivity,
    private val index: Int,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.isPickingImage = false
        if (result.resultCode != Activity.RESULT_OK) return
        val service = result.data?.getStringExtra("EXTRA_NEW_SERVICE") ?: return
        activity.openService(service)
    }
}
