// Stand-in for the Vungle SDK's RtbTokens.COPPA model (not served): the members its serializer
// (ri/RtbTokensCoppaSerializer) calls, a nullable is_coppa flag and its write$Self.
package ri;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public final class RtbTokens {
    public final Boolean isCoppa;

    public RtbTokens(int seenFields, Boolean isCoppa, SerializationConstructorMarker marker) {
        this.isCoppa = (seenFields & 1) == 0 ? null : isCoppa;
    }

    public static void write$Self(RtbTokens self, CompositeEncoder output, SerialDescriptor desc) {
        output.encodeNullableSerializableElement(desc, 0, BooleanSerializer.INSTANCE, self.isCoppa);
    }
}
