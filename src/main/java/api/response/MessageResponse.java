/*
 * Gson model for a server reply whose only read field is the "message" string.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    @Expose
    @SerializedName("message")
    public String message;

    public String getMessage() {
        return this.message;
    }
}
