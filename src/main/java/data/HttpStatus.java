/*
 * Names a few HTTP status codes and tests whether a raw code counts as an error.
 */
package data;

public enum HttpStatus {

    //2xx Success
    NO_CONTENT(204),

    //4xx – Client Error
    BAD_REQUEST(400),
    UNAUTHORIZED(401),
    FORBIDDEN(403),
    NOT_FOUND(404),

    //5xx – Server Error
    INTERNAL_SERVER_ERROR(500);

    public int code;

    HttpStatus(int code) {
        this.code = code;
    }

    /**
     * Only 400, 403, 404 and 500 count as errors, so 401 and 204 return false.
     */
    public static boolean isErrorStatus(int code) {
        return code == BAD_REQUEST.code || code == FORBIDDEN.code || code == NOT_FOUND.code || code == INTERNAL_SERVER_ERROR.code;
    }
}
