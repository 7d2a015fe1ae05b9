/*
 * Lets Retrofit turn Date parameters into "yyyy-MM-dd HH:mm:ss" strings and leaves every other
 * type to the base factory.
 */
package app.network.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Custom converter for Date serialization.
 * Formats Date objects as "yyyy-MM-dd HH:mm:ss" strings for API parameters.
 */
public class DateConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, String> stringConverter(
            Type type,
            Annotation[] parameterAnnotations,
            Retrofit retrofit) {
        if (type == Date.class) {
            // A new formatter is built for each value, so no SimpleDateFormat instance is shared,
            // since that class is not thread-safe.
            return value -> new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA).format((Date) value);
        }
        // The base returns null, so Retrofit tries other factories.
        return super.stringConverter(type, parameterAnnotations, retrofit);
    }
}
