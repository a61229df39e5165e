/*
 * Maps each CharType ordinal to a case number from 1 to 5 so code can switch on plain ints; BINARY
 * gets no entry and stays 0.
 */
package chartype;

public abstract class CharTypeSwitchMap {
    public static final int[] $SwitchMap$chartype$CharType = new int[CharType.values().length];

    static {
        // Each store has its own try, so a constant missing at run time only leaves its slot 0
        // instead of failing class setup.
        try {
            $SwitchMap$chartype$CharType[CharType.UPPER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$chartype$CharType[CharType.LOWER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$chartype$CharType[CharType.MIXED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$chartype$CharType[CharType.PUNCT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$chartype$CharType[CharType.DIGIT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
