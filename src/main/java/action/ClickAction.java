package action;

/** A click target that knows what its click does. */
public interface ClickAction {
    void perform();
}
