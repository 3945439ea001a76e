/*
 * Builds a Gson whose int, long and double fields, boxed or primitive, read through lenient
 * adapters: a JSON null or an empty or blank string becomes zero, and numbers sent as strings are
 * parsed. All three adapters share readNumber and write values unchanged.
 */
package com.garsano.chaorenyongche.general.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 解析服务器回复用的 Gson：数字字段收到 null 或空串时按 0 处理，不再抛解析异常
 */
public class GsonUtils {

    public static Gson buildGson() {
        // Registered for both primitive and boxed types, so an Integer field also reads null as 0
        // rather than null.
        return new GsonBuilder()
                .registerTypeAdapter(int.class, INTEGER)
                .registerTypeAdapter(Integer.class, INTEGER)
                .registerTypeAdapter(long.class, LONG)
                .registerTypeAdapter(Long.class, LONG)
                .registerTypeAdapter(double.class, DOUBLE)
                .registerTypeAdapter(Double.class, DOUBLE)
                .create();
    }

    /** 读出数字的文本；null 或空串返回 null */
    private static String readNumber(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString accepts both JSON numbers and strings, so 5 and "5" read alike; an object or
        // array still throws.
        String value = in.nextString().trim();
        return value.length() == 0 ? null : value;
    }

    private static final TypeAdapter<Number> INTEGER = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            // A null Number is written as JSON null.
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String value = readNumber(in);
            // "3.0" 这类写法也按整数读
            return value == null ? 0 : (int) Double.parseDouble(value);
        }
    };

    private static final TypeAdapter<Number> LONG = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String value = readNumber(in);
            if (value == null) {
                return 0L;
            }
            try {
                // Tried first so large values keep full precision; e.g. "12.0" fails here and
                // comes back as 12 through the double path.
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return (long) Double.parseDouble(value);
            }
        }
    };

    private static final TypeAdapter<Number> DOUBLE = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            String value = readNumber(in);
            // E.g. " 2.50 " reads as 2.5 after trimming.
            return value == null ? 0d : Double.parseDouble(value);
        }
    };
}
