package callback;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Receives the pictures picked or taken in the picture selector; a cancelled pick does nothing.
 */
public interface PhotoSelectCallback extends OnResultCallbackListener<LocalMedia> {

    void onSelect(ArrayList list);

    @Override
    default void onResult(ArrayList<LocalMedia> result) {
        onSelect(result);
    }

    @Override
    default void onCancel() {
    }
}
