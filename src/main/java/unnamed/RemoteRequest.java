/*
 * Performs one GET, reads the whole body as UTF-8 and passes the status and text to the callback
 * once the connection is closed. Only 2xx codes reach onSuccess. Any other code, including 3xx,
 * goes to onFailure. So does an I/O failure, which reports status 0 if no code was read and uses
 * the exception text as the response.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A blocking HTTP GET on the caller's thread; the callback runs on that thread too. */
public class RemoteRequest {

    public interface ResponseCallback {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);
    }

    /** An empty baseUrl means AppConstants.feedUrl. */
    public static void fetch(String baseUrl, String path, boolean useCaches, ResponseCallback callback) {
        int statusCode = 0;
        String response;
        HttpURLConnection connection = null;
        try {
            // An empty or null baseUrl falls back to AppConstants.feedUrl, and path is appended
            // without adding a separator.
            connection = (HttpURLConnection) new URL((TextUtils.isEmpty(baseUrl) ? AppConstants.feedUrl : baseUrl) + path).openConnection();
            connection.setUseCaches(useCaches);
            statusCode = connection.getResponseCode();
            // Codes of 400 and up carry their body on the error stream, which may be null; read
            // then returns an empty string.
            response = read(statusCode < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            response = String.valueOf(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (statusCode >= 200 && statusCode < 300) {
            callback.onSuccess(statusCode, response);
        } else {
            callback.onFailure(statusCode, response);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
        }
        return out.toString("UTF-8");
    }
}
