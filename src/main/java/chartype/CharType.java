/*
 * Six character categories: upper, lower, mixed, digit, punctuation and binary.
 */
package chartype;

public enum CharType {
    UPPER,
    LOWER,
    MIXED,
    DIGIT,
    PUNCT,
    BINARY;

}
