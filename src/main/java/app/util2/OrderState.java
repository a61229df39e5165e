package app.util2;

public enum OrderState {
    // 正常状态
    NORMAL,
    // 已结单
    ISOVER,
    // 已关闭
    ISCLOSE,
    // 已抢单
    ISRUSHED,
    // 无效订单
    ISINVALID;

    /**
     * Lower-cased name, for example ISRUSHED becomes "isrushed". valueOf still needs the
     * upper-case name.
     */
    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
