/*
 * POSTs the user and hub id, syncs the returned sections and their courses into local storage, and
 * reports the cached list back. parseResponse does the syncing and leaves sections null only for a
 * 201 reply. onResponse turns that null into a hub-disabled result. Otherwise it returns the
 * sections read back from the database, together with the server dates.
 */
package app.network.training;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.helpers.AppUtils;
import app.network.TrainingApiRequest;
import app.network.ResponseCallback;
import app.lms.course.CourseItem;
import app.lms.course.CourseProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to fetch sections and course list
 */

public class SectionListRequest extends TrainingApiRequest {
    public static final Integer SUCCESS_CODE = 200;
    public final ResponseCallback<SectionData> callback;
    public final Context context;
    /**
     * Starts as an empty list, so onResponse reports an empty success if parseResponse never
     * replaced it.
     */
    @SuppressWarnings("WeakerAccess")
    public ArrayList<SectionModel> sections = new ArrayList<>();
    public String currentDate, loginDate;

    public SectionListRequest(boolean isEncrypted, Context context, ResponseCallback<SectionData> callback) {
        super(isEncrypted, context, Request.Method.POST, TrainingApiRequest.getBaseUrl() + "lmsnewjoining/getsectionandcourselist");
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        // Network failures without an HTTP response report status -1.
        callback.onResult(false, null, error.networkResponse != null ? error.networkResponse.statusCode : -1,
                error.getLocalizedMessage());
    }

    @Override
    public void onResponse(String result) {
        super.onResponse(result);
        if(sections == null) {
            callback.onResult(true, null, 201, "Hub disabled for LMS");
            return;
        }

        callback.onResult(true, new SectionData(sections, loginDate, currentDate), -1, null);
    }

    @Override
    public void parseResponse(String data) throws JSONException {
        super.parseResponse(data);

        JSONObject json = new JSONObject(data);
        sections = new ArrayList<>();
        // Only a 200 code syncs server data; any other code keeps the local tables as they are but
        // still returns their contents, except 201.
        if(json.optInt("code") == SUCCESS_CODE) {
            ArrayList<Integer> sectionIds = new ArrayList<>();
            Gson gson = new Gson();
            JSONArray jsonArray = json.getJSONArray("sectionList");
            for(int i = 0; i < jsonArray.length(); i++) {
                SectionModel section = gson.fromJson(jsonArray.get(i).toString(), SectionModel.class);

                ArrayList<Integer> courseIds = new ArrayList<>();
                // Each listed course is upserted under its section, and its id is kept so
                // deleteMissing can drop courses the server no longer lists.
                if(section.courses != null && !section.courses.isEmpty()){
                    for (CourseItem course: section.courses){
                        courseIds.add(course.getCourseId());

                        CourseProvider.upsert(context, section.sectionId, course);
                    }
                }
                // Delete all old courses
                CourseProvider.deleteMissing(context, section.sectionId, courseIds);

                // Progress is counted from stored courses before saving, so the saved row reflects
                // the courses just synced.
                section.progress = CourseProvider.countCompleted(context, section.sectionId);
                sectionIds.add(section.sectionId);

                SectionDao.saveSection(context, section);
            }
            // Delete old sections whose quiz is not completed.
            SectionDao.deleteSectionsExcept(context, sectionIds);

            // These dates are set only on a 200 reply; otherwise they stay null for the fragment's
            // checks.
            loginDate = json.optString("logindate");
            currentDate = json.optString("currentDate");
        }
        //fetch from DB to get progress
        //if response code is 201 (hub disabled) then don't load local sections
        sections = json.optInt("code") == 201 ? null : SectionDao.getSections(context);
    }

    @Override
    public void getBody(Object data) throws JSONException {
        super.getBody(data);

        JSONObject requestData = new JSONObject();
        requestData.put("userId", AppUtils.getLoggedInUser(context).getUserId());
        // The stored hub id is a string and is sent as an integer, so a non-numeric value makes
        // Integer.parseInt throw.
        requestData.put("hubId", Integer.parseInt(AppUtils.getLoggedInUser(context).getHubId()));
        body = requestData;
    }
}
