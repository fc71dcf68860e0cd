/*
 * Rebuilds fifteen model types from an Android Parcel through one Parcelable.Creator, with the
 * integer id fixed at construction choosing which type each call reads. Ids 0 to 13 each select
 * one type, and any other id falls through to RemovedImageData. Each branch reads fields strictly
 * in sequence, so its order must match the order the fields were written. Nullable values carry a
 * leading int marker, and nested model objects are read through those types' own CREATORs.
 * newArray uses the same id mapping to allocate a typed array.
 */
package app.parcel;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ixvelio.app.remove.melvovan.data.template.AspectRatio;
import ixvelio.app.remove.melvovan.data.template.Attributes;
import ixvelio.app.remove.melvovan.data.template.Background;
import ixvelio.app.remove.melvovan.data.template.BoundingBox;
import ixvelio.app.remove.melvovan.data.template.Center;
import ixvelio.app.remove.melvovan.data.template.Concept;
import ixvelio.app.remove.melvovan.data.template.Effect;
import ixvelio.app.remove.melvovan.data.template.Font;
import ixvelio.app.remove.melvovan.data.template.Image;
import ixvelio.app.remove.melvovan.data.template.Position;
import ixvelio.app.remove.melvovan.data.template.Template;
import ixvelio.app.remove.melvovan.data.template.Text;
import ixvelio.app.remove.melvovan.screen.editor.common.LayerTransformInfo;
import ixvelio.app.remove.melvovan.screen.editor.main.menu.EditorMenuBackgroundItem;
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerOutline;
import ixvelio.app.remove.melvovan.screen.editor.main.model.LayerShadow;
import ixvelio.app.remove.melvovan.screen.home.MelvoVanRemoveBackgroundItem;
import ixvelio.app.remove.melvovan.screen.removebg.RemovedImageData;

/** Parcelable creator shared by several model types; the id selects which type is read. */
public final class ElementParcelCreator implements Parcelable.Creator {
   /**
    * Type selector shared by createFromParcel and newArray; it is final and set once in the
    * constructor, so one instance always produces the same type.
    */
   public final int $id$;

   public ElementParcelCreator(int id) {
      this.$id$ = id;
   }

   /**
    * Dispatches on the id, then rebuilds the object by consuming values in order; reading a branch
    * against data written for another type misaligns every later read. Each branch first rejects a
    * null parcel through the Kotlin null check, which throws.
    */
   @Override
   public final Object createFromParcel(Parcel parcel) {
      switch (this.$id$) {
         case 0: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Each of the four nullable floats is an int marker followed, only when the marker is
            // nonzero, by the float. For example, the values (null, 1.5, null, 2.0) arrive as int
            // 0, int 1, float 1.5, int 0, int 1, float 2.0, six reads in total.
            Float firstValue;
            if (parcel.readInt() == 0) {
               firstValue = null;
            } else {
               firstValue = parcel.readFloat();
            }

            Float secondValue;
            if (parcel.readInt() == 0) {
               secondValue = null;
            } else {
               secondValue = parcel.readFloat();
            }

            Float thirdValue;
            if (parcel.readInt() == 0) {
               thirdValue = null;
            } else {
               thirdValue = parcel.readFloat();
            }

            Float fourthValue;
            if (parcel.readInt() == 0) {
               fourthValue = null;
            } else {
               fourthValue = parcel.readFloat();
            }

            return new BoundingBox(firstValue, secondValue, thirdValue, fourthValue);
         }
         case 1: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Two plain floats with no null markers, so neither can be null; they are passed in
            // the order read.
            return new Center(parcel.readFloat(), parcel.readFloat());
         }
         case 2: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Concept mixes strings, an optional nested Image and Text, optional Booleans and an
            // optional Effect list, while the Position between them is required and has no marker.
            String firstString = parcel.readString();
            Image image;
            if (parcel.readInt() == 0) {
               image = null;
            } else {
               image = Image.CREATOR.createFromParcel(parcel);
            }

            Text text;
            if (parcel.readInt() == 0) {
               text = null;
            } else {
               text = Text.CREATOR.createFromParcel(parcel);
            }

            String secondString = parcel.readString();
            Boolean firstFlag;
            // An optional Boolean takes two ints: the presence marker, then the value, where any
            // nonzero int means true; a marker of 0 yields null and the value int is not read.
            if (parcel.readInt() == 0) {
               firstFlag = null;
            } else {
               firstFlag = parcel.readInt() != 0;
            }

            // Position has no presence marker, so its fields always follow directly here in the
            // layout read by case 6.
            Position position = Position.CREATOR.createFromParcel(parcel);
            Boolean secondFlag;
            if (parcel.readInt() == 0) {
               secondFlag = null;
            } else {
               secondFlag = parcel.readInt() != 0;
            }

