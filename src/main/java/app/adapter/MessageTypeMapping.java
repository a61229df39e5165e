/*
 * Maps each MessageType ordinal to a fixed case number from 1 to 4, so switches on this table keep
 * their case numbers even if the enum's order changes.
 */
package app.adapter;

public abstract class MessageTypeMapping {
    public static final int[] $SwitchMap$app$adapter$MessageType = new int[MessageType.values().length];

    static {
        // Each assignment is guarded on its own: a constant missing at runtime raises
        // NoSuchFieldError, which leaves only that constant's slot at 0 instead of failing class
        // setup.
        try {
            $SwitchMap$app$adapter$MessageType[MessageType.CLUSTER_SYSTEM_MSG.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$adapter$MessageType[MessageType.TRADE_MSG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$adapter$MessageType[MessageType.HISTORY_CLUSTER_SYSTEM_MSG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            $SwitchMap$app$adapter$MessageType[MessageType.HISTORY_TRADE_MSG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
