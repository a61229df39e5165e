package rationale;

/**
 * What a permission rationale dialog was opened for: the request code and the permissions that
 * its positive button asks for again, and that its other buttons report as denied.
 */
public final class ByteArrayPool {

    public int requestCode;
    public String[] permissions;

    public ByteArrayPool(int requestCode, String[] permissions) {
        this.requestCode = requestCode;
        this.permissions = permissions;
    }
}