            Boolean thirdFlag;
            if (parcel.readInt() == 0) {
               thirdFlag = null;
            } else {
               thirdFlag = parcel.readInt() != 0;
            }

            // The effect list is a marker, then a count, then that many Effects; marker 0 gives a
            // null list, which differs from an empty list encoded as marker 1 and count 0.
            Object effects;
            if (parcel.readInt() == 0) {
               effects = null;
            } else {
               // The count presizes the ArrayList and bounds the loop; a negative count makes the
               // ArrayList constructor throw.
               int count = parcel.readInt();
               ArrayList effectList = new ArrayList(count);
               int index = 0;

               while (true) {
                  if (index == count) {
                     effects = effectList;
                     break;
                  }

                  effectList.add(Effect.CREATOR.createFromParcel(parcel));
                  ++index;
               }
            }

            Boolean fourthFlag;
            if (parcel.readInt() == 0) {
               fourthFlag = null;
            } else {
               fourthFlag = parcel.readInt() != 0;
            }

            Boolean fifthFlag;
            if (parcel.readInt() == 0) {
               fifthFlag = null;
            } else {
               fifthFlag = parcel.readInt() != 0;
            }

            String thirdString = parcel.readString();
            // The effects variable holds either null or the ArrayList built above and is cast to
            // List for the constructor.
            return new Concept(firstString, image, text, secondString, firstFlag, position, secondFlag, thirdFlag, (List)effects, fourthFlag, fifthFlag, thirdString);
         }
         case 3: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String name = parcel.readString();
            Attributes attributes;
            if (parcel.readInt() == 0) {
               attributes = null;
            } else {
               // Attributes is optional and is read through its own creator only when the marker
               // is nonzero.
               attributes = Attributes.CREATOR.createFromParcel(parcel);
            }

            return new Effect(name, attributes);
         }
         case 4: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Font(parcel.readString(), parcel.readString());
         }
         case 5: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Two strings then two floats, none with a marker; readString can still return null
            // for a string that was written as null.
            return new Image(parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat());
         }
         case 6: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Position reads a float, a nested Center laid out as two floats, a second float, then
            // two optional Booleans.
            float firstFloat = parcel.readFloat();
            Center center = Center.CREATOR.createFromParcel(parcel);
            float secondFloat = parcel.readFloat();
            Boolean firstFlag;
            if (parcel.readInt() == 0) {
               firstFlag = null;
            } else {
               firstFlag = parcel.readInt() != 0;
            }

            Boolean secondFlag;
            if (parcel.readInt() == 0) {
               secondFlag = null;
            } else {
               secondFlag = parcel.readInt() != 0;
            }

            return new Position(firstFloat, center, secondFloat, firstFlag, secondFlag);
         }
         case 7: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String firstString = parcel.readString();
            String secondString = parcel.readString();
            String thirdString = parcel.readString();
            Boolean firstFlag;
            if (parcel.readInt() == 0) {
               firstFlag = null;
            } else {
               firstFlag = parcel.readInt() != 0;
            }

            String fourthString = parcel.readString();
            String fifthString = parcel.readString();
            Boolean secondFlag;
            if (parcel.readInt() == 0) {
               secondFlag = null;
            } else {
               secondFlag = parcel.readInt() != 0;
            }

            // AspectRatio is required and read without a marker, while the Background after it is
            // optional.
            AspectRatio aspectRatio = AspectRatio.CREATOR.createFromParcel(parcel);
            Background background;
            if (parcel.readInt() == 0) {
               background = null;
            } else {
               background = Background.CREATOR.createFromParcel(parcel);
            }

            // Unlike the effect list in Concept, this concept list has no presence marker: the
            // count comes directly, so the result is never null, only possibly empty.
            Object concepts;
            int count = parcel.readInt();
            ArrayList conceptList = new ArrayList(count);
            int index = 0;

            while (true) {
               if (index == count) {
                  concepts = conceptList;
                  break;
               }

               conceptList.add(Concept.CREATOR.createFromParcel(parcel));
               ++index;
            }

            // The trailing Long follows the same marker rule and is read with readLong only when
            // present.
            Long longValue;
            if (parcel.readInt() == 0) {
               longValue = null;
            } else {
               longValue = parcel.readLong();
            }

            return new Template(firstString, secondString, thirdString, firstFlag, fourthString, fifthString, secondFlag, aspectRatio, background, (List)concepts, longValue);
         }
         case 8: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Text starts with a required float, then interleaves an optional Font, strings, three
            // optional floats and one optional Boolean; only the first float has no marker.
            float firstFloat = parcel.readFloat();
            Font font;
            if (parcel.readInt() == 0) {
               font = null;
            } else {
               font = Font.CREATOR.createFromParcel(parcel);
            }

            String firstString = parcel.readString();
            Float secondFloat;
            if (parcel.readInt() == 0) {
               secondFloat = null;
            } else {
               secondFloat = parcel.readFloat();
            }

            String secondString = parcel.readString();
            String thirdString = parcel.readString();
            Float thirdFloat;
            if (parcel.readInt() == 0) {
               thirdFloat = null;
            } else {
               thirdFloat = parcel.readFloat();
            }

            Float fourthFloat;
            if (parcel.readInt() == 0) {
               fourthFloat = null;
            } else {
               fourthFloat = parcel.readFloat();
            }

            Boolean flag;
            if (parcel.readInt() == 0) {
               flag = null;
            } else {
               flag = parcel.readInt() != 0;
            }

            String fourthString = parcel.readString();
            return new Text(firstFloat, font, firstString, secondFloat, secondString, thirdString, thirdFloat, fourthFloat, flag, fourthString);
         }
         case 9: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Five floats followed by three ints, passed positionally, so the constructor's
            // parameter order fixes the parcel layout.
            return new LayerTransformInfo(parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readFloat(), parcel.readInt(), parcel.readInt(), parcel.readInt());
         }
         case 10: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, which fixes the read order: string, Uri
            // read with this class's loader, string, int, nested LayerTransformInfo, two Booleans
            // stored as single ints with no null marker, LayerShadow, LayerOutline, string.
            return new EditorMenuBackgroundItem(parcel.readString(), (Uri)parcel.readParcelable(EditorMenuBackgroundItem.class.getClassLoader()), parcel.readString(), parcel.readInt(), LayerTransformInfo.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readInt() != 0, LayerShadow.CREATOR.createFromParcel(parcel), LayerOutline.CREATOR.createFromParcel(parcel), parcel.readString());
         }
         case 11: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A string followed by three ints, none with a null marker.
            return new LayerOutline(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt());
         }
         case 12: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A string, three ints, then two floats, read in constructor order.
            return new LayerShadow(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat(), parcel.readFloat());
         }
         case 13: {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Two Uris, then an optional list of boxed ints using the usual marker and count, then
            // a trailing string read only after the list.
            Uri firstUri = (Uri)parcel.readParcelable(MelvoVanRemoveBackgroundItem.class.getClassLoader());
            Uri secondUri = (Uri)parcel.readParcelable(MelvoVanRemoveBackgroundItem.class.getClassLoader());
            Collection values;
            if (parcel.readInt() == 0) {
               values = null;
            } else {
               int count = parcel.readInt();
               Collection valueList = new ArrayList(count);
               int index = 0;

               // values is assigned on every pass before the exit check, so it ends as the filled
               // list, including when the count is 0.
               while (true) {
                  values = valueList;
                  if (index == count) {
                     break;
                  }

                  valueList.add(parcel.readInt());
                  ++index;
               }
            }

            return new MelvoVanRemoveBackgroundItem(firstUri, secondUri, (List)values, parcel.readString());
         }
      }

      // Reached for any id outside 0 to 13: five Uris, a string, then two Rects, each Parcelable
      // read with RemovedImageData's class loader.
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      Uri firstUri = (Uri)parcel.readParcelable(RemovedImageData.class.getClassLoader());
      Uri secondUri = (Uri)parcel.readParcelable(RemovedImageData.class.getClassLoader());
      Uri thirdUri = (Uri)parcel.readParcelable(RemovedImageData.class.getClassLoader());
      Uri fourthUri = (Uri)parcel.readParcelable(RemovedImageData.class.getClassLoader());
      Uri fifthUri = (Uri)parcel.readParcelable(RemovedImageData.class.getClassLoader());
      return new RemovedImageData(firstUri, secondUri, thirdUri, fourthUri, fifthUri, parcel.readString(), (Rect)parcel.readParcelable(RemovedImageData.class.getClassLoader()), (Rect)parcel.readParcelable(RemovedImageData.class.getClassLoader()));
   }

   /**
    * Allocates an array of the requested size whose element type matches the id's mapping in
    * createFromParcel, with any id outside 0 to 13 giving RemovedImageData[]; all elements start
    * as null.
    */
   @Override
   public final Object[] newArray(int size) {
      switch (this.$id$) {
         case 0:
            return new BoundingBox[size];
         case 1:
            return new Center[size];
         case 2:
            return new Concept[size];
         case 3:
            return new Effect[size];
         case 4:
            return new Font[size];
         case 5:
            return new Image[size];
         case 6:
            return new Position[size];
         case 7:
            return new Template[size];
         case 8:
            return new Text[size];
         case 9:
            return new LayerTransformInfo[size];
         case 10:
            return new EditorMenuBackgroundItem[size];
         case 11:
            return new LayerOutline[size];
         case 12:
            return new LayerShadow[size];
         case 13:
            return new MelvoVanRemoveBackgroundItem[size];
         default:
            return new RemovedImageData[size];
      }
   }
}
