package app.network.retrofit;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter for File objects to RequestBody.
 * Allows passing File directly as a request body parameter.
 */
public class FileConverterFactory extends Converter.Factory {

    @Override
    public Converter<File, RequestBody> requestBodyConverter(
            Type type,
            Annotation[] methodAnnotations,
            Annotation[] parameterAnnotations,
            Retrofit retrofit) {
        // This converter is returned only for File; other types are left to later factories.
        if (type != File.class) {
            return null;
        }
        return new FileRequestBodyConverter();
    }

    public static class FileRequestBodyConverter implements Converter<File, RequestBody> {
        @Override
        public RequestBody convert(File file) {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            return RequestBody.create(mediaType, file);
        }
    }
}
