/*
 * Describes Data Matrix symbol sizes and holds a fixed table of 30 of them, 24 square and 6
 * rectangular. Each entry stores its symbol and region dimensions and its error correction block
 * layout. The constructor derives dataCapacity from that layout, and toString reports only the
 * index.
 */
package app.datamatrix;

import androidx.appcompat.app.EcBlockInfo;

import barcode.EcBlock;

public final class SymbolInfo {

    /**
     * Data Matrix symbol sizes: square symbols first, then rectangular ones.
     */
    public final static SymbolInfo[] symbols = {
        new SymbolInfo(1,  10, 10, 8, 8, new EcBlockInfo( 5, new EcBlock(1,  3, 2, (byte) 0))),
        new SymbolInfo(2,  12, 12, 10, 10, new EcBlockInfo( 7, new EcBlock(1,  5, 2, (byte) 0))),
        new SymbolInfo(3,  14, 14, 12, 12, new EcBlockInfo( 10, new EcBlock(1,  8, 2, (byte) 0))),
        new SymbolInfo(4,  16, 16, 14, 14, new EcBlockInfo( 12, new EcBlock(1,  12, 2, (byte) 0))),
        new SymbolInfo(5,  18, 18, 16, 16, new EcBlockInfo( 14, new EcBlock(1,  18, 2, (byte) 0))),
        new SymbolInfo(6,  20, 20, 18, 18, new EcBlockInfo( 18, new EcBlock(1,  22, 2, (byte) 0))),
        new SymbolInfo(7,  22, 22, 20, 20, new EcBlockInfo( 20, new EcBlock(1,  30, 2, (byte) 0))),
        new SymbolInfo(8,  24, 24, 22, 22, new EcBlockInfo( 24, new EcBlock(1,  36, 2, (byte) 0))),
        new SymbolInfo(9,  26, 26, 24, 24, new EcBlockInfo( 28, new EcBlock(1,  44, 2, (byte) 0))),
        new SymbolInfo(10, 32, 32, 14, 14, new EcBlockInfo( 36, new EcBlock(1,  62, 2, (byte) 0))),
        new SymbolInfo(11, 36, 36, 16, 16, new EcBlockInfo( 42, new EcBlock(1,  86, 2, (byte) 0))),
        new SymbolInfo(12, 40, 40, 18, 18, new EcBlockInfo( 48, new EcBlock(1,  114, 2, (byte) 0))),
        new SymbolInfo(13, 44, 44, 20, 20, new EcBlockInfo( 56, new EcBlock(1,  144, 2, (byte) 0))),
        new SymbolInfo(14, 48, 48, 22, 22, new EcBlockInfo( 68, new EcBlock(1,  174, 2, (byte) 0))),
        new SymbolInfo(15, 52, 52, 24, 24, new EcBlockInfo( 42, new EcBlock(2,  102, 2, (byte) 0))),
        new SymbolInfo(16, 64, 64, 14, 14, new EcBlockInfo( 56, new EcBlock(2,  140, 2, (byte) 0))),
        new SymbolInfo(17, 72, 72, 16, 16, new EcBlockInfo( 36, new EcBlock(4,  92, 2, (byte) 0))),
        new SymbolInfo(18, 80, 80, 18, 18, new EcBlockInfo( 48, new EcBlock(4,  114, 2, (byte) 0))),
        new SymbolInfo(19, 88, 88, 20, 20, new EcBlockInfo( 56, new EcBlock(4,  144, 2, (byte) 0))),
        new SymbolInfo(20, 96, 96, 22, 22, new EcBlockInfo( 68, new EcBlock(4,  174, 2, (byte) 0))),
        new SymbolInfo(21, 104, 104, 24, 24, new EcBlockInfo( 56, new EcBlock(6,  136, 2, (byte) 0))),
        new SymbolInfo(22, 120, 120, 18, 18, new EcBlockInfo( 68, new EcBlock(6,  175, 2, (byte) 0))),
        new SymbolInfo(23, 132, 132, 20, 20, new EcBlockInfo( 62, new EcBlock(8,  163, 2, (byte) 0))),
        new SymbolInfo(24, 144, 144, 22, 22, createBlockInfo( 62, new EcBlock[]{new EcBlock(8,  156, 2, (byte) 0),  new EcBlock(2,  155, 2, (byte) 0)})),
        //rectangle
        new SymbolInfo(25, 8, 18, 6, 16, new EcBlockInfo( 7, new EcBlock(1,  5, 2, (byte) 0))),
        new SymbolInfo(26, 8, 32, 6, 14, new EcBlockInfo( 11, new EcBlock(1,  10, 2, (byte) 0))),
        new SymbolInfo(27, 12, 26, 10, 24, new EcBlockInfo( 14, new EcBlock(1,  16, 2, (byte) 0))),
        new SymbolInfo(28, 12, 36, 10, 16, new EcBlockInfo( 18, new EcBlock(1,  22, 2, (byte) 0))),
        new SymbolInfo(29, 16, 36, 14, 16, new EcBlockInfo( 24, new EcBlock(1,  32, 2, (byte) 0))),
        new SymbolInfo(30, 16, 48, 14, 22, new EcBlockInfo( 28, new EcBlock(1,  49, 2, (byte) 0))),

    };

    /**
     * Runs from 1 to 30 in the table, one more than the entry's position.
     */
    public final int index;
    public final int symbolColumns;
    public final int symbolRows;
    public final int regionColumns;
    public final int regionRows;
    public final EcBlockInfo blockInfo;

    /**
     * Arguments come rows before columns: the rectangle entry (25, 8, 18, 6, 16) has 8 symbol
     * rows, 18 symbol columns, 6 region rows and 16 region columns.
     */
    public SymbolInfo(int index, int symbolRows, int symbolColumns, int regionRows, int regionColumns, EcBlockInfo blockInfo) {
        this.index = index;
        this.symbolColumns = symbolColumns;
        this.symbolRows = symbolRows;
        this.regionColumns = regionColumns;
        this.regionRows = regionRows;
        this.blockInfo = blockInfo;

        int total = 0;
        // One ecCodewords value applies to every block kind in the layout.
        int ecCodewords = blockInfo.ecCodewords;
        // This cast throws ClassCastException unless blockInfo.ecBlocks holds an EcBlock[]. An empty
        // array leaves dataCapacity at 0.
        EcBlock[] ecBlocks = (EcBlock[]) blockInfo.ecBlocks;
        for (EcBlock ecBlock : ecBlocks) {
            // For example, a block with count 2 and dataCodewords 10, under ecCodewords 7, adds 2
            // × (10 + 7) = 34 to the total.
            total += ecBlock.count * (ecBlock.dataCodewords + ecCodewords);
        }
        // dataCapacity is final with no initializer, so this constructor must assign it.
        this.dataCapacity = total;
    }

    // Block info holding more than one kind of block.
    private static EcBlockInfo createBlockInfo(int ecCodewords, EcBlock[] blocks) {
        // Builds the info field by field because the two-argument EcBlockInfo constructor used in
        // the other table entries takes a single EcBlock.
        EcBlockInfo info = new EcBlockInfo();
        info.ecCodewords = ecCodewords;
        info.ecBlocks = blocks;
        return info;
    }

    /**
     * Total codewords: sum over blocks of count × (data codewords + error correction codewords).
     */
    public final int dataCapacity;

    @SuppressWarnings("StringBuilderReplaceableByString")
    @Override
    public final String toString() {
        // Returns the index alone as text, such as "24" for the 144 × 144 entry.
        return new StringBuilder().append(index).toString();
    }

}
