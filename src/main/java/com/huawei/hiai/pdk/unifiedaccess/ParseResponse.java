/*
 * Splits a multipart OkHttp response body at the boundary named in its content-type header, then
 * hands each part to a callback or returns it as a string. parseResponse drives a MultipartStream
 * part by part. For each part, handlePart reads the part headers into a map with lowercase keys,
 * reads the body bytes, and sends JSON parts to handleJsonData and audio/mp3 parts to
 * handleAudioData. Each part's headers must be read before its body, because the stream is
 * consumed in order. The single shared instance has no mutable fields.
 */
package com.huawei.hiai.pdk.unifiedaccess;

import com.huawei.hiai.pdk.utils.HiAILog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.internal.http2.StreamResetException;

import org.apache.commons.fileupload.MultipartStream;
import org.apache.commons.io.LineIterator;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public class ParseResponse {
    /**
     * Buffer size passed to MultipartStream, 160 × 1024 bytes.
     */
    private static final int BUFFER_SIZE = 163840;
    private static final String TAG = "ParseResponse";

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM makes
     * that class initialization thread-safe.
     */
    private static final class InstanceHolder {
        private static final ParseResponse INSTANCE = new ParseResponse();
    }

    private boolean contains(CharSequence cs, CharSequence searchChar) {
        return cs != null && searchChar != null && indexOf(cs, searchChar, 0) >= 0;
    }

    private String getBoundary(Response response) {
        return getHeaderParameter(response.header("content-type"), "boundary");
    }

    /**
     * Returns the text after "name" plus one character (the '='), with surrounding quotes and
     * whitespace removed. For example, `multipart/mixed; boundary="xyz"` gives xyz. Returns ""
     * when either argument is null or no segment starts with the name.
     */
    private String getHeaderParameter(String headerValue, String parameterName) {
        if (!(headerValue == null || parameterName == null)) {
            for (String s : headerValue.split(";")) {
                String s2 = s.trim();
                if (s2.startsWith(parameterName)) {
                    return s2.substring(parameterName.length() + 1).replaceAll("(^\")|(\"$)", "").trim();
                }
            }
        }
        return "";
    }

    public static ParseResponse getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Lowercases the lookup name so it matches the keys that getPartHeaders stores in lowercase.
     */
    private String getMultipartHeaderValue(Map<String, String> map, String headerName) {
        return map.get(headerName.toLowerCase(Locale.ENGLISH));
    }

    private byte[] getPartBytes(MultipartStream multiStream) throws IOException {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        multiStream.readBodyData(bao);
        return bao.toByteArray();
    }

    /**
     * Parses each non-blank "Key: Value" line of the current part's headers, splitting at the
     * first colon. Lines without a colon are skipped, and a repeated key keeps its last value.
     * This must run before getPartBytes on the same part.
     */
    private Map<String, String> getPartHeaders(MultipartStream multiStream, String responseText) throws IOException {
        LineIterator lineIterator = new LineIterator(new StringReader(multiStream.readHeaders()));
        Map<String, String> map = new HashMap<>(1);
        String line;
        try {
            while (lineIterator.hasNext()) {
                line = lineIterator.next().trim();
                if (!isBlank(line)) {
                    if (line.contains(":")) {
                        int index = line.indexOf(":");
                        String headerKey = line.substring(0, index).trim();
                        String headValue = line.substring(index + 1).trim();
                        map.put(headerKey.toLowerCase(Locale.ENGLISH), headValue);
                    }
                }
            }
        } finally {
            try {
                lineIterator.close();
            } catch (IOException e) {
                HiAILog.e(TAG, "lineIterator close Exception");
            }
        }
        return map;
    }

    /**
     * Passes the whole part to the callback as a stream and always returns "", so audio parts
     * never add to the result string.
     */
    private String handleAudioData(byte[] bytes, String url, IAccessCallback accessCallback) {
        if (accessCallback != null) {
            accessCallback.onResult(new ByteArrayInputStream(bytes));
        } else {
            HiAILog.e(TAG, "call back is null");
        }
        return "";
    }

    /**
     * The url parameter receives responseText from handlePart. If it lacks "ids", or the JSON text
     * mentions errorCode, the code reads errorCode/errorMsg; otherwise it reads
     * retCode/description. getInt and getString throw JSONException when a key is absent.
     */
    private String handleJsonData(String responseText, String url, IAccessCallback accessCallback) throws JSONException {
        JSONObject jsonObj = new JSONObject(responseText);
        if (!url.contains("ids") || responseText.contains("errorCode")) {
            int errorCode = jsonObj.getInt("errorCode");
            HiAILog.d(TAG, "error code : " + errorCode);
            if (accessCallback != null) {
                accessCallback.onResultCode(jsonObj.getInt("errorCode"), jsonObj.getString("errorMsg"));
                accessCallback.onResult(responseText);
            } else if (accessCallback == null && errorCode == 0) {
                return jsonObj.toString();
            }
            return "";
        }
        int retCode = jsonObj.getInt("retCode");
        if (accessCallback != null) {
            accessCallback.onResultCode(jsonObj.getInt("retCode"), jsonObj.getString("description"));
            accessCallback.onResult(responseText);
        } else {
            if (retCode != 0) {
                HiAILog.e(TAG, "json result error");
            }
            return jsonObj.toString();
        }
        return "";
    }

    private String handlePart(MultipartStream multiStream, String responseText, IAccessCallback accessCallback) throws IOException, JSONException {
        HiAILog.d(TAG, "handlePart");
        Map<String, String> headers = getPartHeaders(multiStream, responseText);
        HiAILog.d(TAG, "headers: " + headers.toString());
        // A part with no parsable headers still has its body skipped, so the stream is left at the
        // next boundary.
        if (headers.isEmpty()) {
            HiAILog.w(TAG, "headers is null or empty");
            multiStream.discardBodyData();
            return "";
        }
        System.currentTimeMillis();
        // If the read fails, the error is logged and passed on to the caller.
        byte[] bytes = new byte[0];
        try {
            bytes = getPartBytes(multiStream);
        } catch (IOException e) {
            HiAILog.d(TAG, "handlePart io error");
            throw e;
        }
        if (isPartJson(headers)) {
            String partString = null;
            try {
                // UTF-8 is always supported, so the catch below does not run in practice and
                // partString is set.
                partString = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e2) {
                HiAILog.d(TAG, "handlePart error");
            }
            return handleJsonData(partString, responseText, accessCallback);
        } else if (isPartAudio(headers)) {
            return handleAudioData(bytes, responseText, accessCallback);
        } else {
            HiAILog.e(TAG, "unknown part.");
            return "";
        }
    }

    /**
     * A null-safe substring search that returns -1 when either argument is null.
     */
    private int indexOf(CharSequence cs, CharSequence searchChar, int start) {
        if (cs == null || searchChar == null) {
            return -1;
        }
        return cs.toString().indexOf(searchChar.toString(), start);
    }

    /**
     * True for null, empty, or all-whitespace input, so header lines made only of spaces are
     * ignored.
     */
    private boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isPartAudio(Map<String, String> map) {
        // Substring match, so a content-type such as "audio/mp3; charset=x" still counts as audio.
        return contains(getMultipartHeaderValue(map, "content-type"), "audio/mp3");
    }

    private boolean isPartJson(Map<String, String> map) {
        String httpHeaderContentType = getMultipartHeaderValue(map, "content-type");
        HiAILog.d(TAG, "contentType=" + httpHeaderContentType);
        return contains(httpHeaderContentType, "application/json");
    }

    /**
     * Returns the value from the last part handled, since each part overwrites result. With a
     * callback, parts usually yield "".
     */
    public String parseResponse(Response response, String responseText, IAccessCallback accessCallback) throws IOException {
        HiAILog.d(TAG, "futureAccessThread parseResponse");
        String result = "";
        if (response == null) {
            return "";
        }
        String boundary = getBoundary(response);
        if (boundary != null) {
            MultipartStream multiStreamReader = new MultipartStream(response.body().byteStream(), boundary.getBytes(StandardCharsets.UTF_8), BUFFER_SIZE, null);
            // skipPreamble returns false when no first boundary is found, and then the method
            // returns "" without reading any parts.
            boolean nextPart = multiStreamReader.skipPreamble();
            while (nextPart) {
                try {
                    result = handlePart(multiStreamReader, responseText, accessCallback);
                    nextPart = multiStreamReader.readBoundary();
                } catch (StreamResetException | JSONException e) {
                    HiAILog.e(TAG, "streamResetException or json exception");
                    return result;
                }
            }
            return result;
        }
        HiAILog.d(TAG, "return empty string");
        return "";
    }
}
