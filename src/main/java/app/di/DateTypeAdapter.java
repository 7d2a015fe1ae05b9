/*
 * Gson adapter for java.util.Date that reads JSON null, epoch-millisecond numbers or formatted
 * strings, and writes every non-null date as epoch milliseconds.
 */
package app.di;

import com.google.gson.stream.JsonToken;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自定义GSON适配类
 */
public final class DateTypeAdapter extends TypeAdapter<Date> {

    @Override
    public Date read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        if (peek == null || peek == JsonToken.NULL) {
            // nextNull consumes the null token, so the reader is positioned on the next value.
            reader.nextNull();
            return null;
        }
        if (peek == JsonToken.NUMBER) {
            // Numbers are taken as milliseconds since the epoch, so 0 becomes the epoch instant
            // itself.
            long value = reader.nextLong();
            return new Date(value);
        }
        if (peek == JsonToken.STRING) {
            String in = reader.nextString();

            // A fresh formatter per call means no SimpleDateFormat is shared between calls. The
            // date-time pattern is tried first; a date-only string fails it and falls through to
            // the shorter pattern.
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                return fullFormat.parse(in);
            } catch (ParseException ignored) {
                // 继续尝试仅日期格式
            }

            SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                return dateOnlyFormat.parse(in);
            } catch (ParseException ignored) {
                // 兜底返回当前时间，避免解析异常阻断流程
            }

            return new Date();
        }

        return new Date();
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.value(value.getTime());
    }
}
