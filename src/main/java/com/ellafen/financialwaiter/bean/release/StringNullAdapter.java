/*
 * Gson adapter for String fields. Reading returns the text of a JSON primitive, and writing turns
 * a null or the literal text "null" into an empty string.
 */
package com.ellafen.financialwaiter.bean.release;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringNullAdapter implements JsonSerializer<String>, JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Needs a JSON primitive, so an object or array here makes getAsJsonPrimitive throw; a
        // number such as 2 comes back as "2".
        return json.getAsJsonPrimitive().getAsString();
    }

    @Override
    public JsonElement serialize(String src, Type srcType, JsonSerializationContext context) {
        // For example "null" becomes "" while "nil" or " null" is written unchanged.
        if (src == null || src.equals("null")) {//当字段值为空或者值为“null”字符串时，填充为""
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src.toString());
        }
    }
}
