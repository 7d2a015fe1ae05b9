package app.network.retrofit;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import n.a0;
import n.w;

import q.s;

/**
 * Converter for File objects to RequestBody.
 * Allows passing File directly as a request body parameter.
 */
public class FileConverterFactory extends q.h_2.a {

    @Override
    public q.h_2<File, a0> c(
            Type type,
            Annotation[] methodAnnotations,
            Annotation[] parameterAnnotations,
            s retrofit) {
        // This converter is returned for every type, not only File, whenever this factory is
        // consulted.
        return new FileRequestBodyConverter();
    }

    public static class FileRequestBodyConverter implements q.h_2<File, a0> {
        @Override
        public a0 a(File file) {
            w mediaType = w.g("application/otcet-stream");
            return a0.d(mediaType, file);
        }
    }
}
