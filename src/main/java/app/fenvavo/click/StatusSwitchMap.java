/*
 * Maps each RedPacketStatus constant to a fixed case number, so a switch can test a status by that
 * number instead of by ordinal.
 */
package app.fenvavo.click;

import app.util2.RedPacketStatus;

public abstract class StatusSwitchMap {
    /**
     * One slot per constant, indexed by ordinal. Slots that are not filled below stay 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$app$util2$RedPacketStatus = new int[RedPacketStatus.values().length];

    static {
        try {
            // NORMAL becomes 1, ISOVER 2, ISCLOSE 3, ISRUSHED 4 and ISINVALID 5. If a constant is
            // missing at run time, NoSuchFieldError is caught and only its slot stays 0.
            $SwitchMap$app$util2$RedPacketStatus[RedPacketStatus.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$util2$RedPacketStatus[RedPacketStatus.ISOVER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$util2$RedPacketStatus[RedPacketStatus.ISCLOSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$util2$RedPacketStatus[RedPacketStatus.ISRUSHED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$util2$RedPacketStatus[RedPacketStatus.ISINVALID.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
