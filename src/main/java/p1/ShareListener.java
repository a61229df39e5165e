package p1;

/**
 * Marks the object the share requests report to.
 */
public interface ShareListener {
}
