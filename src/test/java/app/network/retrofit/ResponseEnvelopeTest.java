package app.network.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrefen.gpsapp.api.retrofit.ApiException;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import app.di.DateTypeAdapter;
import app.di.NetworkModule;
import app.storage.LocationSender;
import app.user.model.TokenInfo;

@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new ResponseTypeAdapterFactory(new LocationSender(RuntimeEnvironment.getApplication())))
            .registerTypeAdapter(Date.class, new DateTypeAdapter())
            .create();

    @Test
    public void envelopeIsUnwrappedOrTurnedIntoApiException() {
        TokenInfo token = gson.fromJson("{\"code\":0,\"msg\":\"ok\",\"data\":{\"token\":\"abc\",\"expire\":3600}}", TokenInfo.class);
        assertEquals("abc", token.getToken());
        assertEquals(3600L, token.getExpire());
        assertNull(gson.fromJson("{\"code\":0,\"msg\":\"ok\"}", TokenInfo.class));
        // Four keys: an ordinary object, not an envelope.
        Map<?, ?> plain = gson.fromJson("{\"code\":3,\"msg\":\"m\",\"data\":1,\"extra\":2}", Map.class);
        assertEquals(4, plain.size());
        assertApiError("{\"code\":401,\"msg\":\"token expired\"}", 401, "token expired");
        assertApiError("{\"code\":7,\"data\":null}", 7, "Unknown Error");
        assertApiError("{\"code\":\"x\",\"msg\":\"m\"}", 500, "For input string: \"x\"");
    }

    @Test
    public void datesAreReadFromMillisDateTimeOrDate() throws Exception {
        assertEquals(new Date(1700000000000L), gson.fromJson("1700000000000", Date.class));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-03-05 06:07:08"), gson.fromJson("\"2024-03-05 06:07:08\"", Date.class));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-05"), gson.fromJson("\"2024-03-05\"", Date.class));
        assertEquals("1700000000000", gson.toJson(new Date(1700000000000L)));
    }

    @Test
    public void aFileBodyIsSentAsItsBytes() throws Exception {
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Retrofit retrofit = new NetworkModule().provideRetrofitInstance(RuntimeEnvironment.getApplication(), new OkHttpClient(),
                new LocationSender(RuntimeEnvironment.getApplication()));
        RequestBody body = retrofit.<File>requestBodyConverter(File.class, new Annotation[0], new Annotation[0]).convert(file);
        assertEquals("application/octet-stream", String.valueOf(body.contentType()));
        assertEquals(3, body.contentLength());
    }

    private void assertApiError(String json, int code, String message) {
        try {
            gson.fromJson(json, TokenInfo.class);
            fail(json);
        } catch (ApiException e) {
            assertEquals(code, e.code);
            assertEquals(message, e.message);
        }
    }
}
