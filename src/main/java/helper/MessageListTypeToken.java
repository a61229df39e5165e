/*
 * Captures the generic type List<Map<String, Object>> so Gson can parse a JSON array of objects
 * into it.
 */
package helper;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Gson的类型：已读消息列表 List<Map<String, Object>>
 */
public final class MessageListTypeToken extends TypeToken<List<Map<String, Object>>> {
    public final Type type = getType();
}
