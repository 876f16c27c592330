/*
 * Request body that describes a login event. It holds a Data block with method, status and user
 * type, a Device block filled with platform details at construction, and a device id and session
 * string. Callers set Data, the device id and the session; Device needs no setup unless a field is
 * overridden through its setters. Gson writes the snake_case names given in the annotations.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.entities;

import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginStatisticsBody {
    @Expose
    private Data data;
    /**
     * Created eagerly, so the device block is never null unless setDevice(null) is called.
     */
    @Expose
    private Device device = new Device();
    @Expose
    @SerializedName("device_id")
    private String deviceId;
    @Expose
    private String session;

    public Data getData() {
        return data;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSession() {
        return session;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSession(String session) {
        this.session = session;
    }

    /**
     * Describes the login itself; all three fields stay null until set.
     */
    public static class Data {
        @Expose
        private String method;
        @Expose
        private String status;
        @Expose
        @SerializedName("user_type")
        private String userType;

        public String getMethod() {
            return method;
        }

        public String getStatus() {
            return status;
        }

        public String getUserType() {
            return userType;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }

    /**
     * Every field starts with a value at construction: a fixed platform name, hard-coded app
     * version and build strings, and the running OS release read from Build.VERSION.RELEASE.
     */
    public static class Device {
        @Expose
        @SerializedName("app_os")
        private String appOs = "android";
        @Expose
        @SerializedName("app_version")
        private String appVersion = "9.14.2";
        /**
         * The build number is kept as a String, so it is converted once here and serialized as a
         * JSON string, not a number.
         */
        @Expose
        @SerializedName("build_version")
        private String buildVersion = String.valueOf(986);
        @Expose
        @SerializedName("os_version")
        private String osVersion = Build.VERSION.RELEASE;

        public String getAppOs() {
            return appOs;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public String getOsVersion() {
            return osVersion;
        }

        public void setAppOs(String appOs) {
            this.appOs = appOs;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
        }

        public void setOsVersion(String osVersion) {
            this.osVersion = osVersion;
        }
    }
}
