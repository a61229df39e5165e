package compare;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders message rows (maps) by their RECEIVETIME, newest first. The times are
 * "yyyy-MM-dd HH:mm:ss" text, whose text order is their time order; a row without a time goes
 * last.
 */
public final class IndexComparator implements Comparator<Object> {

    public static final String TIME_KEY = "RECEIVETIME";

    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        String ta = timeOf(a);
        String tb = timeOf(b);
        if (ta == null) {
            return tb == null ? 0 : 1;
        }
        if (tb == null) {
            return -1;
        }
        return tb.compareTo(ta);
    }

    static String timeOf(Object row) {
        if (!(row instanceof Map)) {
            return null;
        }
        Object time = ((Map<?, ?>) row).get(TIME_KEY);
        return time == null || "".equals(String.valueOf(time)) ? null : String.valueOf(time);
    }
}
