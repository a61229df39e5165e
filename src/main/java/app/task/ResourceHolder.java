package app.task;

/** Owns a loader (a TaskLoader, or null) that is released when the owner is done with it. */
public interface ResourceHolder {
    Object getLoader();
}
