package androidx.media;

import org.json.JSONObject;

/**
 * The logged-in user's session: one instance for the whole app.
 * a = the session key (DES key of encrypted requests), b = the login token,
 * c = the customer id copied in after an approved certification,
 * d = the login result (JSONObject) that LoginActivity stores.
 * CouponDetaiInfoActivity also makes its own instance and keeps four TextViews in a..d.
 */
public class UserSession {

    public static final UserSession instance = new UserSession();

    // 会话密钥
    public Object a;
    // 登录令牌
    public Object b;
    // 认证后的客户ID
    public Object c;
    // 登录信息
    public Object d;

    public static UserSession getInstance() {
        return instance;
    }

    /**
     * 读取登录信息中的字段，没有时返回""
     */
    private String get(String key) {
        if (!(d instanceof JSONObject)) {
            return "";
        }
        JSONObject info = (JSONObject) d;
        if (info.isNull(key)) {
            return "";
        }
        return info.optString(key, "");
    }

    // 登录令牌
    public final String getToken() {
        return b == null ? "" : (String) b;
    }

    // 客户ID
    public final String getCustId() {
        String custId = get("CUSTID");
        if (custId.length() == 0 && c != null) {
            return (String) c;
        }
        return custId;
    }

    // 客户头像
    public final String getCustLogo() {
        return get("CUSTLOGO");
    }

    // 客户名称
    public final String getCustName() {
        return get("CUSTNAME");
    }

    // 客户号
    public final String getUserNo() {
        return get("CUSTNO");
    }

    // 是否企业
    public final String getUserType() {
        return get("ISCORP");
    }

    // 文件服务器地址（CommonBusiness.getFileServerAddr 的应答写入登录信息）
    public final String getLogoServerAddr() {
        return get("LOGOSVRADDR");
    }

    // 手机号
    public final String getMobile() {
        return get("MOBILE");
    }

    // 机构ID
    public final String getOrgId() {
        return get("ORGID");
    }

    // 机构名称
    public final String getOrgName() {
        return get("ORGNAME");
    }

    // "1": 登录信息是从保存的状态恢复的，需要重新登录
    public final String getSaveInstanceState() {
        return get("SaveInstanceState");
    }

    // 单笔限额，达到时需要验证码
    public final float getVerifyCodeLimit() {
        try {
            return Float.parseFloat(get("SINGLEMAX"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // 用户角色 R0/R1/R2
    public final String getRoleType() {
        return get("USERROLE");
    }
}
