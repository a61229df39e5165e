/*
 * Builds finite fields of size 2^m from a reduction polynomial and does element arithmetic by
 * table lookup. The constructor fills an exponent table with successive powers of x and a log
 * table as its inverse. Multiply and inverse then turn products into sums of logs modulo size - 1.
 * Each field also carries zero and one polynomials that GaloisPoly returns from its shortcuts, so
 * polynomials must be built against one shared field instance.
 */
package app.galois;

/**
 * 有限域（Galois Field / GF）
 * <p>
 *     有限域是一个仅包含有限个元素的域
 * </p>
 * */
public final class GaloisField {
    public static final GaloisField FIELD_4096 =
            new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1024 =
            new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_64 =
            new GaloisField(0x43, 64, 1); // x^6 + x + 1
    public static final GaloisField FIELD_16 =
            new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField FIELD_256_BASE0 =
            new GaloisField(0x11D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_256 =
            new GaloisField(0x12D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1
    public static final GaloisField DEFAULT_FIELD_256 = FIELD_256;
    public static final GaloisField DEFAULT_FIELD_64 = FIELD_64;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPoly zero;
    public final GaloisPoly one;

    public GaloisField(int primitive, int size, int genBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = genBase;

        this.expTable = new int[size];
        this.logTable = new int[size];

        // Doubling shifts in one more power of x. When the value reaches size, it is reduced by
        // XOR with primitive and masked to the low bits. For FIELD_16 the step after 8 gives 16,
        // and 16 ^ 0x13 = 3, which masked with 15 stays 3.
        for (int i = 0, x = 1; i < size; ++i) { // x = generator ^ i (mod primitive)
            this.expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }

        // logTable[0] stays 0 because zero has no logarithm, so callers must test for zero first,
        // as multiply and inverse do.
        for (int i = 0; i < size - 1; ++i) {
            this.logTable[this.expTable[i]] = i;
        }

        this.zero = new GaloisPoly(this, new int[]{0});
        this.one = new GaloisPoly(this, new int[]{1});
    }

    public final GaloisPoly buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zero;
        } else {
            int[] coefficients = new int[degree + 1];
            coefficients[0] = coefficient;
            return new GaloisPoly(this, coefficients);
        }
    }

    /**
     * 同 buildMonomial：coefficient·x^degree
     * */
    public final GaloisPoly monomial(int degree, int coefficient) {
        return buildMonomial(degree, coefficient);
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        } else {
            // The inverse's log is size - 1 - log a, so the two logs sum to size - 1, which the
            // modulus in multiply maps to log 0, the element 1.
            return this.expTable[this.size - this.logTable[a] - 1];
        }
    }

    public final int multiply(int a, int b) {
        return a != 0 && b != 0 ? this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)] : 0;
    }

    @Override
    public final String toString() {
        return "GF(0x" + Integer.toHexString(this.primitive) + ',' + this.size + ')';
    }
}
