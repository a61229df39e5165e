package barcode;

/**
 * A run of blocks in a symbol's layout: count blocks of dataCodewords data codewords each.
 */
public final class EcBlock {

    public final int count;
    public final int dataCodewords;

    public EcBlock(int count, int dataCodewords) {
        this.count = count;
        this.dataCodewords = dataCodewords;
    }

    /**
     * The table passes two more values after the block sizes; they hold nothing the layout needs
     * and are not kept.
     */
    public EcBlock(int count, int dataCodewords, int unused, byte marker) {
        this(count, dataCodewords);
    }
}
