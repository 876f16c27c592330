/*
 * Sends token and access requests to a remote access service and returns the results either
 * through an IAccessCallback or as a Bundle. The base URL comes from getAccessUrl, which caches it
 * in a static field shared by all instances, and each request URL is that base plus a path.
 * getAccessToken with a callback, getAccessResponse and preConnect post their work to one
 * HandlerThread, so those requests run one after another. The Bundle-returning methods and the
 * callback overload of getAccessResult submit work to a ten-thread pool instead. The Bundle
 * methods wait at most TIME_OUT seconds, then turn the parsed reply into a Bundle with fixed keys,
 * or into a -1 "invalid" result when input is missing or the call fails.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.hiai.pdk.cloudstrategy.CloudStrategyManager;
import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestBody;
import network.Response;

/**
 * UnifiedAccessManager Integration of ai authentication and ai unified access
 */
public class UnifiedAccessManager {
    /**
     * Also used as the name of the worker HandlerThread.
     */
    private static final String TAG = UnifiedAccessManager.class.getSimpleName();

    /**
     * Token path appended to the base URL; the callback flow also passes this bare path to
     * ParseResponse.
     */
    private static final String AUTH_URL = "/auth/v3/generateToken";

    /**
     * Name and key handed to CloudStrategyManager.grsSyncProcess when no access URL is cached yet.
     */
    private static final String GRS_SERVICE_NAME = "unifiedAccessService";
    private static final String GRS_SERVICE_KEY = "ROOT";

    /**
     * Path requested by preConnect with a GET.
     */
    private static final String HEARTBEAT_URL = "/hivoice/v3/hi";

    /**
     * At most ten pool tasks run at once; further submissions wait in the pool's queue.
     */
    private static final int THREAD_NUM = 10;

    /**
     * Seconds that the blocking Bundle methods wait on their Future; the unit is supplied as
     * TimeUnit.SECONDS at each get call.
     */
    private static final long TIME_OUT = 3;

    /**
     * The handler is bound to this thread's looper; createHandlerThread builds the thread and the
     * handler together.
     */
    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;
    /**
     * One pool per instance, built at construction and shared by the Bundle methods,
     * getAccessResponseSync and the callback overload of getAccessResult.
     */
    private ExecutorService mFixedThreadPool = Executors.newFixedThreadPool(THREAD_NUM);

    /**
     * Static, so one URL serves every instance; an empty value means not yet resolved, so
     * getAccessUrl looks it up again.
     */
    private static String sAccessUrl = "";

    /**
     * Construction a unified interface object.
     */
    public UnifiedAccessManager() {
        // Starts the worker thread at once, so posted requests have a looper to run on.
        createHandlerThread();
    }

    /**
     * set the access service url, overriding the one obtained from grs
     *
     * @param accessUrl access service url
     */
    public void setAccessUrl(String accessUrl) {
        // Because the field is static, this changes the URL for all instances; passing an empty
        // string makes the next getAccessUrl call look the URL up again.
        sAccessUrl = accessUrl;
    }

    private void createHandlerThread() {
        // Builds a new thread only when there is none or the old one has died, for example after
        // releaseAll, so repeated calls reuse one thread. HandlerThread.getLooper blocks until the
        // new thread's looper exists, so the handler is never built on a null looper.
        HiAILog.i(TAG, "createHandlerThread");
        if (mHandlerThread == null || !mHandlerThread.isAlive()) {
            mHandlerThread = new HandlerThread(TAG);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
        }
    }

    /**
     * release hand thread
     *
     * @return Indicates the result of the release
     */
    public String releaseAll() {
        // quit stops the looper without running messages still queued, so posted requests that
        // have not started are dropped. mHandler is left as is; the next posting method calls
        // createHandlerThread, which sees the null thread and builds a fresh thread and handler.
        HiAILog.d(TAG, "no join releaseAll start");

        if (mHandlerThread != null) {
            if (mHandlerThread.isAlive()) {
                mHandlerThread.quit();
            }
            mHandlerThread = null;
        }

        HiAILog.d(TAG, "releaseAll end");
        return "release finish";
    }

    /**
     * get token
     *
     * @param receiver       receiver
     * @param deviceId       device id
     * @param akValue        ak value
     * @param skValue        sk value
     * @param context        context
     * @param accessCallBack callback for access response
     */
    public void getAccessToken(String receiver, String deviceId, String akValue, String skValue, Context context,
            IAccessCallback accessCallBack) {
        HiAILog.i(TAG, "getAccessToken");
        // Recreates the thread in case releaseAll ran. The call returns at once; the token request
        // and its callback run later on the handler thread.
        createHandlerThread();
        if (mHandler != null) {
            mHandler.post(() -> {
                getAccessTokenInner(receiver, deviceId, akValue, skValue, context, accessCallBack);
            });
        }
    }

