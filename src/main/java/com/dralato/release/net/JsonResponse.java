/*
 * Answer to one HttpUtils.post: exactly one method runs, on the main looper.
 */
package com.dralato.release.net;

import org.json.JSONObject;

public interface JsonResponse {
    void requestSuccess(JSONObject data);

    void requestError(String error);
}
