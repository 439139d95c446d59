package apistandin;

/**
 * API stand-in: an error answer, sent as {"error", "error_description", "error_code", "status":"error"}
 * with the given HTTP status (the SDK turns every non-200 answer into a DVNTError).
 */
public class ApiError extends RuntimeException {
    public final int status;
    public final String error;
    public final String code;

    public ApiError(int status, String error, String description) {
        this(status, error, description, null);
    }

    public ApiError(int status, String error, String description, String code) {
        super(description);
        this.status = status;
        this.error = error;
        this.code = code;
    }

    public static ApiError badRequest(String description) {
        return new ApiError(400, "invalid_request", description);
    }

    public static ApiError notFound(String what) {
        return new ApiError(404, "invalid_request", what + " not found");
    }
}