    /**
     * get accessToken from auth service work thread
     *
     * @param receiver       receiver
     * @param deviceId       device id
     * @param akValue        ak value
     * @param skValue        sk value
     * @param context        context
     * @param accessCallBack callback for access response
     */
    private void getAccessTokenInner(String receiver, String deviceId, String akValue, String skValue, Context context,
            IAccessCallback accessCallBack) {
        // Runs on the handler thread. A null callback ends the work silently, since there is
        // nothing to report to; every other failure here reports -1 with "invalid".
        HiAILog.d(TAG, "getAccessTokenInner");
        if (accessCallBack == null) {
            HiAILog.e(TAG, "call back is null");
            return;
        }

        // Each of receiver, deviceId, akValue and skValue must be non-empty, and context non-null.
        if (!isAuthInputParaValid(receiver, deviceId, akValue, skValue, context)) {
            HiAILog.e(TAG, "input parameter invalid");
            accessCallBack.onResultCode(-1, "invalid");
            return;
        }

        AuthHeader authHeader = new AuthHeader();
        authHeader.setReceiver(receiver);
        authHeader.setDeviceId(deviceId);
        AuthBody authBody = new AuthBody();
        authBody.setAuthenticationAkValue(akValue);
        authBody.setAuthenticationSkValue(skValue);
        HiAILog.d(TAG, "auth process sessionId:" + authHeader.toString());

        // May trigger the URL lookup on this worker thread when nothing is cached yet.
        String grsUrl = getAccessUrl();
        if (TextUtils.isEmpty(grsUrl)) {
            HiAILog.e(TAG, "Grs Access Service URL is empty");
            accessCallBack.onResultCode(-1, "invalid");
            return;
        }
        String authenticationUrl = grsUrl + AUTH_URL;
        Response response = null;
        try {
            // ParseResponse reports the outcome through the callback, so its return value is not
            // used here.
            response = AuthUtil.getInstance(context).post(authenticationUrl, authBody.toString(), authHeader.toMap(),
                    "auth");
            ParseResponse.getInstance().parseResponse(response, AUTH_URL, accessCallBack);
        } catch (IOException e) {
            HiAILog.e(TAG, "getAccessTokenInner IOException");
            accessCallBack.onResultCode(-1, "invalid");
        } finally {
            // response stays null when post threw, so the null check only closes a reply that
            // actually arrived; finally also closes it if parsing throws.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * get access response
     *
     * @param accessInfo     Required parameters for accessing c-cloud
     * @param context        context
     * @param accessCallBack callback for response
     */
    public void getAccessResponse(AccessInfo accessInfo, Context context, IAccessCallback accessCallBack) {
        HiAILog.d(TAG, "getAccessResponse");
        createHandlerThread();
        if (mHandler != null) {
            mHandler.post(() -> {
                getAccessResponseInner(accessInfo, context, accessCallBack);
            });
        }
    }

    private void getAccessResponseInner(AccessInfo accessInfo, Context context, IAccessCallback accessCallBack) {
        HiAILog.d(TAG, "getAccessResponseInner");
        // If checkRequiredParameter fails, the request is still sent, only with an AccessHeader
        // that has none of these fields set.
        AccessHeader accessHeader = new AccessHeader();
        HiAILog.d(TAG, "AccessInfo: " + accessInfo.toString());

        if (accessInfo.checkRequiredParameter()) {
            accessHeader.setReceiver(accessInfo.getReceiver());
            accessHeader.setMessageName(accessInfo.getMessageName());
            accessHeader.setDeviceId(accessInfo.getDeviceId());
            accessHeader.setDeviceType(accessInfo.getDeviceType());
            accessHeader.setLanguage(accessInfo.getLanguage());
            accessHeader.setPerson(accessInfo.getPerson());
            accessHeader.setToken(accessInfo.getToken());
            // Sender is set only when present, so an empty value leaves the header's own default.
            if (!TextUtils.isEmpty(accessInfo.getSender())) {
                accessHeader.setSender(accessInfo.getSender());
            }
        }
        HiAILog.d(TAG, "sessionId: " + accessHeader.toString());

        String baseUrl = getAccessUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
            if (accessCallBack != null) {
                accessCallBack.onResultCode(-1, "invalid");
            }
            return;
        }
        // Full request URL is the base followed by the path from AccessInfo.
        String url = baseUrl + accessInfo.getUrl();
        Response response;
        try {
            response = AuthUtil.getInstance(context).post(url, accessInfo.getJsonBody(),
                    accessHeader.toMap(), "access");
        } catch (IOException e) {
            HiAILog.e(TAG, "getAccessResponseInner IOException");
            if (accessCallBack != null) {
                accessCallBack.onResultCode(-1, "invalid");
            }
            return;
        }
        // The raw Response goes to the callback without parsing or closing, so the callback owns
        // it and must close it. A null callback means the reply is dropped unread.
        if (accessCallBack != null) {
            HiAILog.d(TAG, "callback exists");
            accessCallBack.onResponse(response);
        }
    }

    /**
     * get access response synchronously, waiting without time limit
     *
     * @param accessInfo Required parameters for accessing c-cloud
     * @param context    context
     * @return response of the access service
     */
    public Response getAccessResponseSync(AccessInfo accessInfo, Context context)
            throws ExecutionException, InterruptedException {
        // Blocks the caller until the pool thread finishes, with no time limit. An IOException
        // from post reaches the caller wrapped in an ExecutionException. The returned Response is
        // open and the caller must close it.
        AccessHeader accessHeader = new AccessHeader();
        if (accessInfo.checkRequiredParameter()) {
            accessHeader.setReceiver(accessInfo.getReceiver());
            accessHeader.setMessageName(accessInfo.getMessageName());
            accessHeader.setDeviceId(accessInfo.getDeviceId());
            accessHeader.setDeviceType(accessInfo.getDeviceType());
            accessHeader.setLanguage(accessInfo.getLanguage());
            accessHeader.setPerson(accessInfo.getPerson());
            accessHeader.setToken(accessInfo.getToken());
            if (!TextUtils.isEmpty(accessInfo.getSender())) {
                accessHeader.setSender(accessInfo.getSender());
            }
        }
        HiAILog.d(TAG, "sessionId: " + accessHeader.toString());

        String baseUrl = getAccessUrl();
        // An empty base URL is only logged here; the request then goes to the AccessInfo path
        // alone.
        if (TextUtils.isEmpty(baseUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
        }
        String url = baseUrl + accessInfo.getUrl();
        Callable synchronousTask = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                return AuthUtil.getInstance(context).post(url, accessInfo.getJsonBody(), accessHeader.toMap(),
                        "access");
            }
        };
        return (Response) mFixedThreadPool.submit(synchronousTask).get();
    }

