/*
 * Rebuilds objects from a Parcel for one of many unrelated types, picked by the int given at
 * construction; both createFromParcel and newArray switch on that same value, so one instance
 * always reads and allocates for a single type. Each case reads fields in a fixed order that must
 * match the order they were written, because a Parcel carries no field names. Nullable values are
 * preceded by an int marker where zero means null. Nested objects are read in place by calling
 * other CREATOR fields, which advance the same parcel position. Any type value not matched by a
 * case reaches the default branch.
 */
package uc;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.material.badge.BadgeState$State;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.metrics.Counter;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.Locale;

import ixvelio.app.remove.customview.layer.editor.TextStyleBuilder;
import ixvelio.app.remove.data.SaveImageResult;
import ixvelio.app.remove.norvitra.data.ClothItem;
import ixvelio.app.remove.norvitra.data.NorviTraEditorConfig;
import ixvelio.app.remove.norvitra.data.NorviTraHomeConfig;
import ixvelio.app.remove.norvitra.data.PassportTemplate;
import ixvelio.app.remove.norvitra.screen.base.NorviTraLayerTransformInfo;
import ixvelio.app.remove.norvitra.screen.removebg.NorviTraRemovedImageData;
import ixvelio.app.remove.norvitra.screen.save.SaveResult;
import ixvelio.app.remove.screen.home.service.model.HomeServiceUseCaseItem;
import ixvelio.app.remove.melvovan.data.MelvoVanHomeConfig;
import ixvelio.app.remove.melvovan.data.MelvoVanHomeTemplateCategory;
import ixvelio.app.remove.melvovan.data.MelvoVanResizeCustomSize;
import ixvelio.app.remove.melvovan.data.editor.ImageGraphicShape;
import ixvelio.app.remove.melvovan.data.editor.stock.SearchPhotoResult;
import ixvelio.app.remove.melvovan.data.editor.stock.StockPhotoItem;
import ixvelio.app.remove.melvovan.data.editor.stock.Urls;
import ixvelio.app.remove.melvovan.data.editor.stock.User;
import ixvelio.app.remove.melvovan.data.template.AspectRatio;
import ixvelio.app.remove.melvovan.data.template.Attributes;
import ixvelio.app.remove.melvovan.data.template.Background;
import ixvelio.app.remove.melvovan.data.template.Image;
import ixvelio.app.remove.melvovan.data.template.Position;
import ixvelio.app.remove.melvovan.data.template.Template;

