package b1;

import java.util.Comparator;

import app.net.StringPair;

/**
 * Orders contact rows (StringPair, first = index letter) by their index letter, with "#" (no
 * letter) after every letter. The kind is kept for the caller; every kind orders the same way.
 */
public final class IndexComparator implements Comparator<Object> {
    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        String ia = indexOf(a);
        String ib = indexOf(b);
        boolean na = "#".equals(ia);
        boolean nb = "#".equals(ib);
        if (na || nb) {
            return na == nb ? 0 : (na ? 1 : -1);
        }
        return ia.compareTo(ib);
    }

    static String indexOf(Object row) {
        String index = row instanceof StringPair ? ((StringPair) row).first : null;
        return index == null ? "#" : index;
    }
}
