/*
 * Names the two queue orders, FIFO and LIFO, with no behaviour of its own.
 */
package image.loader;

public enum QueueOrder {
   FIFO,
   LIFO
}