/**
 * Implements the raw Parcelable.Creator, so results come back as plain Object and Object[] and
 * callers must cast them to the type chosen by the code.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /* Selects which parcelable type this creator builds. */
    public final int type;

    /**
     * The value is stored without any range check; an unmatched value is not rejected here but
     * silently selects the default branch later.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads from the parcel's current data position and leaves it just past this object's data, so
     * nested reads and the caller's later reads depend on every case consuming exactly what was
     * written.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0: {
                // The state is first created and given starting values, then overwritten field by
                // field from the parcel in the exact write order.
                BadgeState$State state = new BadgeState$State(0);
                state.i = 255;
                state.j = -2;
                state.k = -2;
                state.q = Boolean.TRUE;
                state.a = parcel.readInt();
                // Boxed Integer fields go through readSerializable, so a null written for them
                // comes back as null rather than zero.
                state.b = (Integer) parcel.readSerializable();
                state.c = (Integer) parcel.readSerializable();
                state.d = (Integer) parcel.readSerializable();
                state.e = (Integer) parcel.readSerializable();
                state.f = (Integer) parcel.readSerializable();
                state.g = (Integer) parcel.readSerializable();
                state.h = (Integer) parcel.readSerializable();
                // These three are plain ints read with readInt, so unlike the boxed fields around
                // them they can never come back null.
                state.i = parcel.readInt();
                state.j = parcel.readInt();
                state.k = parcel.readInt();
                state.m = parcel.readString();
                state.n = parcel.readInt();
                state.p = (Integer) parcel.readSerializable();
                state.r = (Integer) parcel.readSerializable();
                state.s = (Integer) parcel.readSerializable();
                state.t = (Integer) parcel.readSerializable();
                state.u = (Integer) parcel.readSerializable();
                state.v = (Integer) parcel.readSerializable();
                state.w = (Integer) parcel.readSerializable();
                state.q = (Boolean) parcel.readSerializable();
                // The Locale is read last, also via serialization, and may be null.
                state.l = (Locale) parcel.readSerializable();
                return state;
            }
            case 1: {
                // Layout is size, then all keys as one int array, then all values as one boolean
                // array; a negative size fails when the arrays are allocated.
                int size = parcel.readInt();
                ParcelableSparseBooleanArray parcelableSparseBooleanArray = new ParcelableSparseBooleanArray(size);
                int[] keys = new int[size];
                boolean[] values = new boolean[size];
                // readIntArray and readBooleanArray fill arrays that are already allocated and
                // throw if the stored length differs from size.
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                // Pairs are rebuilt by index, so keys {3, 7} with values {true, false} give 3
                // mapped to true and 7 mapped to false.
                for (int i = 0; i < size; i++) {
                    parcelableSparseBooleanArray.put(keys[i], values[i]);
                }
                return parcelableSparseBooleanArray;
            }
            case 2: {
                // Same layout as the boolean case, except the second array holds ints, so keys {1,
                // 4} with values {10, 20} give 1 mapped to 10 and 4 mapped to 20.
                int size = parcel.readInt();
                ParcelableSparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(size);
                int[] keys = new int[size];
                int[] values = new int[size];
                parcel.readIntArray(keys);
                parcel.readIntArray(values);
                for (int i = 0; i < size; i++) {
                    parcelableSparseIntArray.put(keys[i], values[i]);
                }
                return parcelableSparseIntArray;
            }
            case 3: {
                // validateObjectHeader checks the header and returns the absolute position where
                // this object's data ends, which bounds the loop below.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    // Only field id 2 is kept; any other id is skipped by its header length, so
                    // unknown fields are passed over rather than causing a failure.
                    if (SafeParcelReader.getFieldId(header) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // If field 2 appears more than once, the last Bundle read wins.
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    }
                }
                // Throws if reading did not stop exactly at the end position, catching length
                // mismatches in the skipped fields.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // When no field 2 was present, the bundle stays null and the message is built with
                // null.
                return new RemoteMessage(bundle);
            }
            case 4:
                // These types read their own fields in their constructors, so their field order is
                // defined by those classes, not here.
                return new Counter(parcel);
            case 5:
                return new Trace(parcel, false);
            case 7:
                return new PerfSession(parcel);
            case 8:
                // Java evaluates arguments left to right, so the first long written becomes the
                // first constructor argument.
                return new Timer(parcel.readLong(), parcel.readLong());
            case 9: {
                // Throws at once if parcel is null, before any read; every case from here on
                // repeats this check.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String readString = parcel.readString();
                float readFloat = parcel.readFloat();
                int readInt = parcel.readInt();
                Integer firstInteger = null;
                // Each nullable Integer is a presence int followed, only when nonzero, by the
                // value: 0 yields null and consumes one int, while 1 then 42 yields 42 and
                // consumes two.
                if (parcel.readInt() != 0) {
                    firstInteger = Integer.valueOf(parcel.readInt());
                }
                Integer secondInteger = null;
                if (parcel.readInt() != 0) {
                    secondInteger = Integer.valueOf(parcel.readInt());
                }
                Integer thirdInteger = null;
                if (parcel.readInt() != 0) {
                    thirdInteger = Integer.valueOf(parcel.readInt());
                }
                Integer fourthInteger = null;
                if (parcel.readInt() != 0) {
                    fourthInteger = Integer.valueOf(parcel.readInt());
                }
                Integer fifthInteger = null;
                if (parcel.readInt() != 0) {
                    fifthInteger = Integer.valueOf(parcel.readInt());
                }
                return new TextStyleBuilder(readString, readFloat, readInt, firstInteger, secondInteger, thirdInteger, fourthInteger, fifthInteger);
            }
            case 10: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Both Uris are read with this class's loader and may be null; the casts fail if a
                // written Parcelable is not a Uri.
                Parcelable firstParcelable = parcel.readParcelable(SaveImageResult.class.getClassLoader());
                Parcelable secondParcelable = parcel.readParcelable(SaveImageResult.class.getClassLoader());
                return new SaveImageResult((Uri) firstParcelable, (Uri) secondParcelable);
            }
            case 11: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                return new ClothItem(firstString, secondString);
            }
            case 12: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int readInt = parcel.readInt();
                Boolean bool = null;
                // The Boolean is optional: a zero marker gives null, otherwise the next int maps 0
                // to false and any other value to true.
                if (parcel.readInt() != 0) {
                    int flag = parcel.readInt();
                    boolean value = true;
                    if (flag == 0) {
                        value = false;
                    }
                    bool = Boolean.valueOf(value);
                }
                return new NorviTraEditorConfig(readInt, bool);
            }
            case 13: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                Boolean firstBool = null;
                // Two optional Booleans, each encoded as a presence int and then a value int; 0
                // then nothing gives null, 1 then 0 gives false.
                if (parcel.readInt() != 0) {
                    firstBool = Boolean.valueOf(parcel.readInt() != 0);
                }
                Boolean secondBool = null;
                if (parcel.readInt() != 0) {
                    secondBool = Boolean.valueOf(parcel.readInt() != 0);
                }
                return new NorviTraHomeConfig(firstBool, secondBool);
            }
            case 14: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int readInt = parcel.readInt();
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                String thirdString = parcel.readString();
                float firstFloat = parcel.readFloat();
                float secondFloat = parcel.readFloat();
                String fourthString = parcel.readString();
                String fifthString = parcel.readString();
                String sixthString = parcel.readString();
                // The last four arguments are read inline; left-to-right evaluation keeps them in
                // write order: an int, two floats, then a string after the sixth string.
                return new PassportTemplate(readInt, firstString, secondString, thirdString, firstFloat, secondFloat, fourthString, fifthString, sixthString, parcel.readInt(), parcel.readFloat(), parcel.readFloat(), parcel.readString());
            }
            case 15: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Five floats and then one int, all plain values that cannot be null.
                float firstFloat = parcel.readFloat();
                float secondFloat = parcel.readFloat();
                float thirdFloat = parcel.readFloat();
                float fourthFloat = parcel.readFloat();
                float fifthFloat = parcel.readFloat();
                int readInt = parcel.readInt();
                return new NorviTraLayerTransformInfo(firstFloat, secondFloat, thirdFloat, fourthFloat, fifthFloat, readInt);
            }
            case 16:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // A single Uri read with this class's loader; a null written here yields a data
                // object holding null.
                return new NorviTraRemovedImageData((Uri) parcel.readParcelable(NorviTraRemovedImageData.class.getClassLoader()));
            case 17: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Five optional SaveImageResults, each behind a presence int, with the template in
                // second place and no marker, so it is always read; if only the template is
                // present, the parcel holds 0, the template's fields, then 0 four more times.
                SaveImageResult firstResult = parcel.readInt() == 0 ? null : (SaveImageResult) SaveImageResult.CREATOR.createFromParcel(parcel);
                PassportTemplate template = PassportTemplate.CREATOR.createFromParcel(parcel);
                SaveImageResult secondResult = parcel.readInt() == 0 ? null : (SaveImageResult) SaveImageResult.CREATOR.createFromParcel(parcel);
                SaveImageResult thirdResult = parcel.readInt() == 0 ? null : (SaveImageResult) SaveImageResult.CREATOR.createFromParcel(parcel);
                SaveImageResult fourthResult = parcel.readInt() == 0 ? null : (SaveImageResult) SaveImageResult.CREATOR.createFromParcel(parcel);
                // The sixth argument reads its marker and optional result last, after the fifth
                // argument's read has finished.
                return new SaveResult(firstResult, template, secondResult, thirdResult, fourthResult, parcel.readInt() == 0 ? null : (SaveImageResult) SaveImageResult.CREATOR.createFromParcel(parcel));
            }
            case 18: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                // Plain booleans are stored as ints with no presence marker, so any nonzero value
                // is true and these can never be null.
                boolean firstFlag = parcel.readInt() != 0;
                String thirdString = parcel.readString();
                String fourthString = parcel.readString();
                boolean secondFlag = parcel.readInt() != 0;
                String fifthString = parcel.readString();
                String sixthString = parcel.readString();
                String seventhString = parcel.readString();
                return new HomeServiceUseCaseItem(firstString, secondString, firstFlag, thirdString, fourthString, secondFlag, fifthString, sixthString, seventhString);
            }
            case 19: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Nine optional fields, read in order: three Integers, a Boolean, three Integers,
                // a plain String, and a final Boolean; every Integer or Boolean has its own
                // presence int.
                Integer firstInteger = null;
                if (parcel.readInt() != 0) {
                    firstInteger = Integer.valueOf(parcel.readInt());
                }
                Integer secondInteger = null;
                if (parcel.readInt() != 0) {
                    secondInteger = Integer.valueOf(parcel.readInt());
                }
                Integer thirdInteger = null;
                if (parcel.readInt() != 0) {
                    thirdInteger = Integer.valueOf(parcel.readInt());
                }
                Boolean firstBool = null;
                if (parcel.readInt() != 0) {
                    firstBool = Boolean.valueOf(parcel.readInt() != 0);
                }
                Integer fourthInteger = null;
                if (parcel.readInt() != 0) {
                    fourthInteger = Integer.valueOf(parcel.readInt());
                }
                Integer fifthInteger = null;
                if (parcel.readInt() != 0) {
                    fifthInteger = Integer.valueOf(parcel.readInt());
                }
                Integer sixthInteger = null;
                if (parcel.readInt() != 0) {
                    sixthInteger = Integer.valueOf(parcel.readInt());
                }
                // The String has no marker, because readString already encodes null itself.
                String readString = parcel.readString();
                Boolean secondBool = null;
                if (parcel.readInt() != 0) {
                    secondBool = Boolean.valueOf(parcel.readInt() != 0);
                }
                return new MelvoVanHomeConfig(firstInteger, secondInteger, thirdInteger, firstBool, fourthInteger, fifthInteger, sixthInteger, readString, secondBool);
            }
            case 20: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                String thirdString = parcel.readString();
                String fourthString = parcel.readString();
                // The list is optional: a zero marker leaves it null, which is not the same as an
                // empty list, which is written as marker 1 then size 0.
                ArrayList templates = null;
                if (parcel.readInt() != 0) {
                    int size = parcel.readInt();
                    // A negative size makes the ArrayList constructor throw before any Template is
                    // read.
                    templates = new ArrayList(size);
                    for (int i = 0; i != size; i++) {
                        // Each Template reads its fields from the same parcel in turn, so list
                        // items must appear back to back.
                        templates.add(Template.CREATOR.createFromParcel(parcel));
                    }
                }
                String fifthString = parcel.readString();
                // An optional Float, with the same presence-int pattern as the optional Integers.
                Float f = null;
                if (parcel.readInt() != 0) {
                    f = Float.valueOf(parcel.readFloat());
                }
                return new MelvoVanHomeTemplateCategory(firstString, secondString, thirdString, fourthString, templates, fifthString, f);
            }
            case 21: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                int firstInt = parcel.readInt();
                int secondInt = parcel.readInt();
                // Two ints and then a long; the long takes eight bytes in the parcel, against four
                // for each int.
                long readLong = parcel.readLong();
                return new MelvoVanResizeCustomSize(firstInt, secondInt, readLong);
            }
            case 22: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String firstString = parcel.readString();
                int firstInt = parcel.readInt();
                String secondString = parcel.readString();
                int secondInt = parcel.readInt();
                String thirdString = parcel.readString();
                // The only optional value here, a Boolean between the plain strings and ints.
                Boolean bool = null;
                if (parcel.readInt() != 0) {
                    bool = Boolean.valueOf(parcel.readInt() != 0);
                }
                String fourthString = parcel.readString();
                String fifthString = parcel.readString();
                return new ImageGraphicShape(firstString, firstInt, secondString, secondInt, thirdString, bool, fourthString, fifthString);
            }
            case 23: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Unlike case 20, this list has no presence marker: size 0 yields an empty list,
                // never null, and a negative size throws.
                int size = parcel.readInt();
                ArrayList items = new ArrayList(size);
                for (int i = 0; i != size; i++) {
                    // StockPhotoItem.CREATOR reads each item in place, through the layout given
                    // under type 24.
                    items.add(StockPhotoItem.CREATOR.createFromParcel(parcel));
                }
                return new SearchPhotoResult(items);
            }
            case 24: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                String thirdString = parcel.readString();
                String fourthString = parcel.readString();
                int firstInt = parcel.readInt();
                int secondInt = parcel.readInt();
                String fifthString = parcel.readString();
                String sixthString = parcel.readString();
                String seventhString = parcel.readString();
                String eighthString = parcel.readString();
                // Urls and User are nested objects behind presence ints; a nonzero marker hands
                // the parcel to their CREATOR, which reads the layouts of types 25 and 26.
                Urls urls = parcel.readInt() == 0 ? null : (Urls) Urls.CREATOR.createFromParcel(parcel);
                Integer integer = null;
                if (parcel.readInt() != 0) {
                    integer = Integer.valueOf(parcel.readInt());
                }
                Boolean bool = null;
                // Optional Boolean: a presence int, then a value int where any nonzero value means
                // true.
                if (parcel.readInt() != 0) {
                    int flag = parcel.readInt();
                    bool = Boolean.valueOf(flag != 0);
                }
                User user = parcel.readInt() == 0 ? null : (User) User.CREATOR.createFromParcel(parcel);
                return new StockPhotoItem(firstString, secondString, thirdString, fourthString, firstInt, secondInt, fifthString, sixthString, seventhString, eighthString, urls, integer, bool, user);
            }
            case 25: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Six strings, any of which may be null, since readString carries its own null
                // marking.
                String firstString = parcel.readString();
                String secondString = parcel.readString();
                String thirdString = parcel.readString();
                String fourthString = parcel.readString();
                String fifthString = parcel.readString();
                String sixthString = parcel.readString();
                return new Urls(firstString, secondString, thirdString, fourthString, fifthString, sixthString);
            }
            case 26: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The only field, a string that may be null.
                String readString = parcel.readString();
                return new User(readString);
            }
            case 27:
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Two ints in argument order, first written first, thanks to left-to-right
                // evaluation.
                return new AspectRatio(parcel.readInt(), parcel.readInt());
            case 28: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Mostly optional values, each behind a presence int: one Float, a plain String,
                // one Integer, then four more Floats.
                Float firstFloat = null;
                if (parcel.readInt() != 0) {
                    firstFloat = Float.valueOf(parcel.readFloat());
                }
                String readString = parcel.readString();
                Integer integer = null;
                if (parcel.readInt() != 0) {
                    integer = Integer.valueOf(parcel.readInt());
                }
                Float secondFloat = null;
                if (parcel.readInt() != 0) {
                    secondFloat = Float.valueOf(parcel.readFloat());
                }
                Float thirdFloat = null;
                if (parcel.readInt() != 0) {
                    thirdFloat = Float.valueOf(parcel.readFloat());
                }
                Float fourthFloat = null;
                if (parcel.readInt() != 0) {
                    fourthFloat = Float.valueOf(parcel.readFloat());
                }
                Float fifthFloat = null;
                if (parcel.readInt() != 0) {
                    fifthFloat = Float.valueOf(parcel.readFloat());
                }
                return new Attributes(firstFloat, readString, integer, secondFloat, thirdFloat, fourthFloat, fifthFloat);
            }
            // Reached by any type value not matched above; it reads a Background whose Image and
            // Position are optional nested objects behind presence ints.
            default: {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                String firstString = parcel.readString();
                // A zero marker gives a null Image and consumes only that int; otherwise
                // Image.CREATOR reads the image's fields next.
                Image image = parcel.readInt() == 0 ? null : (Image) Image.CREATOR.createFromParcel(parcel);
                String secondString = parcel.readString();
                Position position = parcel.readInt() == 0 ? null : (Position) Position.CREATOR.createFromParcel(parcel);
                String thirdString = parcel.readString();
                String fourthString = parcel.readString();
                return new Background(firstString, image, secondString, position, thirdString, fourthString);
            }
        }
    }

    /**
     * Allocates an array of length i whose elements are all null, typed by the same code as
     * createFromParcel, so the two switches must stay in step; a negative i throws
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new BadgeState$State[i];
            case 1:
                return new ParcelableSparseBooleanArray[i];
            case 2:
                return new ParcelableSparseIntArray[i];
            case 3:
                return new RemoteMessage[i];
            case 4:
                return new Counter[i];
            case 5:
                return new Trace[i];
            case 7:
                return new PerfSession[i];
            case 8:
                return new Timer[i];
            case 9:
                return new TextStyleBuilder[i];
            case 10:
                return new SaveImageResult[i];
            case 11:
                return new ClothItem[i];
            case 12:
                return new NorviTraEditorConfig[i];
            case 13:
                return new NorviTraHomeConfig[i];
            case 14:
                return new PassportTemplate[i];
            case 15:
                return new NorviTraLayerTransformInfo[i];
            case 16:
                return new NorviTraRemovedImageData[i];
            case 17:
                return new SaveResult[i];
            case 18:
                return new HomeServiceUseCaseItem[i];
            case 19:
                return new MelvoVanHomeConfig[i];
            case 20:
                return new MelvoVanHomeTemplateCategory[i];
            case 21:
                return new MelvoVanResizeCustomSize[i];
            case 22:
                return new ImageGraphicShape[i];
            case 23:
                return new SearchPhotoResult[i];
            case 24:
                return new StockPhotoItem[i];
            case 25:
                return new Urls[i];
            case 26:
                return new User[i];
            case 27:
                return new AspectRatio[i];
            case 28:
                return new Attributes[i];
            // Matches the default branch of createFromParcel, so an unmatched code still yields
            // arrays of the same type it builds.
            default:
                return new Background[i];
        }
    }
}
