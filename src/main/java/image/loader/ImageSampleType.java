/*
 * Enumerates five image sampling choices, from NONE to EXACTLY_STRETCHED, with no fields or
 * behaviour.
 */
package image.loader;

public enum ImageSampleType {
   NONE,
   IN_SAMPLE_POWER_OF_2,
   IN_SAMPLE_INT,
   EXACTLY,
   EXACTLY_STRETCHED
}
