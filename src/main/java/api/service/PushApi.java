package api.service;

import com.selterix.unified_new_arch.fcm.data.model.PushAckRequestModel;
import com.selterix.unified_new_arch.fcm.data.model.TokenRequest;

import api.response.MessageResponse;

import q.b;
import q.q.h_2;
import q.q.l_2;

/**
 * Retrofit-style endpoints for push registration; both pass the auth key as a header beside the
 * JSON body.
 */
public interface PushApi {
    /**
     * Reports the delivery or acknowledgement state of one received push.
     */
    @l_2("updateMobilePushStatus")
    b<MessageResponse> updatePushStatus(
            @q.q.a PushAckRequestModel pushAckRequestModel,
            @h_2("authkey") String authkey);

    @l_2("registerMobileEndPoint")
    b<MessageResponse> registerDevice(@q.q.a TokenRequest tokenRequest,
                                     @h_2("authkey") String authkey);
}
