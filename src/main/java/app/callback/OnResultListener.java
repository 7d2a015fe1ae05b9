/*
 * Callback that receives an integer response code and a list of strings.
 */
package app.callback;

import java.util.List;

public interface OnResultListener {
    void onResult(int responseCode, List<String> data);
}
