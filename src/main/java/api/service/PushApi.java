/*
 * Retrofit service with two POST calls, each sending a JSON body plus an authkey header and
 * expecting a MessageResponse.
 */
package api.service;

import com.selterix.unified_new_arch.fcm.data.model.PushAckRequestModel;
import com.selterix.unified_new_arch.fcm.data.model.TokenRequest;

import api.response.MessageResponse;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PushApi {
    @POST("updateMobilePushStatus")
    Call<MessageResponse> updatePushStatus(
            @retrofit2.http.Body PushAckRequestModel pushAckRequestModel,
            @Header("authkey") String authkey);

    /**
     * The path is relative to the Retrofit base URL, and nothing is sent until the caller executes
     * or enqueues the returned Call.
     */
    @POST("registerMobileEndPoint")
    Call<MessageResponse> registerDevice(@retrofit2.http.Body TokenRequest tokenRequest,
                                     @Header("authkey") String authkey);
}
