package eventbus;

import com.jeremyliao.livedatabus.liveevent.c_2;

/** One named channel of the app's event bus (see EventBusHolder). */
public interface EventBusChannel extends c_2 {
}
