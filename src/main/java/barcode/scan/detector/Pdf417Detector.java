/*
 * Finds the start and stop guard patterns of a PDF417 symbol in a BitMatrix by scanning its rows.
 * detect calls findVertices twice: first with LEFT_PATTERN from row 0, column 0, and then with
 * RIGHT_PATTERN, starting from the top row and end column of the left guard. findVertices steps
 * down in coarse strides until a row matches, climbs back to the topmost matching row, and then
 * follows the pattern down row by row. findGuardPattern scans one row with a sliding window of run
 * lengths and scores each window with patternMatchVariance. All working state lives in arrays
 * passed between these calls, so the class holds no mutable fields.
 */
package barcode.scan.detector;

import com.google.zxing.ResultPoint;

import com.google.zxing.common.BitMatrix;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class Pdf417Detector {
    /**
     * Index x of a four-point side result is copied to slot MAP[x] of the eight-point array: the
     * left top-start, top-end, bottom-start and bottom-end go to 0, 4, 1 and 5, and the right ones
     * go to 6, 2, 7 and 3.
     */
    public static final int[] LEFT_ROW_MAP = {0, 4, 1, 5};
    public static final int[] RIGHT_ROW_MAP = {6, 2, 7, 3};
    /**
     * Relative widths of alternating runs that begin with black: eight runs summing to 17 units on
     * the left, and nine runs summing to 18 on the right.
     */
    public static final int[] LEFT_PATTERN = {8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] RIGHT_PATTERN = {7, 1, 1, 3, 1, 1, 1, 2, 1};

    /**
     * 在位矩阵中查找 PDF417 条码的八个顶点。
     *
     * @param image 待检测的位矩阵
     * @return 找到条码时含一个顶点数组的列表，否则为空列表
     */
    public static ArrayList detect(BitMatrix image) {
        ArrayList barcodeCoordinates = new ArrayList();
        int image_height = image.getHeight();
        // A zero-height image skips the search and returns the empty list.
        if (image_height > 0) {
            int image_width = image.getWidth();
            int[] start_column_range = {0, 0};
            int[] start_row_range = {0, 0};
            ResultPoint[] start_guards = findVertices(image, image_height, image_width, start_row_range[0],
                    start_column_range[0], LEFT_PATTERN);
            ResultPoint[] finish_guards = new ResultPoint[8];
            for (int x = 0; x < 4; x++) {
                finish_guards[LEFT_ROW_MAP[x]] = start_guards[x];
            }
            // Slot 4 is the left guard's end column on its top row, so the right search starts
            // past the left guard; if the left side was not found, it starts again at row 0,
            // column 0.
            if (finish_guards[4] != null) {
                start_column_range[0] = (int) finish_guards[4].getX();
                start_row_range[0] = (int) finish_guards[4].getY();
            }
            ResultPoint[] stop_guards = findVertices(image, image_height, image_width, start_row_range[0],
                    start_column_range[0], RIGHT_PATTERN);
            for (int x = 0; x < 4; x++) {
                finish_guards[RIGHT_ROW_MAP[x]] = stop_guards[x];
            }
            // Each side comes back either complete or all null, so an entry is added when at least
            // one side was found, and the other side's four slots may still be null.
            if (finish_guards[0] != null || finish_guards[3] != null) {
                barcodeCoordinates.add(finish_guards);
            }
        }
        return barcodeCoordinates;
    }

    /**
     * The average threshold applies to the score returned by patternMatchVariance, while the
     * individual limit is measured in units of one module width.
     */
    private static final float MAX_AVG_VARIANCE = 0.42f;
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.8f;

    /**
     * ROW_STEP is the coarse row stride, and its square, 25, bounds the run of unmatched rows
     * tolerated while tracking downward; BARCODE_MIN_HEIGHT is the shortest top-to-bottom span
     * accepted.
     */
    private static final int SKEW_THRESHOLD = 3;
    private static final int ROW_STEP = 5;
    private static final int BARCODE_MIN_HEIGHT = 10;

    /**
     * Scales the pattern to the observed pixel total and returns the summed absolute deviation per
     * pixel, or infinity when a run misses by more than 0.8 module or the total is below one pixel
     * per unit. Example: counters {16,2,2,2,2,2,2,6} against LEFT_PATTERN give a total of 34, a
     * unit of 2, and a score of exactly 0.
     */
    public static float patternMatchVariance(int[] counters, int pattern[]) {
        int length = counters.length;
        int total = 0;
        int patternLength = 0;
        for (int i = 0; i < length; i++) {
            total += counters[i];
            patternLength += pattern[i];
        }
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        float unitBarWidth = (float) total / patternLength;
        float maxIndividualVariance = MAX_INDIVIDUAL_VARIANCE * unitBarWidth;

        float totalVariance = 0.0f;
        for (int x = 0; x < length; x++) {
            int counter = counters[x];
            float scaledPattern = pattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            totalVariance += variance;
        }
        return totalVariance / total;
    }

    /**
     * 在给定行中搜索守卫模式。
     *
     * @param matrix   要搜索的位矩阵
     * @param column   开始搜索的列
     * @param row      搜索的行
     * @param width    搜索的右边界
     * @param pattern  守卫模式中各条、空的相对宽度
     * @param counters 用于计数的数组，长度与 pattern 相同
     * @return 模式的起止列，未找到时为 null
     */
    public static int[] findGuardPattern(BitMatrix matrix, int column, int row, int width, int[] pattern,
                                         int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);
        boolean isWhite = false;
        int patternLength = pattern.length;
        int counterPosition = 0;
        // 起点为黑色时向左回退，至多回退 SKEW_THRESHOLD 个像素
        int skippedWhite = 0;
        while (matrix.get(column, row) && (column > 0) && skippedWhite++ < SKEW_THRESHOLD) {
            column--;
        }
        int patternStart = column;
        int x = column;
        int[] transitions = {column, column};
        for (; x < width; x++) {
            boolean pixel = matrix.get(x, row);
            // XOR is true when the pixel has the colour of the current run (black while isWhite is
            // false), so the run is extended; otherwise a colour change closes it.
            if (pixel ^ isWhite) {
                counters[counterPosition]++;
            } else {
                // A colour change while filling the last slot means a full window of patternLength
                // runs is complete and can be tested.
                if (counterPosition == patternLength - 1) {
                    if (patternMatchVariance(counters, pattern) < MAX_AVG_VARIANCE) {
                        transitions[0] = patternStart;
                        transitions[1] = x;
                        return transitions;
                    }

                    // On a miss, the first black and white runs are dropped and the start advances
                    // by their widths, so the window still begins on black; the last run shifts
                    // down, and the new run takes slot patternLength-2.
                    patternStart += counters[0] + counters[1];
                    int len = patternLength - 2;
                    System.arraycopy(counters, 2, counters, 0, len);
                    counters[len] = 0;
                    counters[patternLength - 1] = 0;
                    counterPosition--;
                } else {
                    counterPosition++;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }
        // A pattern whose last run reaches the right bound is tested once more here; its end is
        // then x-1, the last column scanned, whereas the in-loop return gives the first column
        // after the pattern.
        if (counterPosition == patternLength - 1) {
            if (patternMatchVariance(counters, pattern) < MAX_AVG_VARIANCE) {
                transitions[0] = patternStart;
                transitions[1] = x - 1;
                return transitions;
            }
        }
        return null;
    }

    /**
     * 逐行扫描查找守卫模式，返回条码一侧的四个端点：
     * result[0]、result[1] 为起始行上的起止点，result[2]、result[3] 为结束行上的起止点。
     * 条码高度不足时四个端点全部为 null。
     */
    public static ResultPoint[] findVertices(BitMatrix matrix, int rows, int columns, int basePt, int startStepDirection,
                                             int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        boolean matchedBefore = false;
        int stepSize = ROW_STEP; // 向下扫描时每次跨越的行数

        int[] loc;
        int[] guardCounters = new int[pattern.length]; // 各条、空的宽度计数

        // 从起始行开始隔行向下扫描，找到后向上回溯到最上面的匹配行
        int x = basePt;
        // Rows basePt, basePt+5 and so on are tried; on a hit, the loop climbs upward one row at a
        // time. For example, a first hit at row 15 with rows 14 to 12 matching and row 11 not
        // leaves x at 12.
        for (; x < rows; x += stepSize) {
            loc = findGuardPattern(matrix, startStepDirection, x, columns, pattern, guardCounters);
            if (loc != null) {
                while (x > 0) {
                    x--;
                    int location[] = findGuardPattern(matrix, startStepDirection, x, columns, pattern, guardCounters);
                    if (location != null) {
                        loc = location;
                    } else {
                        x++;
                        break;
                    }
                }
                result[0] = new ResultPoint(loc[0], x);
                result[1] = new ResultPoint(loc[1], x);
                matchedBefore = true;
                break;
            }
        }

        // When nothing matched, x has passed rows, so lastRow - x is 1 and the height check below
        // nulls every point.
        int lastRow = x + 1;
        // 找到起始行后，逐行向下跟踪到模式消失为止
        if (matchedBefore) {
            // Each row is searched from the last accepted start column and is accepted only if
            // both ends moved by fewer than 5 columns, which lets a skewed guard drift gradually.
            int bestRange[] = {(int) result[0].getX(), (int) result[1].getX()};
            int lastSkippedRow = 0;

            for (; lastRow < rows; lastRow++) {
                loc = findGuardPattern(matrix, bestRange[0], lastRow, columns, pattern, guardCounters);
                if ((loc != null) && (Math.abs(bestRange[0] - loc[0]) < 5) && (Math.abs(bestRange[1] - loc[1]) < 5)) {
                    bestRange = loc;
                    lastSkippedRow = 0;
                } else {
                    // 未匹配时允许跳过有限的行数
                    if (lastSkippedRow > (ROW_STEP * ROW_STEP)) {
                        break;
                    } else {
                        lastSkippedRow++;
                    }
                }
            }
            // For example, a last match at row 40 followed by misses at rows 41 to 67 breaks at 67
            // with lastSkippedRow 26, and 67 - 27 gives 40; the same arithmetic holds when the
            // loop stops at rows.
            lastRow -= (lastSkippedRow + 1); // 回到最后一个匹配行
            result[2] = new ResultPoint(bestRange[0], lastRow);
            result[3] = new ResultPoint(bestRange[1], lastRow);
        }

        // 如果条码太短，则取消
        if (lastRow - x < BARCODE_MIN_HEIGHT) {
            for (int y = 0; y < result.length; y++) {
                result[y] = null;
            }
        }
        return result;
    }

}
