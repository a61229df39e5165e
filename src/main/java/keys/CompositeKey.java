/*
 * Value key built from two data characters and a finder pattern. equals and hashCode use the same
 * three parts, so it works in hash-based collections.
 */
package keys;

import com.google.zxing.oned.rss.DataCharacter;
import com.google.zxing.oned.rss.FinderPattern;

public final class CompositeKey {
	public final DataCharacter first;

	public final DataCharacter second;

	public final FinderPattern term;

	public CompositeKey(DataCharacter first, DataCharacter second, FinderPattern term) {
		this.first = first;
		this.second = second;
		this.term = term;
	}

	/**
	 * second may be null and then matches only a null second. first and term are dereferenced, so
	 * a key with either one null throws NullPointerException here and in hashCode.
	 */
	public final boolean equals(Object other) {
		return other instanceof CompositeKey && this.first.equals(((CompositeKey) other).first) && (this.second == null ? ((CompositeKey) other).second == null : this.second.equals(((CompositeKey) other).second)) && this.term.equals(((CompositeKey) other).term) ? true : false;
	}

	public final int hashCode() {
		return this.first.hashCode() ^ (this.second == null ? 0 : this.second.hashCode()) ^ this.term.hashCode();
	}

	public final String toString() {
		return (new StringBuilder("[ ")).append(this.first).append(" , ").append(this.second).append(" : ").append((Object) (this.term == null ? "null" : Integer.valueOf(this.term.getValue()))).append(" ]").toString();
	}
}
