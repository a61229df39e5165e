/*
 * Represents polynomials over a GaloisField as coefficient arrays, highest power first, with
 * evaluation, addition, scalar and polynomial products, and shifts by a monomial. Addition and
 * subtraction are the same XOR, and every coefficient product goes through the field's log tables.
 * The constructor strips leading zeros so the array length gives the degree, and an all-zero input
 * collapses to a single 0. That is why isZero only checks the first entry. Shortcuts may return
 * this, the argument, or the field's shared zero instead of a new object.
 */
package app.galois;

/**
 * 有限域上的多项式
 * */
public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    /**
     * @param coefficients 按照幂的降序排列
     * */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        } else {
            this.field = field;
            int coefficientsLength = coefficients.length;
            // Leading zeros are dropped so that coefficients[0] is nonzero unless the polynomial
            // is zero; for example, {0, 0, 5, 1} becomes {5, 1}, degree 1. An array without a
            // leading zero is kept as passed, not copied.
            if (coefficientsLength > 1 && coefficients[0] == 0) {
                int firstNonZero = 1;
                while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
                    ++firstNonZero;
                }

                if (firstNonZero == coefficientsLength) {
                    // When every entry is zero, a single 0 is kept so the zero polynomial has
                    // degree 0.
                    this.coefficients = new int[1];
                } else {
                    this.coefficients = new int[coefficientsLength - firstNonZero];
                    System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
                }
            } else {
                this.coefficients = coefficients;
            }
        }
    }

    public final int getCoefficient(int degree) {
        // Degree counts from the right end because the array is highest power first. A degree
        // above getDegree gives a negative index and throws.
        return this.coefficients[this.coefficients.length - 1 - degree];
    }

    /**
     * 获取多项式的次数
     * */
    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final boolean isZero() {
        // Relies on the constructor's rule that only the zero polynomial has a leading 0.
        return this.coefficients[0] == 0;
    }

    /**
     * 求多项式在 a 处的值
     * */
    public final int evaluateAt(int a) {
        int coefficient;
        int i;
        int result;
        if (a == 0) {
            return this.getCoefficient(0);
        } else {
            if (a == 1) {
                // At 1 every power is 1, so the value is the XOR of all coefficients.
                coefficient = 0;
                i = 0;
                for (int length = this.coefficients.length; i < length; ++i) {
                    coefficient ^= this.coefficients[i];
                }

                return coefficient;
            } else {
                // Horner's rule from the highest coefficient: for {2, 3} at a, the result is
                // multiply(a, 2) ^ 3.
                result = this.coefficients[0];
                coefficient = this.coefficients.length;
                for (i = 1; i < coefficient; i++) {
                    result = this.field.multiply(a, result) ^ this.coefficients[i];
                }
                return result;
            }
        }
    }

    /**
     * 多项式加或减
     * */
    public final GaloisPoly addOrSubtract(GaloisPoly other) {
        // GaloisField does not override equals, so both polynomials must share the same field
        // instance.
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (this.isZero()) {
            return other;
        } else if (other.isZero()) {
            return this;
        } else {
            int[] smallerCoefficients = this.coefficients;
            int[] largerCoefficients = other.coefficients;

            // Swapping makes largerCoefficients the longer array. Its extra high-order terms are
            // copied unchanged and the rest are XORed, aligned from the right. {1, 0, 2} plus {3,
            // 2} gives {1, 3, 0}, and the constructor trims any zeros this leaves in front.
            if (smallerCoefficients.length > largerCoefficients.length) {
                int[] temp = smallerCoefficients;
                smallerCoefficients = largerCoefficients;
                largerCoefficients = temp;
            }

            int[] sumDiff = new int[largerCoefficients.length];
            int lengthDiff = largerCoefficients.length - smallerCoefficients.length;

            System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);

            for (int i = lengthDiff; i < largerCoefficients.length; i++) {
                sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
            }

            return new GaloisPoly(this.field, sumDiff);
        }
    }

    /**
     * 多项式与标量的乘
     * */
    public final GaloisPoly multiply(int scalar) {
        // Scalar 0 returns the field's shared zero and scalar 1 returns this object, so callers
        // get a shared instance in those cases.
        if (scalar == 0) {
            return this.field.zero;
        } else if (scalar == 1) {
            return this;
        } else {
            int[] c = this.coefficients;
            int length = c.length;
            int[] product = new int[length];

            for (int i = 0; i < length; ++i) {
                product[i] = this.field.multiply(c[i], scalar);
            }
            return new GaloisPoly(this.field, product);
        }
    }

    /**
     * 多项式与标量的乘，同 multiply(int)
     * */
    public final GaloisPoly scale(int scalar) {
        return multiply(scalar);
    }

    /**
     * 多项式的乘
     * */
    public final GaloisPoly multiply(GaloisPoly other) {
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        } else if (!this.isZero() && !other.isZero()) {
            int[] aCoefficients = this.coefficients;
            int aLength = aCoefficients.length;
            int[] bCoefficients = other.coefficients;
            int bLength = bCoefficients.length;
            // Schoolbook product: term i of one polynomial and term j of the other add by XOR into
            // slot i + j. Lengths 2 and 3 give 4 slots, degree 3.
            int[] product = new int[aLength + bLength - 1];

            for (int i = 0; i < aLength; ++i) {
                int aCoeff = aCoefficients[i];
                for (int j = 0; j < bLength; ++j) {
                    product[i + j] ^= this.field.multiply(aCoeff, bCoefficients[j]);
                }
            }
            return new GaloisPoly(this.field, product);
        } else {
            return this.field.zero;
        }
    }

    /**
     * 多项式与单项式的乘
     * */
    public final GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.zero;
        } else {
            int[] c = this.coefficients;
            int length = c.length;
            // The extra degree slots at the end stay 0, which raises every term by degree powers.
            // {3, 1} times 2·x^2 gives four entries, the last two zero.
            int[] product = new int[length + degree];

            for (int i = 0; i < length; ++i) {
                product[i] = this.field.multiply(c[i], coefficient);
            }
            return new GaloisPoly(this.field, product);
        }
    }

    @Override
    public final String toString() {
        // Each nonzero term is printed as a power of the generator a, taken from logTable,
        // followed by its power of x. A coefficient of 1 is written only for the constant term.
        StringBuilder result = new StringBuilder(8 * this.getDegree());

        for (int degree = this.getDegree(); degree >= 0; --degree) {
            int coefficient = this.getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(" - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }

                if (degree == 0 || coefficient != 1) {
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = this.field.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }

                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

}
