package androidx.media;

import org.json.JSONObject;

/**
 * The logged-in user's session: one instance for the whole app.
 * a = the session key (DES key of encrypted requests), b = the login token,
 * c = the customer id copied in after an approved certification,
 * d = the login result (JSONObject) that LoginActivity stores.
 */
public class b_2 {

    public static final b_2 instance = new b_2();

    // 会话密钥
    public Object a;
    // 登录令牌
    public Object b;
    // 认证后的客户ID
    public Object c;
    // 登录信息
    public Object d;

    public static b_2 p() {
        return instance;
    }

    public static b_2 getInstance() {
        return p();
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
    public final String b() {
        return b == null ? "" : (String) b;
    }

    // 客户ID
    public final String l() {
        String custId = get("CUSTID");
        if (custId.length() == 0 && c != null) {
            return (String) c;
        }
        return custId;
    }

    // 客户头像
    public final String m() {
        return get("CUSTLOGO");
    }

    // 客户名称
    public final String n() {
        return get("CUSTNAME");
    }

    // 客户号
    public final String o() {
        return get("CUSTNO");
    }

    // 是否企业
    public final String q() {
        return get("ISCORP");
    }

    // 文件服务器地址（CommonBusiness.getFileServerAddr 的应答写入登录信息）
    public final String s() {
        return get("LOGOSVRADDR");
    }

    // 手机号
    public final String t() {
        return get("MOBILE");
    }

    // 机构ID
    public final String u() {
        return get("ORGID");
    }

    // 机构名称
    public final String v() {
        return get("ORGNAME");
    }

    // "1": 登录信息是从保存的状态恢复的，需要重新登录
    public final String x() {
        return get("SaveInstanceState");
    }

    // 单笔限额，达到时需要验证码
    public final float z() {
        try {
            return Float.parseFloat(get("SINGLEMAX"));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // 用户角色 R0/R1/R2
    public final String A() {
        return get("USERROLE");
    }

    public final String getCustId() {
        return l();
    }

    public final String getCustomerId() {
        return l();
    }

    public final String getUserId() {
        return l();
    }

    public final String getCustName() {
        return n();
    }

    public final String getName() {
        return n();
    }

    public final String getUserName() {
        return n();
    }

    public final String getUserNo() {
        return o();
    }

    public final String getMobile() {
        return t();
    }

    public final String getPhone() {
        return t();
    }

    public final String getUserPhone() {
        return t();
    }

    public final String getUserType() {
        return q();
    }

    public final String getRoleType() {
        return A();
    }

    public final String getToken() {
        return b();
    }

    public final float getVerifyCodeLimit() {
        return z();
    }
}
