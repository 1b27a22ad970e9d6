// Stand-in for DataFixerUpper's Products (what Instance.group returns); not part of the mod.
package com.mojang.datafixers;

import com.mojang.datafixers.util.Function16;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

@SuppressWarnings("unchecked")
public final class Products {
    public record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * The instance argument is ignored in this stub, and the fields are combined directly;
         * DFU's P4.apply builds the result through that instance.
         */
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function4<T1, T2, T3, T4, O> f) {
            return RecordCodecBuilder.record(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    public record P16<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(RecordCodecBuilder.Instance<O> i, Function16<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, T13, T14, T15, T16, O> f) {
            return RecordCodecBuilder.record(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11], (T13) a[12], (T14) a[13], (T15) a[14], (T16) a[15]));
        }
    }
}
