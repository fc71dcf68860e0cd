/*
 * Holds a remote task's state as parsed from JSON by Gson, using the serialized field names, and
 * makes it Parcelable so it can be passed between Android components. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order. The nullable Long and Int are
 * written as a 0/1 presence flag, followed by the value only when the flag is 1. Completion is
 * judged only by whether a download URL is present.
 */
package ixvelio.app.remove.network.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class EnhanceVideoTaskResponse(
    @SerializedName("task_id")
    val taskId: String?,
    @SerializedName("upload_signed_url")
    val signedUrl: String? = null,
    @SerializedName("status")
    val status: String?,
    @SerializedName("created_at")
    val createdAt: Long?,
    @SerializedName("download_signed_url")
    val downloadUrl: String?,
    @SerializedName("progress")
    val progress: Int?
) : Parcelable {
    /**
     * True only when downloadUrl is non-null and contains a non-whitespace character; status and
     * progress are ignored, so status "done" with a blank URL still gives false.
     */
    val isCompleted: Boolean
        get() {
            return !downloadUrl.isNullOrBlank()
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taskId)
        parcel.writeString(signedUrl)
        parcel.writeString(status)
        // Flag 0 marks an absent value, which the Creator reads back as null; flag 1 is followed
        // by the long itself.
        if (createdAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdAt)
        }
        parcel.writeString(downloadUrl)
        if (progress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(progress)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EnhanceVideoTaskResponse> {
        override fun createFromParcel(parcel: Parcel): EnhanceVideoTaskResponse {
            // Arguments are read in write order: three strings, the flagged createdAt,
            // downloadUrl, then the flagged progress; any reordering would misread values.
            return EnhanceVideoTaskResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<EnhanceVideoTaskResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnhanceVideoTaskResponse> = Creator()
    }
}
