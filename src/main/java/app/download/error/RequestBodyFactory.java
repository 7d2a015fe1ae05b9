/*
 * Builds OkHttp request bodies for uploads: a named multipart file part, a raw file body and a
 * plain-text body. The two file helpers return null for a null file, while the text helper turns a
 * null string into an empty one.
 */
package app.download.error;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestBodyFactory {


    public static MultipartBody.Part createFilePart(File file, String key){


        MultipartBody.Part result = null;

        if(null==file){

            return null;
        }

        RequestBody requestFile = RequestBody.create(file, MediaType.parse("application/octet-stream"));

        // The part's filename comes from file.getName(), so /tmp/a.jpg is sent as a.jpg under the
        // form field key.
        result = MultipartBody.Part.createFormData(key, file.getName(), requestFile);

        return result;
    }


    public static RequestBody createFileBody(File file){

        RequestBody body = null;

        if(null==file){

            return null;
        }

        body = RequestBody.create(file, MediaType.parse("multipart/form-data"));

        return body;
    }

    public static RequestBody createTextBody(String content){

        RequestBody body = null;

        if(content==null){

            content="";
        }

        body = RequestBody.create(MediaType.parse("text/plain"), content);

        return body;
    }
}
