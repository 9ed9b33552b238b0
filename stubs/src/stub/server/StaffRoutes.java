/* Stand-in server routes (see StubServer): attendance, hub location, location
 * and event logs, geofence status, push registration, the training (LMS) service and the
 * call-verification service. */
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class StaffRoutes implements StubServer.RouteSet {

    /** One day of attendance of one user (check-in and check-out times). */
    static final class AttendanceDay {
        final String user;
        final String date;
        String checkIn;
        String checkOut;

        AttendanceDay(String user, String date) {
            this.user = user;
            this.date = date;
        }
    }

    static final class Course {
        final int id;
        final String name;
        final String type;
        final String[] urls;
        /** A video's length in seconds. */
        int seconds;

        Course(int id, String name, String type, String... urls) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.urls = urls;
        }
    }

    static final class Section {
        final int id;
        final String name;
        final int sequence;
        final List<Course> courses = new ArrayList<>();
        int completionStatus;

        Section(int id, String name, int sequence) {
            this.id = id;
            this.name = name;
            this.sequence = sequence;
        }
    }

    /** Attendance days by "user|date". */
    final Map<String, AttendanceDay> attendance = new LinkedHashMap<>();
    /** Hub locations registered, by hub id: "lat,long". */
    final Map<String, String> hubLocations = new LinkedHashMap<>();
    /** The bodies of the location, event, geofence and push reports received. */
    final List<JSONObject> locationLogs = new ArrayList<>();
    /** Trip positions received (SaveLatLngRequest): {sruserid, latitude, longitude, createddatetime}. */
    final List<JSONObject> tripPoints = new ArrayList<>();
    final List<JSONObject> eventLogs = new ArrayList<>();
    final List<JSONObject> geofenceReports = new ArrayList<>();
    final List<JSONObject> pushAcks = new ArrayList<>();
    final Map<String, String> pushTokens = new LinkedHashMap<>();
    /** Training: the sections, the courses each user completed, users who finished the training. */
    final List<Section> sections = new ArrayList<>();
    final Map<String, List<Integer>> completedCourses = new LinkedHashMap<>();
    final List<String> trainingCompleted = new ArrayList<>();
    /** OTPs sent and not used yet: "reset|userId" (forgotten password) or "mobile|userId|number". */
    final Map<String, String> otps = new LinkedHashMap<>();
    int otpCount;
    /** Flash-call verifications requested: request id -> the number the stand-in called from. */
    final Map<String, String> flashCalls = new LinkedHashMap<>();
    int flashCallCount;

    StaffRoutes() {
        reset();
    }

    @Override
    public void reset() {
        attendance.clear();
        hubLocations.clear();
        locationLogs.clear();
        tripPoints.clear();
        eventLogs.clear();
        geofenceReports.clear();
        pushAcks.clear();
        pushTokens.clear();
        completedCourses.clear();
        trainingCompleted.clear();
        flashCalls.clear();
        flashCallCount = 0;
        otps.clear();
        otpCount = 0;
        sections.clear();
        Section safety = new Section(1, "Safety first", 1);
        safety.courses.add(new Course(11, "Riding safely", "slides",
                "http://training-test.example/content/safety/1.bmp", "http://training-test.example/content/safety/2.bmp"));
        Course parcels = new Course(12, "Handling parcels", "video", "http://training-test.example/content/safety/parcels.mp4");
        parcels.seconds = 45;
        safety.courses.add(parcels);
        sections.add(safety);
        Section delivery = new Section(2, "Delivering a shipment", 2);
        delivery.courses.add(new Course(21, "Proof of delivery", "slides", "http://training-test.example/content/pod/1.bmp"));
        sections.add(delivery);
    }

    /**
     * The videos of the courses: each file answers the head of an MP4 file (its 'ftyp' box and a 'moov'
     * box with the movie header, 'mvhd') whose movie lasts the course's length, which the player reads.
     */
    private void serveMedia(StubServer server) {
        for (Section section : sections) {
            for (Course course : section.courses) {
                if (!"video".equals(course.type)) continue;
                for (String url : course.urls) {
                    int seconds = course.seconds;
                    server.route(java.net.URI.create(url).getPath().substring(1), request -> {
                        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(20 + 8 + 108);
                        mp4.putInt(20).put("ftypisom".getBytes("US-ASCII")).putInt(0x200).put("isom".getBytes("US-ASCII"));
                        mp4.putInt(8 + 108).put("moov".getBytes("US-ASCII"));
                        mp4.putInt(108).put("mvhd".getBytes("US-ASCII")).putInt(0).putInt(0).putInt(0)
                                .putInt(1).putInt(seconds).putInt(0x00010000).putShort((short) 0x0100);
                        mp4.position(mp4.position() + 10);
                        for (int m : new int[] {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) mp4.putInt(m);
                        mp4.position(mp4.position() + 24);
                        mp4.putInt(2);
                        return new StubServer.Response(mp4.array());
                    });
                }
            }
        }
    }

    private static String thumbnail(Section section) {
        return "http://training-test.example/content/" + section.id + ".bmp";
    }

    /**
     * A plain placeholder picture (a 64 x 40 BMP of one colour, taken from the path) for the training
     * content's images.
     */
    static StubServer.Response placeholderImage(String path) {
        int width = 64, height = 40, pixels = width * height * 3;
        java.nio.ByteBuffer bmp = java.nio.ByteBuffer.allocate(54 + pixels).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        bmp.put((byte) 'B').put((byte) 'M').putInt(54 + pixels).putInt(0).putInt(54);
        bmp.putInt(40).putInt(width).putInt(height).putShort((short) 1).putShort((short) 24).putInt(0).putInt(pixels)
                .putInt(2835).putInt(2835).putInt(0).putInt(0);
        int hash = path.hashCode();
        byte blue = (byte) (0x40 + (hash & 0x3F)), green = (byte) (0x40 + (hash >> 6 & 0x3F)), red = (byte) (0x40 + (hash >> 12 & 0x3F));
        for (int i = 0; i < width * height; i++) bmp.put(blue).put(green).put(red);
        return new StubServer.Response(bmp.array());
    }

    /** A new 4-digit OTP (each differs from the last). */
    private synchronized String newOtp() {
        return String.valueOf(4100 + (++otpCount) * 37 % 5900);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The user an attendance request is for: the user id, else the SR id ("0" means none). */
    private static String attendanceUser(StubServer.Request request) {
        String user = request.param("userid");
        if (user == null || user.isEmpty() || "0".equals(user)) {
            user = request.param("srid");
        }
        return user;
    }

    private static JSONObject body(StubServer.Request request) {
        try {
            return request.body == null || request.body.isEmpty() ? new JSONObject() : new JSONObject(request.body);
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public void register(StubServer server) {
        // The images of the training content (slide pictures, section thumbnails), by their path
        for (Section section : sections) {
            List<String> images = new ArrayList<>();
            images.add(thumbnail(section));
            for (Course course : section.courses) {
                for (String url : course.urls) if (url.endsWith(".bmp")) images.add(url);
            }
            for (String url : images) {
                server.route(url.substring(url.indexOf('/', "http://".length()) + 1), request -> placeholderImage(request.path));
            }
        }

        serveMedia(server);
        // MarkAttendanceRequest: the first mark of a day checks in, the next ones check out.
        server.route("markAttendance", request -> {
            String user = attendanceUser(request);
            if (user == null || user.isEmpty() || "0".equals(user)) {
                return new JSONObject().put("resultCode", 400).put("message", "User not found");
            }
            synchronized (attendance) {
                String key = user + "|" + today();
                AttendanceDay day = attendance.get(key);
                if (day == null) {
                    day = new AttendanceDay(user, today());
                    day.checkIn = now();
                    attendance.put(key, day);
                    return new JSONObject().put("resultCode", 200).put("message", "Checked in");
                }
                day.checkOut = now();
                return new JSONObject().put("resultCode", 200).put("message", "Checked out");
            }
        });

        // AttendanceDetailsRequest: GET ...attendanceDetails?userid|srid&fromDate&toDate (yyyy-MM-dd)
        server.route("attendanceDetails", request -> {
            String user = attendanceUser(request);
            String from = request.param("fromDate");
            String to = request.param("toDate");
            if (from != null && to != null && from.compareTo(to) > 0) {
                return new JSONObject().put("resultCode", 400).put("message", "From date is after to date");
            }
            JSONArray days = new JSONArray();
            synchronized (attendance) {
                for (AttendanceDay day : attendance.values()) {
                    if (!day.user.equals(user)) continue;
                    if (from != null && day.date.compareTo(from) < 0) continue;
                    if (to != null && day.date.compareTo(to) > 0) continue;
                    days.put(new JSONObject().put("attendanceDate", day.date)
                            .put("checkInDateTime", day.checkIn)
                            .put("checkOutDateTime", day.checkOut == null ? "" : day.checkOut));
                }
            }
            return new JSONObject().put("resultCode", 200).put("message", "Success").put("data", days);
        });

        // HubLogDetailsRequest: {HubId, Latitude, Longitude, XBkey, ...}
        server.route("MobHubServiceCenterMaster.svc/HubServiceCenterMasterLogDetailsAdd", request -> {
            JSONObject body = body(request);
            String lat = body.optString("Latitude", body.optString("latitude"));
            String lng = body.optString("Longitude", body.optString("longitude"));
            String hub = body.optString("HubId", body.optString("hubId"));
            if (lat.isEmpty() || lng.isEmpty()) {
                return new JSONObject().put("ReturnCode", 101).put("ReturnMessage", "Location is required");
            }
            synchronized (hubLocations) {
                hubLocations.put(hub, lat + "," + lng);
            }
            return new JSONObject().put("ReturnCode", 100).put("ReturnMessage", "Successful");
        });

        // LocationLogRequest (attendance location log)
        server.route("locationCatch", request -> {
            synchronized (locationLogs) {
                locationLogs.add(body(request));
            }
            return new JSONObject().put("resultCode", 200).put("message", "Success");
        });

        // EventUserLogRequest (device event log)
        server.route("UnifiedAppService.svc/MobileEventUserLog", request -> {
            synchronized (eventLogs) {
                eventLogs.add(body(request));
            }
            return new JSONObject().put("ReturnCode", 100).put("ReturnMessage", "Successful");
        });

        // GeoLocationRequest (GPS trail and distance of a shipment)
        server.route("UnifiedAppService.svc/GeoLocationUpdate", request -> {
            synchronized (locationLogs) {
                locationLogs.add(body(request));
            }
            return new JSONObject().put("ReturnCode", 100).put("ReturnMessage", "Successful");
        });

        // SaveLatLngRequest: {triplatlong: [{sruserid, latitude, longitude, createddatetime}]}
        // -> {errorCode 0, message, status}; the app then drops the points it sent
        server.route("SavelocalTriplatlongSrWise", request -> {
            JSONArray points = body(request).optJSONArray("triplatlong");
            if (points == null || points.length() == 0) {
                return new JSONObject().put("errorCode", 400).put("message", "No positions").put("status", false);
            }
            synchronized (tripPoints) {
                for (int i = 0; i < points.length(); i++) tripPoints.add(points.getJSONObject(i));
            }
            return new JSONObject().put("errorCode", 0).put("message", "Success").put("status", true);
        });

        // PickupStatusRequest (geofence entry / exit)
        server.route("UnifiedAppService.svc/POSTSRGoDeails", request -> {
            synchronized (geofenceReports) {
                geofenceReports.add(body(request));
            }
            return new JSONObject().put("ReturnCode", 100).put("ReturnMessage", "Successful");
        });

        // PushApi: acknowledgement of a received push, and the device's push token
        server.route("updateMobilePushStatus", request -> {
            synchronized (pushAcks) {
                pushAcks.add(body(request));
            }
            return new JSONObject().put("message", "Success");
        });
        server.route("registerMobileEndPoint", request -> {
            // TokenRequest: {userid, projectappkey, mobileappkey, mobiletoken}
            JSONObject body = body(request);
            if (body.optString("mobiletoken").isEmpty()) {
                return new JSONObject().put("message", "Token is required");
            }
            synchronized (pushTokens) {
                pushTokens.put(body.optString("userid"), body.optString("mobiletoken"));
            }
            return new JSONObject().put("message", "Success");
        });

        // app.auth.request.LogoutRequest: {userid, appkey} -> {code 200, data: {message}}; the user's
        // tokens stop working
        server.route("userauth/mobilelogout", request -> {
            Data.User user = server.data.userById(request.param("userid"));
            if (user == null) {
                return new JSONObject().put("code", 404).put("error", "User not found");
            }
            server.data.logout(user);
            return new JSONObject().put("code", 200).put("data", new JSONObject().put("message", "Logged out successfully"));
        });

        // ForgotPasswordRequest: {userid (login id or user id)} -> {code 200, message, otp, userid}
        server.route("users/forgotpassword", request -> {
            String id = request.param("userid");
            Data.User user = id == null ? null : server.data.user(id.trim());
            if (user == null && id != null) user = server.data.userById(id.trim());
            if (user == null) {
                return new JSONObject().put("code", 404).put("error", "User not found");
            }
            String otp = newOtp();
            synchronized (otps) {
                otps.put("reset|" + user.userId, otp);
            }
            return new JSONObject().put("code", 200).put("message", "OTP sent to your registered mobile number")
                    .put("otp", otp).put("userid", user.userId);
        });

        // ResetPasswordRequest: {userid, password, appkey}; only after an OTP was sent for the user
        server.route("users/resetuserpassword", request -> {
            Data.User user = server.data.userById(request.param("userid"));
            String password = request.param("password");
            if (user == null) {
                return new JSONObject().put("code", 404).put("error", "User not found");
            }
            synchronized (otps) {
                if (otps.remove("reset|" + user.userId) == null) {
                    return new JSONObject().put("code", 400).put("error", "Request an OTP first");
                }
            }
            if (password == null || password.trim().isEmpty()) {
                return new JSONObject().put("code", 400).put("error", "Password is required");
            }
            user.password = password.trim();
            return new JSONObject().put("code", 200).put("message", "Password changed successfully");
        });

        // OtpRequest: {token, mobilenumber, action send|verify}; send -> {code 200, message, otp},
        // verify (after a send to that number) -> the number is the user's validated mobile
        server.route("userauth/mobileotp", request -> {
            Data.User user = server.data.userOf(request);
            if (user == null) {
                return new JSONObject().put("code", 401).put("error", "Invalid or expired token");
            }
            String number = request.param("mobilenumber");
            if (number == null || !number.trim().matches("[6-9][0-9]{9}")) {
                return new JSONObject().put("code", 400).put("error", "Invalid mobile number");
            }
            String key = "mobile|" + user.userId + "|" + number.trim();
            if ("verify".equals(request.param("action"))) {
                synchronized (otps) {
                    if (otps.remove(key) == null) {
                        return new JSONObject().put("code", 400).put("error", "Request an OTP first");
                    }
                }
                user.mobileVerified = true;
                return new JSONObject().put("code", 200).put("message", "Mobile number verified");
            }
            String otp = newOtp();
            synchronized (otps) {
                otps.put(key, otp);
            }
            return new JSONObject().put("code", 200).put("message", "OTP sent to " + number.trim()).put("otp", otp);
        });

        // SectionListRequest: {userId, hubId} -> the sections with their courses
        server.route("lmsnewjoining/getsectionandcourselist", request -> {
            Data.User user = server.data.userById(request.param("userId"));
            if (user == null) {
                return new JSONObject().put("code", 201).put("message", "Hub disabled for LMS");
            }
            List<Integer> done = completedCourses.getOrDefault(user.userId, new ArrayList<>());
            JSONArray list = new JSONArray();
            for (Section section : sections) {
                JSONArray courses = new JSONArray();
                for (Course course : section.courses) {
                    courses.put(new JSONObject().put("courseId", course.id).put("courseName", course.name)
                            .put("courseType", course.type).put("courseUrls", new JSONArray(course.urls))
                            .put("isCompleted", done.contains(course.id)));
                }
                list.put(new JSONObject().put("id", section.id).put("sectionName", section.name)
                        .put("SequenceNumber", section.sequence).put("scheduleId", 100 + section.id)
                        .put("startOn", today()).put("contentThumbnail", thumbnail(section))
                        .put("canTakeQuiz", true).put("isMandatory", true)
                        .put("completionStatus", section.completionStatus).put("courses", courses));
            }
            return new JSONObject().put("code", 200).put("message", "Success").put("sectionList", list)
                    .put("logindate", today()).put("currentDate", now());
        });

        // UpdateProgressRequest: {userId, sectionId, courseId}
        server.route("lmsnewjoining/updatecourseprogress", request -> {
            String userId = request.param("userId");
            int courseId = Integer.parseInt(request.param("courseId"));
            synchronized (completedCourses) {
                List<Integer> done = completedCourses.computeIfAbsent(userId, k -> new ArrayList<>());
                if (!done.contains(courseId)) done.add(courseId);
            }
            return new JSONObject().put("code", 200).put("message", "Success");
        });

        // QuizQuestionsRequest: {userId, sectionId, scheduleId}
        server.route("lmsnewjoining/getquizquestionlist", request -> {
            int sectionId = Integer.parseInt(request.param("sectionId"));
            JSONArray questions = new JSONArray();
            if (sectionId == 1) {
                questions.put(question(1, "What must you wear while riding?", "Helmet", "Cap", "Nothing", "Scarf", "a"));
                questions.put(question(2, "When may you use the phone while riding?", "Always", "Never", "At signals", "On highways", "b"));
            } else if (sectionId == 2) {
                questions.put(question(3, "What proves a delivery?", "A call", "Signature or OTP", "A photo of the road", "Nothing", "b"));
            }
            return new JSONObject().put("code", 200).put("message", "Success").put("quizQuestions", questions);
        });

        // SubmitQuizRequest: {userId, sectionId, scheduleId, responses (JSON text of the questions)}
        // -> {code 200, Data: {isPassed, performance, canReAttempt}}; 100% passes, one retake allowed
        server.route("lmsnewjoining/submitquizresponse", request -> {
            JSONArray responses = new JSONArray(request.param("responses"));
            int right = 0;
            for (int i = 0; i < responses.length(); i++) {
                JSONObject q = responses.getJSONObject(i);
                if (q.optString("selectedAnswer").equalsIgnoreCase(answerOf(q.optInt("id")))) right++;
            }
            double performance = responses.length() == 0 ? 0 : 100.0 * right / responses.length();
            boolean passed = performance >= 100.0;
            int sectionId = Integer.parseInt(request.param("sectionId"));
            for (Section section : sections) {
                if (section.id == sectionId) section.completionStatus = passed ? 2 : 1;
            }
            JSONObject result = new JSONObject().put("isPassed", passed).put("performance", performance)
                    .put("canReAttempt", !passed);
            return new JSONObject().put("code", 200).put("message", "Success").put("Data", result.toString());
        });

        // TrainingCompletedRequest: {userID, appKey, status}
        server.route("setTrainingCompleted", request -> {
            synchronized (trainingCompleted) {
                trainingCompleted.add(request.param("userID"));
            }
            return new JSONObject().put("code", 200).put("message", "Success");
        });

        // Call verification (RequestHelper): device registration, a flash call, its ratification
        server.route("devices", request -> new JSONObject().put("request_id", "dev-" + (++flashCallCount)).put("method", "device"));
        // the ratification (PUT .../flashcalls/{id}?NumberOfDigits=n): verified when the last n digits of the
        // caller the app reports are those of the number the stand-in called from
        StubServer.Route ratify = request -> {
            String id = request.path.substring(request.path.lastIndexOf('/') + 1);
            JSONObject report = body(request);
            String from;
            synchronized (flashCalls) {
                from = flashCalls.get(id);
            }
            int n = Integer.parseInt(request.query.getOrDefault("NumberOfDigits", "0"));
            boolean verified = from != null && "success".equals(report.optString("status")) && n > 0 && n <= from.length()
                    && report.optString("caller_id").replaceAll("[^0-9]", "").endsWith(from.substring(from.length() - n));
            JSONObject call = new JSONObject().put("id", id).put("status", verified ? "success" : "failed")
                    .put("call_status", verified ? "answered" : report.optString("reason", "mismatch").toLowerCase(Locale.US));
            return new JSONObject().put("request_id", id).put("method", "flashcall").put("data", new JSONObject().put("flashcall", call));
        };
        server.route("flashcalls", request -> {
            String number = body(request).optString("number");
            String id = "fc-" + (++flashCallCount);
            // the call comes from the service's range (+91224000....), the last 4 digits chosen for this request
            String from = "+91224000" + String.format("%04d", Math.floorMod((id + number).hashCode(), 10000));
            synchronized (flashCalls) {
                flashCalls.put(id, from);
            }
            server.route("flashcalls/" + id, ratify);
            // the call gets through to the phone a moment after the answer
            java.util.concurrent.CompletableFuture.delayedExecutor(1, java.util.concurrent.TimeUnit.SECONDS)
                    .execute(() -> server.data.calls.add(from));
            JSONObject call = new JSONObject().put("id", id).put("status", "pending").put("call_status", "initiated");
            JSONObject data = new JSONObject().put("physical_numbers", new JSONArray().put("+912240001234"))
                    .put("timeout_milliseconds", 30000).put("number_of_digits", 4).put("max_calls_in_window", 3)
                    .put("flashcall", call);
            return new JSONObject().put("request_id", id).put("method", "flashcall").put("data", data);
        });
    }

    private static final String[][] ANSWERS = {{"1", "a"}, {"2", "b"}, {"3", "b"}};

    private static String answerOf(int id) {
        for (String[] a : ANSWERS) {
            if (a[0].equals(String.valueOf(id))) return a[1];
        }
        return "";
    }

    private static JSONObject question(int id, String text, String a, String b, String c, String d, String answer)
            throws org.json.JSONException {
        return new JSONObject().put("id", id).put("question", text).put("questionType", "single")
                .put("a", a).put("b", b).put("c", c).put("d", d).put("correctAnswer", answer);
    }
}
