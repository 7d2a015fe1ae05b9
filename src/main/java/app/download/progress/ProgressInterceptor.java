package app.download.progress;

import n.b0;
import n.v;
import n.z;

public class ProgressInterceptor implements v {

    public ProgressListener listener;
    public boolean enabled;

    public ProgressInterceptor(ProgressListener listener){

        this.listener = listener;
    }

    @Override
    public b0 a(a chain) {

        z request = chain.m();

        // Requests whose a() is null pass through unchanged.
        if(request.a()==null){

            return chain.a(request);

        }

        // Wrapping stays off until setEnabled(true), since the field starts false.
        if(!enabled){

            return chain.a(request);
        }

        // Rebuilds the request with the same g() value and the body wrapped so its writes are
        // counted.
        return chain.a(request.h().f(request.g(),new ProgressRequestBody(request.a(),listener)).b());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
