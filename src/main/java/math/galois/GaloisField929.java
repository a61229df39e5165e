/*
 * Arithmetic in the prime field of integers modulo 929. Exponent and logarithm tables built from
 * powers of 3 turn multiplication and inversion into table lookups.
 */
package math.galois;

import app.task2.TaskDispatcher;

public final class GaloisField929 {

    public final int expTable[];

    public final int logTable[];

    public static final GaloisField929 INSTANCE = new GaloisField929();

    public final TaskDispatcher zero;
    public final TaskDispatcher one;

    public GaloisField929() {
        expTable = new int[929];
        logTable = new int[929];
        int x = 1;
        // expTable[i] holds 3^i mod 929, giving 1, 3, 9, 27 and so on. x stays below 929, so x * 3
        // cannot overflow an int.
        for (int i = 0; i < 929; i++) {
            expTable[i] = x;
            x = (x * 3) % 929;
        }
        // The loop stops before index 928 because 3^928 mod 929 is 1 again, and including it would
        // overwrite logTable[1] with 928. logTable[0] stays 0 and has no meaning, which is why
        // multiply and inverse handle zero first.
        for (int i = 0; i < 929 - 1; i++) {
            logTable[expTable[i]] = i;
        }

        zero= new TaskDispatcher(this, new int[] { 0 });
        one = new TaskDispatcher(this, new int[] { 1 });
    }

    /**
     * Inputs are expected in 0..928; for example, add(900, 100) gives 1000 % 929 = 71.
     */
    public final int add(int a, int b) {
        return (a + b) % 929;
    }

    public final int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // The inverse of a is 3^(928 - log a). For a = 3 this is expTable[927] = 310, and 3 * 310
        // = 930 ≡ 1.
        return expTable[929 - logTable[a] - 1];
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Logarithms add modulo 928, the size of the nonzero group. For example, multiply(3, 9) =
        // expTable[1 + 2] = 27.
        return expTable[(logTable[a] + logTable[b]) % (929 - 1)];
    }
}
