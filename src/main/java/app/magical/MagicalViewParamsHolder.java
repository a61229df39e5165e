package app.magical;

import com.luck.picture.lib.magical.ViewParams;

import java.util.ArrayList;

// Holds the view params of the previewed items, indexed by position.
public abstract class MagicalViewParamsHolder {

    public static final ArrayList viewParamsList = new ArrayList();

    /**
     * Returns null when the index is at or past the end; a negative index still throws.
     */
    public static ViewParams getViewParams(int index) {
        ArrayList arrayList = viewParamsList;
        if (arrayList.size() > index) {
            return (ViewParams) arrayList.get(index);
        }
        return null;
    }
}