    /**
     * get access result synchronously
     *
     * @param accessInfo Required parameters for accessing c-cloud
     * @param context    context
     * @return Access result
     */
    public Bundle getAccessResult(AccessInfo accessInfo, Context context)
            throws JSONException, IOException, ExecutionException, InterruptedException {
        // Null input yields a retCode -1 bundle rather than an exception.
        if (accessInfo == null || context == null) {
            HiAILog.e(TAG, "accessinfo or context is null");
            return generateAccessResultBundle("");
        }

        AccessHeader accessHeader = new AccessHeader();
        if (!accessInfo.checkRequiredParameter()) {
            HiAILog.e(TAG, "accessinfo input parameter is empty");
            return generateAccessResultBundle("");
        }

        accessHeader.setReceiver(accessInfo.getReceiver());
        accessHeader.setMessageName(accessInfo.getMessageName());
        accessHeader.setDeviceId(accessInfo.getDeviceId());
        accessHeader.setDeviceType(accessInfo.getDeviceType());
        accessHeader.setLanguage(accessInfo.getLanguage());
        accessHeader.setPerson(accessInfo.getPerson());
        accessHeader.setToken(accessInfo.getToken());
        if (!TextUtils.isEmpty(accessInfo.getSender())) {
            accessHeader.setSender(accessInfo.getSender());
        }

        HiAILog.d(TAG, "Synchronous access sessionId: " + accessHeader.toString());

        String baseUrl = getAccessUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
            return generateAccessResultBundle("");
        }
        String url = baseUrl + accessInfo.getUrl();
        // post runs on a pool thread so that the wait below can be bounded.
        Callable synchronousTask = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                Response response = null;
                response = AuthUtil.getInstance(context).post(url, accessInfo.getJsonBody(), accessHeader.toMap(),
                        "access");
                return response;
            }
        };
        // Waits up to TIME_OUT seconds. On timeout the task keeps running and closeLateResponse
        // closes its reply later; a failed post is only logged. In both cases response stays null.
        // InterruptedException is not caught and reaches the caller.
        Future future = mFixedThreadPool.submit(synchronousTask);
        Response response = null;
        try {
            response = (Response) future.get(TIME_OUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            HiAILog.e(TAG, "getAccessResult sync TimeoutException");
            closeLateResponse(future);
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "getAccessResult sync ExecutionException");
        }
        // A null callback makes ParseResponse return its result as a string; an empty string
        // becomes retCode -1, and any other string is parsed as JSON by
        // generateAccessResultBundle.
        String strResult = ParseResponse.getInstance().parseResponse(response, accessInfo.getUrl(), null);
        if (response != null) {
            response.close();
        }
        return generateAccessResultBundle(strResult);
    }

    /**
     * get access result asynchronously
     *
     * @param accessInfo     Required parameters for accessing c-cloud
     * @param context        context
     * @param accessCallBack callback for access response
     */
    public void getAccessResult(AccessInfo accessInfo, Context context, IAccessCallback accessCallBack) {
        HiAILog.d(TAG, "getAccessResult");
        // Without a callback there is nothing to report to, so missing input ends the call without
        // a result.
        if (accessCallBack == null || accessInfo == null || context == null) {
            HiAILog.e(TAG, "getAccessResult miss input parameter");
            return;
        }
        AccessHeader accessHeader = new AccessHeader();

        if (!accessInfo.checkRequiredParameter()) {
            HiAILog.e(TAG, "getAccessResult accessinfo input parameter is empty");
            accessCallBack.onResultCode(-1, "invalid");
            return;
        }

        accessHeader.setReceiver(accessInfo.getReceiver());
        accessHeader.setMessageName(accessInfo.getMessageName());
        accessHeader.setDeviceId(accessInfo.getDeviceId());
        accessHeader.setDeviceType(accessInfo.getDeviceType());
        accessHeader.setLanguage(accessInfo.getLanguage());
        accessHeader.setPerson(accessInfo.getPerson());
        accessHeader.setToken(accessInfo.getToken());
        if (!TextUtils.isEmpty(accessInfo.getSender())) {
            accessHeader.setSender(accessInfo.getSender());
        }
        HiAILog.d(TAG, "Asynchronous access sessionId: " + accessHeader.toString());

        String baseUrl = getAccessUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            HiAILog.e(TAG, "GRS Access Service URL is empty");
            accessCallBack.onResultCode(-1, "invalid");
            return;
        }
        String url = baseUrl + accessInfo.getUrl();
        // Runs on the pool rather than the handler thread, so several of these calls may run in
        // parallel, up to ten, and the callback is invoked on a pool thread.
        Runnable asynchronousTask = new Runnable() {
            @Override
            public void run() {
                Response response = null;
                try {
                    response = AuthUtil.getInstance(context).post(url, accessInfo.getJsonBody(), accessHeader.toMap(),
                            "access");
                    ParseResponse.getInstance().parseResponse(response, accessInfo.getUrl(), accessCallBack);
                } catch (IOException e) {
                    // Only IOException is turned into -1 "invalid"; the finally block closes any
                    // reply that arrived.
                    accessCallBack.onResultCode(-1, "invalid");
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        };
        // Returns at once; the Future is not kept, so the request cannot be cancelled or waited
        // on.
        mFixedThreadPool.submit(asynchronousTask);
    }

    /**
     * get token
     *
     * @param receiver AppName
     * @param deviceId deviceid
     * @param akValue  ak值
     * @param skValue  sk值
     * @param context  context
     * @return Return value of access result from C-cloud
     */
    public Bundle getAccessToken(String receiver, String deviceId, String akValue, String skValue, Context context)
            throws JSONException, IOException, ExecutionException, InterruptedException {
        HiAILog.d(TAG, "getAccessToken");
        // Same checks as the callback version, but failures come back as an errorCode -1 bundle.
        if (!isAuthInputParaValid(receiver, deviceId, akValue, skValue, context)) {
            HiAILog.e(TAG, "input parameter invalid");
            return generateAuthResultBundle("");
        }

        AuthHeader authHeader = new AuthHeader();
        authHeader.setReceiver(receiver);
        authHeader.setDeviceId(deviceId);
        AuthBody authBody = new AuthBody();
        authBody.setAuthenticationAkValue(akValue);
        authBody.setAuthenticationSkValue(skValue);
        HiAILog.d(TAG, "auth process sessionId:" + authHeader.toString());

        String grsUrl = getAccessUrl();
        if (TextUtils.isEmpty(grsUrl)) {
            HiAILog.e(TAG, "GRS Access Service URL is empty");
            return generateAuthResultBundle("");
        }
        String authenticationUrl = grsUrl + AUTH_URL;
        Response response = null;
        // The outer response stays null until the bounded wait below assigns it.
        Callable synchronousTask = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                Response response = null;
                response = AuthUtil.getInstance(context).post(authenticationUrl, authBody.toString(), authHeader.toMap(),
                        "auth");
                return response;
            }
        };
        // On timeout or a failed post, response stays null and the late reply is closed elsewhere;
        // the parsed string still decides the bundle.
        Future future = mFixedThreadPool.submit(synchronousTask);
        try {
            response = (Response) future.get(TIME_OUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            HiAILog.e(TAG, "getAccessToken sync TimeoutException");
            closeLateResponse(future);
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "getAccessToken sync ExecutionException");
        }

        // Here ParseResponse receives the full authentication URL rather than the bare path.
        String strResult = ParseResponse.getInstance().parseResponse(response, authenticationUrl, null);
        if (response != null) {
            response.close();
        }
        return generateAuthResultBundle(strResult);
    }

    /**
     * pre connect to the access service by sending a heartbeat request
     *
     * @param context context
     */
    public void preConnect(Context context) {
        // Sends a heartbeat GET only to open the connection early; the reply is closed unread and
        // only the elapsed time is logged.
        HiAILog.d(TAG, "AS pre connect");
        createHandlerThread();
        if (mHandler != null) {
            // Posted to the same handler as the callback token and access requests, so it runs in
            // order with them.
            mHandler.post(() -> {
                try {
                    long startTime = System.currentTimeMillis();
                    String grsUrl = getAccessUrl();
                    Response response = AuthUtil.getInstance(context).get(grsUrl + HEARTBEAT_URL);
                    response.close();
                    long endTime = System.currentTimeMillis();
                    HiAILog.d(TAG, "preConnect cost: " + (endTime - startTime));
                } catch (IOException e) {
                    // An IOException is logged and otherwise ignored; no result is reported.
                    HiAILog.e(TAG, "IOException occurs");
                }
            });
        }
    }

    /**
     * get access URL
     *
     * @return accessUrl
     */
    public String getAccessUrl() {
        // Lazy lookup: the first non-empty URL is cached and reused. An empty lookup result is
        // stored as well, so the next call repeats the lookup. The lookup runs on whichever thread
        // calls this, including the caller's own thread in the blocking methods.
        if (!TextUtils.isEmpty(sAccessUrl)) {
            return sAccessUrl;
        }
        sAccessUrl = CloudStrategyManager.getInstance().grsSyncProcess(GRS_SERVICE_NAME, GRS_SERVICE_KEY);
        return sAccessUrl;
    }

    private Bundle generateAccessResultBundle(String accessResult) throws JSONException {
        // Keys are retCode, description and result. For example {"retCode":0,"description":"ok"}
        // gives retCode 0, description "ok" and result holding the whole string. An empty input
        // gives retCode -1 and "invalid" with no result key. A missing key or text that is not
        // JSON throws JSONException to the caller.
        Bundle bundle = new Bundle();

        if (TextUtils.isEmpty(accessResult)) {
            bundle.putInt("retCode", -1);
            bundle.putString("description", "invalid");
            return bundle;
        }

        JSONObject accessResultJson = new JSONObject(accessResult);
        bundle.putInt("retCode", accessResultJson.getInt("retCode"));
        bundle.putString("description", accessResultJson.getString("description"));
        bundle.putString("result", accessResult);

        return bundle;
    }

    private Bundle generateAuthResultBundle(String authResult) throws JSONException {
        // errorCode, expireTime and errorMsg must all be present, or JSONException is thrown.
        // accessToken is read only when errorCode is 0. For example
        // {"errorCode":0,"expireTime":3600,"errorMsg":"","accessToken":"t"} gives all four keys,
        // while errorCode 5 leaves accessToken out. An empty input gives errorCode -1 and errorMsg
        // "invalid".
        Bundle bundle = new Bundle();

        if (TextUtils.isEmpty(authResult)) {
            bundle.putInt("errorCode", -1);
            bundle.putString("errorMsg", "invalid");
            return bundle;
        }

        JSONObject authResultJson = new JSONObject(authResult);
        bundle.putInt("errorCode", authResultJson.getInt("errorCode"));
        HiAILog.d(TAG, "errorCode" + authResultJson.getInt("errorCode"));
        bundle.putInt("expireTime", authResultJson.getInt("expireTime"));
        HiAILog.d(TAG, "expireTime" + authResultJson.getInt("expireTime"));
        bundle.putString("errorMsg", authResultJson.getString("errorMsg"));
        HiAILog.d(TAG, "errorMsg" + authResultJson.getString("errorMsg"));

        if (authResultJson.getInt("errorCode") == 0) {
            bundle.putString("accessToken", authResultJson.getString("accessToken"));
        }

        return bundle;
    }

    private boolean isAuthInputParaValid(String receiver, String deviceId, String akValue, String skValue,
            Context context) {
        // TextUtils.isEmpty treats null as empty, so null strings also fail.
        if (TextUtils.isEmpty(receiver) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(akValue)
                || TextUtils.isEmpty(skValue) || (context == null)) {
            return false;
        }
        return true;
    }

    private static void closeLateResponse(Future future) {
        // Starts one thread per timeout, which waits without limit for the task and closes its
        // Response if one arrives, so a reply the caller stopped waiting for is not left open. If
        // the task failed there is nothing to close and only a log line is written.
        new Thread(() -> {
            try {
                Object late = future.get();
                if (late instanceof Response) {
                    ((Response) late).close();
                }
            } catch (ExecutionException | InterruptedException e) {
                HiAILog.e(TAG, "closeLateResponse exception");
            }
        }).start();
    }

    /**
     * get access result synchronously with a given request body
     *
     * @param accessInfo  Required parameters for accessing c-cloud
     * @param context     context
     * @param requestBody request body to post
     * @return Access result
     */
    public Bundle getAccessResult(AccessInfo accessInfo, Context context, RequestBody requestBody)
            throws JSONException, IOException, ExecutionException, InterruptedException {
        // Same flow as the other blocking getAccessResult, but it posts the given RequestBody
        // instead of the JSON body from AccessInfo; a null body gives a retCode -1 bundle.
        if (accessInfo == null || context == null || requestBody == null) {
            HiAILog.e(TAG, "accessinfo or context is null");
            return generateAccessResultBundle("");
        }

        AccessHeader accessHeader = new AccessHeader();
        if (!accessInfo.checkRequiredParameter()) {
            HiAILog.e(TAG, "accessinfo input parameter is empty");
            return generateAccessResultBundle("");
        }

        accessHeader.setReceiver(accessInfo.getReceiver());
        accessHeader.setMessageName(accessInfo.getMessageName());
        accessHeader.setDeviceId(accessInfo.getDeviceId());
        accessHeader.setDeviceType(accessInfo.getDeviceType());
        accessHeader.setLanguage(accessInfo.getLanguage());
        accessHeader.setPerson(accessInfo.getPerson());
        accessHeader.setToken(accessInfo.getToken());
        if (!TextUtils.isEmpty(accessInfo.getSender())) {
            accessHeader.setSender(accessInfo.getSender());
        }

        HiAILog.d(TAG, "synchronous sessionId: " + accessHeader.toString());

        String baseUrl = getAccessUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            HiAILog.e(TAG, "Access Service URL is empty");
            return generateAccessResultBundle("");
        }
        String url = baseUrl + accessInfo.getUrl();
        Callable synchronousTask = new Callable<Response>() {
            @Override
            public Response call() throws Exception {
                Response response = null;
                // The three-argument post takes the caller's RequestBody and no request-kind
                // label.
                response = AuthUtil.getInstance(context).post(url, requestBody, accessHeader.toMap());
                return response;
            }
        };
        Future future = mFixedThreadPool.submit(synchronousTask);
        Response response = null;
        try {
            // Waits up to TIME_OUT seconds; on timeout response stays null and closeLateResponse
            // closes the reply when it arrives.
            response = (Response) future.get(TIME_OUT, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            HiAILog.e(TAG, "getAccessResult sync TimeoutException");
            closeLateResponse(future);
        } catch (ExecutionException e) {
            HiAILog.e(TAG, "getAccessResult sync ExecutionException");
        }
        // The parsed string decides the bundle exactly as in the other blocking overload.
        String strResult = ParseResponse.getInstance().parseResponse(response, accessInfo.getUrl(), null);
        if (response != null) {
            response.close();
        }
        return generateAccessResultBundle(strResult);
    }
}
