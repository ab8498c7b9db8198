package stubs;

/*
 * Part of the trading replacement: writes the JSON replies, {"Result":{...},"ResultList":{...}}
 * for the trading calls and {"success":...} for news and announcements.
 */

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Json {

    /** Text written as it is, such as the news' new Date(...) literals. */
    public static class Raw {
        final String text;

        public Raw(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /** An object from key, value pairs, in order. */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    public static String write(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Raw) {
            return value.toString();
        }
        if (value instanceof Map) {
            StringBuilder s = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                s.append(s.length() > 1 ? "," : "").append(write(e.getKey())).append(':').append(write(e.getValue()));
            }
            return s.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder s = new StringBuilder("[");
            for (Object o : (List<?>) value) {
                s.append(s.length() > 1 ? "," : "").append(write(o));
            }
            return s.append(']').toString();
        }
        return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    /** The trading calls' envelope: RetCode 0 is success; a list, if any, under ResultList. */
    public static String result(int code, String message, String listKey, List<?> list) {
        Map<String, Object> reply = obj("Result", obj("RetCode", code, "RetMessage", message));
        if (listKey != null) {
            reply.put("ResultList", obj(listKey, list));
        }
        return write(reply);
    }
}
