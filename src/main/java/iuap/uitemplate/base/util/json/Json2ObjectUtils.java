/*
 * Converts JSON text into plain Java collections by walking Jettison objects recursively.
 * string2Map parses the text, and toMap copies each key. toObject turns nested objects into maps,
 * arrays into lists and JSON null into Java null. Other values are left as Jettison parsed them.
 */
package iuap.uitemplate.base.util.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * JSON文本转换为Map、List
 */
public class Json2ObjectUtils {

	/**
	 * A JSON object's text as a Map: nested objects as Maps, arrays as Lists, null as null.
	 */
	public static Map<String, Object> string2Map(String json) throws JSONException {
		return toMap(new JSONObject(json));
	}

	private static Map<String, Object> toMap(JSONObject json) throws JSONException {
		// LinkedHashMap keeps the keys in the order the iterator yields them.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		Iterator<?> keys = json.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			map.put(key, toObject(json.get(key)));
		}
		return map;
	}

	private static Object toObject(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			return toMap((JSONObject) value);
		}
		if (value instanceof JSONArray) {
			JSONArray array = (JSONArray) value;
			List<Object> list = new ArrayList<Object>();
			for (int index = 0; index < array.length(); index++) {
				// Each element goes back through toObject, so arrays nested in arrays become lists
				// of lists.
				list.add(toObject(array.get(index)));
			}
			return list;
		}
		// Example: [1, null, {"a":[]}] becomes a list of 1, null and a map from a to an empty
		// list.
		return JSONObject.NULL.equals(value) ? null : value;
	}

}
