package app.popup

import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout
import app.viewbinding.RemoveBackgroundBinding

class StatusBarInsetsListener(val binding: RemoveBackgroundBinding) :
    View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val statusBarView = binding.dividerView
        // The cast throws ClassCastException unless statusBar sits in a LinearLayout.
        val statusBarParams = statusBarView.layoutParams as LinearLayout.LayoutParams // Đảm bảo đúng kiểu layout
        // A zero top inset keeps the height set in the layout instead of collapsing the bar.
        if (insets.systemWindowInsetTop != 0) {
            statusBarParams.height = insets.systemWindowInsetTop // Điều chỉnh chiều cao status bar
        }
        statusBarView.layoutParams = statusBarParams // Áp dụng layout mới


        val contentLayoutParams = binding.root.layoutParams as LinearLayout.LayoutParams // Đảm bảo đúng kiểu layout
        // The bottom margin always follows the inset, zero included, so content stays above the
        // navigation bar.
        contentLayoutParams.bottomMargin = insets.systemWindowInsetBottom // Điều chỉnh vị trí của nội dung
        binding.root.layoutParams = contentLayoutParams // Áp dụng lại layout cho nội dung
        // Insets are returned unconsumed, so child views still receive them.
        return insets // Trả lại insets để các view con có thể sử dụng
    }
}
