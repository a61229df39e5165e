package engine;

/**
 * The objects a pool factory hands out (see AppUtils.create): each a new, empty one; callers use
 * no member of it.
 */
public final class CouponType {
}
