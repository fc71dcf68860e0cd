package model

import android.net.Uri

/** One video row of VideoSectionsLoader's bucket query: its bucket name ("" outside any bucket) and content uri. */
class BucketEntry(@JvmField val bucketName: String, @JvmField val uri: Uri)
