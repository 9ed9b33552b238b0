package api.response;

import f.j.e.x.Expose;
import f.j.e.x.SerializedName;

public class MessageResponse {
    @Expose
    @SerializedName("message")
    public String message;

    public String getMessage() {
        return this.message;
    }
}
