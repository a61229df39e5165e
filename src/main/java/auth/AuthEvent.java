package auth;

/** Told how a web authorization ended: with the reply's data, or cancelled by the user. */
public interface AuthEvent {

    void onComplete(Object response);

    void onCancel();
}
