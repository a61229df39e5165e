/*
 * Inherits AmountKeyListener's key filter and input type unchanged, applied to the rate field.
 */
package app.core.common.listener.cession;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaInputDataActivity;

/**
 * 折让率输入框：只接受数字和小数点
 */
public final class RateKeyListener extends AmountKeyListener {
    public RateKeyListener(PublishQualariaInputDataActivity activity) {
        super(activity);
    }
}
