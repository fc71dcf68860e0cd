/*
 * Coroutine body that builds the video picker's album list from MediaStore. It queries external
 * videos for the bucket columns, newest first, and maps each row through CursorRowMapper into a
 * BucketEntry. It then groups the entries by bucket name and sorts the groups with
 * IgnoreCaseComparator's ascending order. Each group becomes an Album whose id is the bucket name,
 * and an extra all-videos Album is put in front, with id -1000L, the summed count and the first
 * album's cover.
 */
package app.image.ops;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import functions.CursorRowMapper;
import model.BucketEntry;
import media.Album;
import ixvelio.app.remove.R;

public final class VideoSectionsLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MediaQueryHelper helper;

    public VideoSectionsLoader(MediaQueryHelper helper, kotlin.coroutines.Continuation continuation2) {
        super(2, continuation2);
        this.helper = helper;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation2) {
        return new VideoSectionsLoader(this.helper, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoSectionsLoader) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Stays empty when the query returns no cursor, so the result is then only the all-videos
        // album, with count 0 and no cover.
        List sections = kotlin.collections.EmptyList.INSTANCE;
        String[] projection = MediaQueryHelper.bucketProjection;
        MediaQueryHelper mediaQueryHelper = this.helper;
        Context context = mediaQueryHelper.context;
        int total = 0;
        Cursor cursor;
        // Only API 29 and up add the _size > 0 filter. Both branches exclude the TIFF MIME type
        // and sort by date_added descending.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentResolver contentResolver = context.getContentResolver();
            Uri videoQueryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff");
            // Binds the selection's single placeholder even when the platform maps no MIME type to
            // tiff.
            String[] selectionArgs = {mimeTypeFromExtension != null ? mimeTypeFromExtension : ""};
            cursor = contentResolver.query(videoQueryUri, projection, "_size > 0 AND mime_type != ?", selectionArgs, "date_added DESC", null);
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            Uri videoQueryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff");
            String[] selectionArgs = {mimeTypeFromExtension != null ? mimeTypeFromExtension : ""};
            cursor = contentResolver.query(videoQueryUri, projection, "mime_type != ?", selectionArgs, "date_added DESC", null);
        }
        Uri coverUri = null;
        if (cursor != null) {
            try {
                // Rows that the mapper turns into null are dropped by filterNotNull before
                // grouping.
                kotlin.sequences.Sequence rows = kotlin.sequences.SequencesKt.map(kotlin.sequences.SequencesKt.generateSequence(new CursorRowSupplier(cursor, cursor, 1)), new CursorRowMapper(mediaQueryHelper, 8));
                Iterable entries = (Iterable) kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.filterNotNull(rows));
                // Group the rows by bucket name, keeping the order in which buckets appear
                LinkedHashMap map = new LinkedHashMap<>();
                // Rows arrive newest first, so the first entry in each group is that bucket's
                // newest video. Example: the names Camera, Movies, Camera give a Camera group with
                // 2 entries and a Movies group with 1.
                for (Object entry : entries) {
                    String bucketName = ((BucketEntry) entry).bucketName;
                    Object group = map.get(bucketName);
                    if (group == null) {
                        group = new ArrayList<>();
                        map.put(bucketName, group);
                    }
                    ((List) group).add(entry);
                }
                // The sort replaces first-seen order with the comparator's order, so the first
                // album is the one that sorts first, not the one with the newest video.
                TreeMap sortedMap = (TreeMap) kotlin.collections.MapsKt.toSortedMap(map, (a, b) -> IgnoreCaseComparator.Companion.getASCENDING().invoke((String) a, (String) b));
                ArrayList list = new ArrayList<>(sortedMap.size());
                for (Map.Entry entry : (Set<Map.Entry>) sortedMap.entrySet()) {
                    String id = (String) entry.getKey();
                    CharSequence name = (CharSequence) entry.getKey();
                    // An empty bucket name keeps its empty id but is shown with the storage
                    // section title.
                    if (name.length() == 0) {
                        name = context.getString(R.string.image_picker_section_storage);
                    }
                    String title = (String) name;
                    // A group is created only when an entry is added, so it always holds at least
                    // one entry; the cover is that bucket's newest video.
                    BucketEntry first = (BucketEntry) kotlin.collections.CollectionsKt.firstOrNull((List) entry.getValue());
                    Uri uri = first != null ? first.uri : null;
                    int size = ((Collection) entry.getValue()).size();
                    list.add(new Album(id, title, size, uri));
                }
                sections = kotlin.collections.CollectionsKt.toList(list);
            } catch (Throwable e) {
                // On failure the cursor is closed, any close error is kept as suppressed, and the
                // exception is rethrown. On success the cursor is closed after the loop.
                try { cursor.close(); } catch (Throwable t) { e.addSuppressed(t); }
                throw e;
            }
            cursor.close();
        }
        String string = context.getString(R.string.video_picker_section_all);
        Album firstSection = (Album) kotlin.collections.CollectionsKt.firstOrNull((List) sections);
        if (firstSection != null) {
            // The cover comes from the first album in sorted order; with no albums it stays null.
            coverUri = firstSection.thumbnailUri;
        }
        Iterable iterable = (Iterable) sections;
        // Example: albums holding 2 and 1 videos give a total of 3 for the all-videos entry.
        for (Album section : (Iterable<Album>) iterable) {
            total += section.count;
        }
        // Add the section that covers all videos
        return kotlin.collections.CollectionsKt.plus((Collection) kotlin.collections.CollectionsKt.listOf(new Album("-1000L", string, total, coverUri)), iterable);
    }
}
