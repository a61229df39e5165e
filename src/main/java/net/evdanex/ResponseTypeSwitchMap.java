/*
 * Maps the ResponseType ordinals to the case numbers 1 (WHOLE), 2 (PARTIAL_LAST) and 3 (PARTIAL);
 * any other ordinal stays 0. Each entry catches NoSuchFieldError, so the table still builds if the
 * enum lacks one of these constants.
 */
package net.evdanex;

import org.apache.mina.filter.reqres.ResponseType;

public abstract class ResponseTypeSwitchMap {
    public static final int[] $SwitchMap$org$apache$mina$filter$reqres$ResponseType;

    static {
        int[] iArr = new int[ResponseType.values().length];
        try {
            iArr[ResponseType.WHOLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[ResponseType.PARTIAL_LAST.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[ResponseType.PARTIAL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$org$apache$mina$filter$reqres$ResponseType = iArr;
    }
}
