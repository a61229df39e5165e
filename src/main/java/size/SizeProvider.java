package size;

import android.view.ViewGroup;

/** The size a view takes in one of its states: width, height, start and end padding, layout. */
public interface SizeProvider {

    /** The width. */
    int getCollapsedSize2();

    /** The height. */
    int getCollapsedSizeCopy();

    /** The start padding. */
    int getCollapsedPadding2();

    /** The end padding. */
    int getCollapsedPaddingCopy();

    ViewGroup.LayoutParams createLayoutParams();
}
