/*
 * Checks field arithmetic in three GaloisField instances and GaloisPoly arithmetic over FIELD_256,
 * comparing polynomial products and sums with the field's own operations at every point.
 */
package app.galois;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GaloisFieldTest {
    @Test
    public void everyNonZeroElementTimesItsInverseIsOne() {
        for (GaloisField field : new GaloisField[] {GaloisField.FIELD_256, GaloisField.FIELD_64, GaloisField.FIELD_4096}) {
            // Zero has no inverse, so the loop covers 1 through size - 1.
            for (int a = 1; a < field.size; a++) {
                assertEquals(1, field.multiply(a, field.inverse(a)));
            }
        }
    }

    @Test
    public void productOfPolynomialsEvaluatesToProductOfValues() {
        GaloisField field = GaloisField.FIELD_256;
        GaloisPoly p = new GaloisPoly(field, new int[] {3, 0, 7});
        GaloisPoly q = new GaloisPoly(field, new int[] {5, 9});
        GaloisPoly product = p.multiply(q);
        // Both ends of each coefficient array are non-zero, so degree 2 times degree 1 gives 3,
        // whichever end is highest.
        assertEquals(3, product.getDegree());
        for (int x = 0; x < 256; x++) {
            assertEquals(field.multiply(p.evaluateAt(x), q.evaluateAt(x)), product.evaluateAt(x));
            // In a field of characteristic two, adding and subtracting are both XOR.
            assertEquals(p.evaluateAt(x) ^ q.evaluateAt(x), p.addOrSubtract(q).evaluateAt(x));
        }
    }
}
