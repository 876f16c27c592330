// Stand-in for the HiAI pdk (IAccessCallback): what a unified-access request reports back: the
// result code and message, the result as text or as a stream, or the raw response.
package com.huawei.hiai.pdk.unifiedaccess;

import java.io.InputStream;

import okhttp3.Response;

public interface IAccessCallback {
    void onResultCode(int resultCode, String message);

    void onResult(String result);

    void onResult(InputStream result);

    void onResponse(Response response);
}
