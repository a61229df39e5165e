/*
 * Enumerates three places an image can come from: network, disc cache and memory cache.
 */
package image.loader;

public enum ImageSource {
   NETWORK,
   DISC_CACHE,
   MEMORY_CACHE
}
