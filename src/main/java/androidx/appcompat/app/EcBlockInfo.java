package androidx.appcompat.app;

import barcode.EcBlock;

/**
 * The block layout of one Data Matrix symbol size: ecCodewords is the number of error correction
 * codewords per block, ecBlocks the EcBlock[] that lists how many blocks of which data size there
 * are.
 */
public final class EcBlockInfo {
    public int ecCodewords;
    public Object ecBlocks;

    public EcBlockInfo() {
    }

    /** A layout of a single kind of block. */
    public EcBlockInfo(int ecCodewords, EcBlock block) {
        this.ecCodewords = ecCodewords;
        this.ecBlocks = new EcBlock[]{block};
    }
}
