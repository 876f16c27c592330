// Stand-in for HMS Push Kit (com.huawei.hms.aaid.HmsInstanceId). There is no HMS Core here: the push
// token is a random id made on this device and kept until deleteToken.
package com.huawei.hms.aaid;

import android.content.Context;
import com.huawei.hms.common.ApiException;
import java.util.UUID;

public class HmsInstanceId {
    private static HmsInstanceId instance;
    private String token;

    public static synchronized HmsInstanceId getInstance(Context context) {
        if (instance == null) instance = new HmsInstanceId();
        return instance;
    }

    public synchronized String getToken(String appId, String scope) throws ApiException {
        if (token == null) token = UUID.randomUUID().toString().replace("-", "");
        return token;
    }

    public synchronized void deleteToken(String appId, String scope) throws ApiException {
        token = null;
    }
}
