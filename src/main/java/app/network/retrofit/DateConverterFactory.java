package app.network.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import q.s;

/**
 * Custom converter for Date serialization.
 * Formats Date objects as "yyyy-MM-dd HH:mm:ss" strings for API parameters.
 */
public class DateConverterFactory extends q.h_2.a {

    @Override
    public q.h_2<?, String> e(
            Type type,
            Annotation[] parameterAnnotations,
            s retrofit) {
        if (type == Date.class) {
            // The locale is fixed, so the output does not follow the device locale. The time zone
            // is still the device default.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            return value -> format.format((Date) value);
        }
        // Types other than Date fall back to the superclass.
        return super.e(type, parameterAnnotations, retrofit);
    }
}
