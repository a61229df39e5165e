/*
 * Immutable key of three ints that equals another only when all three match, suited to hash-based
 * maps and sets.
 */
package image.crop;

public final class CompositeKey {
    public final int firstKey;
    public final int secondKey;
    public final int thirdKey;

    public CompositeKey(int firstKey, int secondKey, int thirdKey) {
        this.firstKey = firstKey;
        this.secondKey = secondKey;
        this.thirdKey = thirdKey;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CompositeKey that = (CompositeKey) o;
        if (firstKey != that.firstKey) {
            return false;
        }
        if (secondKey != that.secondKey) {
            return false;
        }
        return thirdKey == that.thirdKey;

    }

    @Override
    public final int hashCode() {
        // Uses the usual 31 multiplier: (1, 2, 3) gives (1*31+2)*31+3 = 1026. Large values
        // overflow and wrap, which still yields a valid hash.
        int result = firstKey;
        result = 31 * result + secondKey;
        result = 31 * result + thirdKey;
        return result;
    }
}
