/*
 * Converts RtbTokens values to and from a kotlinx.serialization structure with one nullable
 * boolean element named is_coppa. The static block builds the single shared instance and its
 * descriptor once. deserialize reads element indexes until the decoder reports the end, and it
 * collects the flag and a bit mask of the fields it saw. It then builds RtbTokens from them.
 * serialize leaves the writing of elements to RtbTokens.write$Self, between beginStructure and
 * endStructure.
 */
package ri;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class RtbTokensCoppaSerializer implements GeneratedSerializer<RtbTokens> {
    public static final RtbTokensCoppaSerializer INSTANCE;
    public static final SerialDescriptor descriptor;

    static {
        RtbTokensCoppaSerializer rtbTokensCoppaSerializer = new RtbTokensCoppaSerializer();
        INSTANCE = rtbTokensCoppaSerializer;
        // The element count 1 must match the number of addElement calls below, or the descriptor's
        // indexes will not line up.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.vungle.ads.internal.model.RtbTokens.COPPA", rtbTokensCoppaSerializer, 1);
        pluginDescriptor.addElement("is_coppa", false);
        descriptor = pluginDescriptor;
    }

    private RtbTokensCoppaSerializer() {
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] childSerializers() {
        // The nullable wrapper lets element 0 carry null as well as true or false.
        return new KSerializer<?>[]{kotlinx.serialization.builtins.BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE)};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public RtbTokens deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        // Its result is ignored, so the loop below always decodes by index.
        composite.decodeSequentially();
        boolean continueReading = true;
        Object isCoppa = null;
        int seenFields = 0;
        while (continueReading) {
            int index = composite.decodeElementIndex(serialDescriptor);
            // -1 is the decoder's end-of-structure signal.
            if (index == -1) {
                continueReading = false;
            } else {
                // The descriptor has only index 0, so any other index throws
                // UnknownFieldException.
                if (index != 0) {
                    throw new UnknownFieldException(index);
                }
                // The previous value is passed in, so a repeated is_coppa entry replaces the
                // earlier one.
                isCoppa = composite.decodeNullableSerializableElement(serialDescriptor, 0, BooleanSerializer.INSTANCE, isCoppa);
                // bit mask of the fields that were present
                seenFields |= 1;
            }
        }
        composite.endStructure(serialDescriptor);
        // For example, input with is_coppa true gives mask 1 and Boolean.TRUE, while empty input
        // gives mask 0 and null.
        return new RtbTokens(seenFields, (Boolean) isCoppa, null);
    }

    @Override // kotlinx.serialization.KSerializer
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, RtbTokens value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        // The element writes happen inside write$Self, so this call must stay between
        // beginStructure and endStructure.
        RtbTokens.write$Self(value, composite, serialDescriptor);
        composite.endStructure(serialDescriptor);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer<?>[] typeParametersSerializers() {
        // RtbTokens has no type parameters, so the array is empty.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
