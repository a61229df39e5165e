package app.util2;

/**
 * States of a red packet as the chat shows it.
 */
public enum RedPacketStatus {
    NORMAL,
    ISOVER,
    ISCLOSE,
    ISRUSHED,
    ISINVALID
}
