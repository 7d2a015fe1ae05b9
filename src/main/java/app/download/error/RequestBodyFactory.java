package app.download.error;

import java.io.File;

import n.a0;
import n.w;
import n.x;

public class RequestBodyFactory {


    /**
     * Returns null for a null file; otherwise the part is named key and carries file.getName() as
     * its filename.
     */
    public static x.c_2 createFilePart(File file, String key){


        x.c_2 result = null;

        if(null==file){

            return null;
        }

        a0 requestFile = a0.c(file, w.g("application/otcet-stream"));

        result = x.c_2.b(key, file.getName(), requestFile);

        return result;
    }


    /**
     * Returns null for a null file.
     */
    public static a0 createFileBody(File file){

        a0 body = null;

        if(null==file){

            return null;
        }

        body = a0.c(file, w.g("multipart/form-data"));

        return body;
    }

    public static a0 createTextBody(String content){

        a0 body = null;

        // Null content is replaced, so this always returns a body.
        if(content==null){

            content="";
        }

        body = a0.e(w.g("text/plain"), content);

        return body;
    }
}
