/*
 * Login result that may carry the user twice: under "user", and under "raw_data", where the
 * converter places the decrypted payload. getUser prefers the first when it looks filled in.
 */
package cl.lorviria.panicbuttonandroid.app.bl.api.responses;

import cl.lorviria.shared.data.api.ApiResponseError;
import cl.lorviria.shared.data.database.entities.User;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse extends DefaultResponse {
    @Expose
    @SerializedName("raw_data")
    private User dataUser;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    private String phone;

    @Override
    public void init() {
        super.init();
    }

    public String getPhone() {
        return phone;
    }

    public User getUser() {
        return isValid(user) ? user: dataUser;
    }

    public boolean phoneNumberIsNotValid() {
        ApiResponseError error = this.error;
        return error != null && error.getMessage().equals("Invalid number");
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * A user counts as filled in if it has an access token, a non-zero id or an email; e.g. an
     * object with only id 42 qualifies.
     */
    private boolean isValid(User user) {
        return user != null && (user.getAccessToken() != null || user.getId() != 0 || user.getEmail() != null);
    }
}
