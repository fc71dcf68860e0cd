/*
 * Lets one object act as an image-load target and a timed cue source, with kind deciding how each
 * method casts the untyped primary and secondary values, which must therefore match it. Kind 0
 * paths search a List<Long> of timestamps; other kinds search a LongArray paired with an
 * Array<Cue?> and return at most one cue.
 */
package app.media.bridge

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.media3.common.util.Assertions
import extensions.applyTransformInfo
import java.util.Collections
import model.ImageTransform
import text.Cue
import util.ArrayUtil
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView
import subtitle.CueSource
import target.DrawableTarget

// Kind 0 loads into an EditBackgroundView and serves cues from lists;
// any other kind hands bitmaps to callbacks and serves cues from arrays.
class SwitchableTarget : DrawableTarget, CueSource {
    val kind: Int
    val primary: Any
    val secondary: Any

    constructor(kind: Int, primary: Any, secondary: Any) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    override fun onSuccess(drawable: Drawable?) {
        if (kind != 0) {
            (secondary as (Bitmap?) -> Unit).invoke(
                (drawable as BitmapDrawable).bitmap.copy(Bitmap.Config.ARGB_8888, false)
            )
            return
        }

        val view = primary as EditBackgroundView
        view.onBackgroundLoaded(drawable)

        val transparentBackground = view.binding.transparentBackground
        // After the view is told of the load, the same drawable is shown in its transparent
        // background and placed with the ImageTransform held in secondary.
        transparentBackground.setImageDrawable(drawable)
        transparentBackground.applyTransformInfo(secondary as ImageTransform)
    }

    override fun onStart(drawable: Drawable?) {
    }

    override fun onError(drawable: Drawable?) {
        if (kind != 0) {
            (primary as (Bitmap?) -> Unit).invoke(null)
        }
    }

    override fun getCues(timeUs: Long): List<Cue?> {
        if (kind == 0) {
            val index = ArrayUtil.binarySearchFloorList(secondary as List<Long>, timeUs, false)
            // -1 means no timestamp qualifies, so an empty list is returned instead of indexing
            // primary.
            return if (index == -1) {
                Collections.emptyList()
            } else {
                (primary as List<List<Cue?>>)[index]
            }
        }

        val index = ArrayUtil.binarySearchFloor(secondary as LongArray, timeUs, false)
        return if (index != -1) {
            val cue = (primary as Array<Cue?>)[index]
            // The check is by identity, so only the Cue.EMPTY instance itself is dropped.
            if (cue !== Cue.EMPTY) {
                Collections.singletonList(cue)
            } else {
                Collections.emptyList()
            }
        } else {
            Collections.emptyList()
        }
    }

    override fun getEventTime(index: Int): Long {
        if (kind != 0) {
            Assertions.checkArgument(index >= 0)
            val timestamps = secondary as LongArray
            Assertions.checkArgument(index < timestamps.size)
            return timestamps[index]
        }

        Assertions.checkArgument(index >= 0)
        val timestamps = secondary as List<Long>
        Assertions.checkArgument(index < timestamps.size)
        return timestamps[index]
    }

    override fun getEventTimeCount(): Int {
        return if (kind != 0) {
            (secondary as LongArray).size
        } else {
            (secondary as List<*>).size
        }
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        if (kind != 0) {
            val timestamps = secondary as LongArray
            val index = ArrayUtil.binarySearchCeil(timestamps, timeUs, false)
            // An index at or past the end means no later event, reported as -1.
            return if (index < timestamps.size) index else -1
        }

        val timestamps = secondary as List<Long>
        // For timestamps [0, 1000, 1000, 2000], timeUs 1500 gives -4, inverted to insertion point
        // 3; timeUs 1000 finds one of the equal entries and the loop stops at 3; timeUs 2500 gives
        // 4, the size, so -1.
        var index = Collections.binarySearch(timestamps, timeUs)
        if (index < 0) {
            index = index.inv()
        } else {
            val size = timestamps.size
            // Move past every entry equal to timeUs
            while (++index < size && timestamps[index].compareTo(timeUs) == 0) {
            }
        }
        return if (index < timestamps.size) index else -1
    }
}
