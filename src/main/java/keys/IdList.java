/*
 * Holds a copy of the item list and a count. Equality and hashing use only the items, so two
 * instances with equal items but different counts are equal.
 */
package keys;

import java.util.ArrayList;

public final class IdList {
	public final ArrayList items;

	public final int count;

	public IdList(ArrayList items, int count) {
		this.items = new ArrayList(items);
		this.count = count;
	}

	public final boolean equals(Object other) {
		return other instanceof IdList && this.items.equals(((IdList) other).items) ? true : false;
	}

	/**
	 * Boolean.FALSE.hashCode() is the constant 1237, so the hash depends on the items alone, as
	 * equals does.
	 */
	public final int hashCode() {
		return this.items.hashCode() ^ Boolean.FALSE.hashCode();
	}

	public final String toString() {
		return (new StringBuilder("{ ")).append(this.items).append(" }").toString();
	}
}
