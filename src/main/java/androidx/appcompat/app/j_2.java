package androidx.appcompat.app;

import barcode.EcBlock;

/**
 * The block layout of one Data Matrix symbol size: a is the number of error correction codewords
 * per block, b the EcBlock[] that lists how many blocks of which data size there are.
 */
public final class j_2 {
    public int a;
    public Object b;

    public j_2() {
    }

    /** A layout of a single kind of block. */
    public j_2(int ecCodewords, EcBlock block) {
        this.a = ecCodewords;
        this.b = new EcBlock[]{block};
    }
}
