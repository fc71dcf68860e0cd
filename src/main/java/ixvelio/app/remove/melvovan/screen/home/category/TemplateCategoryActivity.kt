package ixvelio.app.remove.melvovan.screen.home.category

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import ixvelio.app.remove.R
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData
import templatecategory.TemplateCategoryFragment

/**
 * Hosts [TemplateCategoryFragment] on the category (and cut-out image) it is started with; the
 * fragment finishes it, with the reloaded category as the result "data" when that one has more
 * templates.
 */
class TemplateCategoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.template_category_container }
        setContentView(container)
        if (savedInstanceState == null) {
            val fragment = TemplateCategoryFragment()
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().replace(container.id, fragment).commit()
        }
    }

    companion object {
        fun intent(context: Context, category: MelvoVanHomeTemplateCategory, image: RemovedImageData? = null): Intent =
            Intent(context, TemplateCategoryActivity::class.java)
                .putExtras(bundleOf("KEY_CATEGORY" to category, "KEY_IMAGE" to image))
    }
}
