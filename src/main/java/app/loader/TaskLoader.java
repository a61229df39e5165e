package app.loader;

/** A loader that holds work or resources until release is called. */
public interface TaskLoader {
    void release();
}
