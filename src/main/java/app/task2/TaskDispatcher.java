/*
 * Bundles several unrelated behaviours in one class, picked per instance by kind, with two untyped
 * slots, target and payload, whose meaning depends on that kind. Kind 14 is a polynomial: payload
 * holds its coefficients, highest degree first, and target holds the GaloisField929 that all
 * arithmetic goes through. Kind 26 holds parallel color and offset arrays, kind 24 drives a speech
 * synthesizer, and kind 21 and the other single-int kinds back small caches. As an OkHttp callback
 * (kinds 3, 7, 8, 16) it parses replies and hands UI work to the activity in payload through
 * runOnUiThread; it also delegates a MINA write queue to target and serves as scroll, JSON-report
 * and switch listener. Most methods cast the slots to the types one kind expects, so calling them
 * on an instance of another kind throws ClassCastException.
 */
package app.task2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;


import app.callback2.TaskRunnable;
import app.qualaria.listener.ActivityRunnable;
import app.qualaria.listener.SuccessDelayedTask;
import app.home.MerchantHuntFragment;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import ui.TextUtil;


import com.bumptech.glide.util.MultiClassKey;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.common.ShowContentFromHtmlActivity;
import com.dorlero.mc_android.activity.dorsaTix.DorsaTixSelOrgActivity;
import com.dorlero.mc_android.activity.debtQualaria.QualariaTransfereeConfirmListActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaSuccActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.IndexCallback;
import com.dorlero.mc_android.view.MyScrollView;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.SwitchListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.sunflower.FlowerCollector;





import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;


import androidx.collection.ArrayMap;

import androidx.constraintlayout.core.PriorityGoalRow;

import net.melsatia.CallResult;
import net.melsatia.JsonCallback;


import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;
import okhttp3.Call;

import org.apache.mina.core.session.AbstractIoSession;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.core.write.WriteRequestQueue;
import org.json.JSONException;
import org.json.JSONObject;




import math.galois.GaloisField929;



import okio.BufferedSource;

import app.http.HttpRequest;



public class TaskDispatcher implements Callback, WriteRequestQueue, IndexCallback, JsonCallback, SwitchListener {
    // Selects which of the behaviours bundled in this class an instance performs.
    public final int kind;

    /**
     * Kind-dependent slot: a field object for polynomials, a color array for kind 26, a
     * synthesizer for kind 24, a key list for kind 21, a scroll view, a preferences store, a
     * delegate write queue, a report name or a request parameter such as the pay channel.
     */
    public Object target;

    /**
     * Kind-dependent companion to target: coefficients, offsets, a cache map, or the activity,
     * fragment, session or switch that callbacks act on.
     */
    public Object payload;

    /**
     * Kind 21 gets a key list plus a map of lists for getList; every other kind gets an empty
     * reference and an ArrayMap, which putCacheEntry uses.
     */
    public TaskDispatcher(int kind) {
        this.kind = kind;

        switch (kind) {
            case 21:
                this.target = new ArrayList();
                this.payload = new HashMap();
                break;
            default:
                this.target = new AtomicReference();
                this.payload = new ArrayMap();
                break;
        }

    }

    /**
     * Leaves target and payload null, so the caller must assign them before any method that reads
     * them runs.
     */
    public TaskDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    public TaskDispatcher(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Same as the three-argument form, but with payload passed first; the extra flag only tells
     * the two signatures apart.
     */
    public TaskDispatcher(Object payload, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Two colors get offsets 0 and 1, so target and payload are parallel arrays of equal length.
     */
    public TaskDispatcher(int startColor, int endColor) {
        kind = 26;
        target = new int[]{startColor, endColor};
        payload = new float[]{0.0f, 1.0f};
    }

    /**
     * Three colors are spread evenly: offsets 0, 0.5 and 1, matching target index by index.
     */
    public TaskDispatcher(int startColor, int centerColor, int endColor) {
        kind = 26;
        target = new int[]{startColor, centerColor, endColor};
        payload = new float[]{0.0f, 0.5f, 1.0f};
    }

    /**
     * The utility must be created with the app key before createSynthesizer is called. Output is
     * set to a cloud engine, mid-range speed, pitch and volume, and a wav file under the
     * activity's cache path at /msc/tts.wav.
     */
    public TaskDispatcher(BaseActivity baseActivity) {
        kind = 24;
        payload = baseActivity;
        SpeechUtility.createUtility(baseActivity, "appid=" + baseActivity.getString(R.string.app_key));

        SpeechSynthesizer createSynthesizer = SpeechSynthesizer.createSynthesizer(baseActivity, null);
        target = createSynthesizer;
        createSynthesizer.setParameter("params", null);
        createSynthesizer.setParameter("engine_type", "cloud");
        createSynthesizer.setParameter("voice_name", "xiaoyan");
        createSynthesizer.setParameter("speed", "50");
        createSynthesizer.setParameter("pitch", "50");
        createSynthesizer.setParameter("volume", "50");
        createSynthesizer.setParameter("stream_type", "3");
        createSynthesizer.setParameter("request_audio_focus", "true");
        createSynthesizer.setParameter("audio_format", "wav");
        createSynthesizer.setParameter("tts_audio_path", baseActivity.getCachePath() + "/msc/tts.wav");
    }

    /**
     * Builds a polynomial and strips leading zero coefficients, so index 0 is nonzero unless the
     * whole polynomial is {0}; isZero depends on this. An empty array is rejected. When no
     * stripping is needed, the caller's array is kept as it is, without a copy. For {0, 0} the
     * result is {0}.
     */
    public TaskDispatcher(GaloisField929 galoisField, int[] iArr) {
        int[] coefficients;
        kind = 14;
        if (iArr.length == 0) {
            throw new IllegalArgumentException();
        }
        target = galoisField;
        int length = iArr.length;
        int firstNonZero = 1;
        if (length <= 1 || iArr[0] != 0) {
            coefficients = iArr;
        } else {
            while (firstNonZero < length && iArr[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                // Only the part from the first nonzero coefficient onward is copied. For {0, 0, 3,
                // 5}, firstNonZero is 2, so two elements are copied.
                int remaining = length - firstNonZero;
                coefficients = new int[remaining];
                System.arraycopy(iArr, firstNonZero, coefficients, 0, remaining);
            }
        }
        payload = coefficients;
    }

    public TaskDispatcher(PriorityGoalRow goalRow) {
        kind = 2;
        payload = goalRow;
    }

    /**
     * Unboxes the two lists into parallel arrays. Offsets must have at least as many entries as
     * colors, and neither list may hold null.
     */
    public TaskDispatcher(ArrayList colors, ArrayList offsets) {
        kind = 26;
        int size = colors.size();
        target = new int[size];
        payload = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) target)[i] = (Integer) colors.get(i);
            ((float[]) payload)[i] = (Float) offsets.get(i);
        }
    }

    private void onRequestCanceled(Call call, IOException iOException) {
    }

    private void onRequestFailed(Call call, IOException iOException) {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * This method and the other WriteRequestQueue methods forward to the queue held in target;
     * only poll adds its own behaviour.
     */
    @Override
    public void clear(IoSession ioSession) {
        ((WriteRequestQueue) this.target).clear(ioSession);
    }

    @Override
    public void dispose(IoSession ioSession) {
        ((WriteRequestQueue) this.target).dispose(ioSession);
    }

    /**
     * Coefficients run from highest degree down, so the degree is one less than the array length;
     * {0} has degree 0.
     */
    public int degree() {
        return ((int[]) payload).length - 1;
    }

    /**
     * Maps degree i to its array slot from the end: for {2, 0, 1}, coefficient(0) is 1 and
     * coefficient(2) is 2.
     */
    public int coefficient(int i) {
        int[] iArr = (int[]) payload;
        return iArr[(iArr.length - 1) - i];
    }

    /**
     * Kind 14 prints its terms from the highest degree down, skipping zeros. A coefficient of 1 is
     * left off except on the constant term. For {2, 0, 1}, degree 2 gives "2x^2", degree 1 is zero
     * and skipped, degree 0 adds " + 1", giving "2x^2 + 1"; {1, 5} gives "x + 5".
     */
    @Override
    public String toString() {
        int length;
        switch (kind) {
            case 14:
                StringBuilder sb = new StringBuilder(degree() * 8);
                int degree = degree();
                while (degree >= 0) {
                    int coefficient = coefficient(degree);
                    if (coefficient != 0) {
                        // Negative coefficients print " - " and their absolute value, even for the
                        // first term, whereas " + " is only inserted between terms.
                        if (coefficient < 0) {
                            sb.append(" - ");
                            length = -coefficient;
                        } else {
                            length = coefficient;
                            if (sb.length() > 0) {
                                sb.append(" + ");
                            }
                        }
                        if (degree == 0 || length != 1) {
                            sb.append(length);
                        }
                        if (degree != 0) {
                            if (degree == 1) {
                                sb.append('x');
                            } else {
                                sb.append("x^");
                                sb.append(degree);
                            }
                        }
                    }
                    degree--;
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Locks the map itself, so concurrent writers to this cache do not corrupt the ArrayMap; the
     * three classes together form the key.
     */
    public void putCacheEntry(Class cls, Class cls2, Class cls3, List list) {
        synchronized ((ArrayMap) payload) {
            ((ArrayMap) payload).put(new MultiClassKey(cls, cls2, cls3), list);
        }
    }

    /**
     * Records each key once in target, in first-use order, and creates an empty list on the first
     * request for a key. Later calls return that same list, so callers add to it directly. The
     * whole method is synchronized, so two threads asking for a new key share one list.
     */
    public synchronized List getList(String str) {
        if (!((ArrayList) target).contains(str)) {
            ((ArrayList) target).add(str);
        }
        List list = (List) ((HashMap) payload).get(str);
        if (list != null) {
            return list;
        }
        ArrayList arrayList = new ArrayList();
        ((HashMap) payload).put(str, arrayList);
        return arrayList;
    }

    @Override
    public boolean isEmpty(IoSession ioSession) {
        return ((WriteRequestQueue) target).isEmpty(ioSession);
    }

    /**
     * Is only reliable because the constructor strips leading zeros: a leading 0 can only remain
     * in {0}.
     */
    public boolean isZero() {
        return ((int[]) payload)[0] == 0;
    }

    @Override
    public void offer(IoSession ioSession, WriteRequest writeRequest) {
        ((WriteRequestQueue) target).offer(ioSession, writeRequest);
    }

    /**
     * A CLOSE_REQUEST taken from the queue closes the session held in payload and disposes the
     * queue, and null is returned instead of the marker. The synchronized keyword keeps the close
     * and dispose from interleaving with another poll.
     */
    @Override
    public synchronized WriteRequest poll(IoSession ioSession) {
        WriteRequest poll = ((WriteRequestQueue) target).poll(ioSession);
        if (poll == AbstractIoSession.CLOSE_REQUEST) {
            ((AbstractIoSession) payload).close();
            dispose(ioSession);
            poll = null;
        }
        return poll;
    }

    /**
     * Multiplying by 0 returns the field's shared zero polynomial, and by 1 returns this same
     * instance, not a copy; other factors scale each coefficient through the field.
     */
    public TaskDispatcher scalar(int factor) {
        int[] iArr = (int[]) payload;
        GaloisField929 galoisField = (GaloisField929) target;
        if (factor == 0) {
            return galoisField.zero;
        }
        if (factor == 1) {
            return this;
        }
        int length = iArr.length;
        int[] iArr2 = new int[length];
        for (int i = 0; i < length; i++) {
            iArr2[i] = galoisField.multiply(iArr[i], factor);
        }
        return new TaskDispatcher(galoisField, iArr2);
    }

    @Override
    public int size() {
        return ((WriteRequestQueue) target).size();
    }

    /**
     * Both operands must use an equal field. A zero operand returns the other operand unchanged.
     * The arrays are aligned at their low-degree ends: for {1, 2, 3} plus {4, 5}, the 1 is copied
     * and the pairs (4, 2) and (5, 3) are added. The constructor then strips any leading zeros
     * produced by cancellation.
     */
    public TaskDispatcher add2(TaskDispatcher usa) {
        GaloisField929 usa2 = (GaloisField929) target;
        if (!usa2.equals((GaloisField929) usa.target)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero()) {
            return usa;
        } else {
            if (usa.isZero()) {
                return this;
            }
            int[] larger = (int[]) payload;
            int[] smaller = (int[]) usa.payload;
            // On equal lengths the swap is harmless: the offset is 0 and every position is added.
            if (larger.length <= smaller.length) {
                int[] swap = larger;
                larger = smaller;
                smaller = swap;
            }
            int[] iArr = new int[larger.length];
            int length = larger.length - smaller.length;
            System.arraycopy(larger, 0, iArr, 0, length);
            for (int i = length; i < larger.length; i++) {
                iArr[i] = usa2.add(smaller[i - length], larger[i]);
            }
            return new TaskDispatcher(usa2, iArr);
        }
    }

    /**
     * Negates every coefficient of other and adds it, so a - b becomes a + (-b); for example 5
     * becomes 924 and 0 stays 0, because of the final % 929.
     */
    public TaskDispatcher subtract(TaskDispatcher other) {
        if (!((GaloisField929) target).equals((GaloisField929) other.target)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        }
        if (other.isZero()) {
            return this;
        }
        GaloisField929 galoisField = (GaloisField929) other.target;
        int[] otherCoefficients = (int[]) other.payload;
        int length = otherCoefficients.length;
        int[] negated = new int[length];
        for (int i = 0; i < length; i++) {
            int value = otherCoefficients[i];
            // additive inverse modulo 929
            negated[i] = (929 - value) % 929;
        }
        return add2(new TaskDispatcher(galoisField, negated));
    }

    /**
     * Standard term-by-term product: lengths m and n give m + n - 1 coefficients, so {1, 1} times
     * {1, 1} fills three slots.
     */
    public TaskDispatcher multiply(TaskDispatcher other) {
        GaloisField929 galoisField = (GaloisField929) target;
        if (!galoisField.equals((GaloisField929) other.target)) {
            throw new IllegalArgumentException("ModulusPolys do not have same ModulusGF field");
        } else if (isZero() || other.isZero()) {
            return galoisField.zero;
        } else {
            int[] iArr = (int[]) payload;
            int length = iArr.length;
            int[] iArr2 = (int[]) other.payload;
            int length2 = iArr2.length;
            int[] product = new int[((length + length2) - 1)];
            for (int i = 0; i < length; i++) {
                int coefficient = iArr[i];
                for (int j = 0; j < length2; j++) {
                    // Both arrays are highest-degree first, so the product of entries i and j
                    // lands at index i + j.
                    int index = i + j;
                    product[index] = galoisField.add(product[index], galoisField.multiply(coefficient, iArr2[j]));
                }
            }
            return new TaskDispatcher(galoisField, product);
        }
    }

    /**
     * Point 0 returns the constant term and point 1 the sum of all coefficients, both without
     * multiplication. Any other point uses Horner's rule from the highest coefficient: for {2, 0,
     * 1} at x it computes (2·x + 0)·x + 1, with every step done in the field.
     */
    public int evaluateAt(int point) {
        GaloisField929 galoisField = (GaloisField929) target;
        int[] coefficients = (int[]) payload;
        if (point == 0) {
            return coefficient(0);
        }
        if (point == 1) {
            int sum = 0;
            for (int value : coefficients) {
                sum = galoisField.add(sum, value);
            }
            return sum;
        }
        int result = coefficients[0];
        for (int i = 1; i < coefficients.length; i++) {
            result = galoisField.add(galoisField.multiply(point, result), coefficients[i]);
        }
        return result;
    }

    /**
     * Logs an analytics event against the activity in payload, then speaks str inside a fixed
     * sentence. A nonzero return from startSpeaking is an error code, and it is logged without
     * being retried.
     */
    public void speak(String str) {
        FlowerCollector.onEvent((BaseActivity) this.payload, "tts_play");
        String text = "您收到债权" + str + "元";
        int startSpeaking = ((SpeechSynthesizer) this.target).startSpeaking(text, null);
        if (startSpeaking != 0) {
            TextUtil.logCode(startSpeaking, "语音合成失败,错误码: ", "MyService");
        }
    }

    /**
     * OkHttp calls this on a background thread, so kinds 7 and 8 only store a message in the
     * activity and post a runnable to update the screen on the main thread. The message depends on
     * the exception: a timeout, a refused connection, or a generic text for anything else. Kinds 3
     * and 16 ignore failures.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        switch (kind) {
            case 3:
                break;
            case 7:
                QualariaTransfereeConfirmListActivity qualariaTransfereeConfirmListActivity = (QualariaTransfereeConfirmListActivity) payload;
                if (iOException instanceof SocketTimeoutException) {
                    qualariaTransfereeConfirmListActivity.payStatus = "连接服务器超时,请检查网络是否设置正常。";
                } else if (iOException instanceof ConnectException) {
                    qualariaTransfereeConfirmListActivity.payStatus = "连接服务器失败或服务器暂时无法响应，请稍后再试。";
                } else {
                    qualariaTransfereeConfirmListActivity.payStatus = "网络连接超时,请稍候再试。";
                }
                qualariaTransfereeConfirmListActivity.runOnUiThread(new ActivityRunnable(this, 0));
                break;
            case 8:
                DeptQualariaSuccActivity deptQualariaSuccActivity = (DeptQualariaSuccActivity) payload;
                if (iOException instanceof SocketTimeoutException) {
                    deptQualariaSuccActivity.otherFee = "连接服务器超时,请检查网络是否设置正常。";
                } else if (iOException instanceof ConnectException) {
                    deptQualariaSuccActivity.otherFee = "连接服务器失败或服务器暂时无法响应，请稍后再试。";
                } else {
                    deptQualariaSuccActivity.otherFee = "网络连接超时,请稍候再试。";
                }
                deptQualariaSuccActivity.runOnUiThread(new SuccessDelayedTask(this, 0));
                return;
            case 16:
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        switch (kind) {
            // Joins the ORGNAME of each map in target, with a separator only between entries:
            // names A and B give "A、B". The response body is a template whose placeholders are
            // replaced with session data, today's date and those names.
            case 3: {
                BaseActivity activity = (DorsaTixSelOrgActivity) payload;
                ArrayList orgList = (ArrayList) target;
                if (response.isSuccessful()) {
                    String orgNames = "";
                    for (int i = 0; i < orgList.size(); i++) {
                        if (i == orgList.size() - 1) {
                            orgNames = TextUtil.builderOf(orgNames).append(((Map) orgList.get(i)).get("ORGNAME")).toString();
                        } else {
                            orgNames = TextUtil.builderOf(orgNames).append(((Map) orgList.get(i)).get("ORGNAME")).append("、").toString();
                        }
                    }
                    Log.d("info:", "success");
                    Log.d("code:", "response.code()==" + response.code());
                    String template = response.body().string();
                    String date = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
                    String content = template.replace("${CUSTNAME}", androidx.media.UserSession.getInstance().getCustName()).replace("${DATE}", date)
                            .replace("${CUSTNO}", androidx.media.UserSession.getInstance().getUserNo()).replace("${ORGNAME}", orgNames)
                            .replace("${CUSTORGNAME}", androidx.media.UserSession.getInstance().getOrgName());
                    Intent intent = new Intent();
                    intent.putExtra("TITLE", "债权账户信息查询授权委托书");
                    intent.setClass(activity, ShowContentFromHtmlActivity.class);
                    HashMap extras = new HashMap<>();
                    extras.put("HPSHOWDESC", content);
                    // The static parameter map is cleared before being filled, so content from an
                    // earlier screen does not linger; the started activity reads it from there
                    // instead of from the intent.
                    HashMap contentParams = ShowContentFromHtmlActivity.contentParams;
                    contentParams.clear();
                    contentParams.putAll(extras);
                    activity.startActivity(intent);
                }
                // The response is closed whether or not it succeeded; the same holds in kinds 7
                // and 8.
                response.close();
                break;
            }
            case 7: {
                String str = (String) target;
                final QualariaTransfereeConfirmListActivity qualariaTransfereeConfirmListActivity = (QualariaTransfereeConfirmListActivity) payload;
                if (response.isSuccessful()) {
                    String responseStr = response.body().string();
                    try {
                        JSONObject jSONObject = new JSONObject(responseStr);
                        if (jSONObject.getString("status").equals("200")) {
                            // target holds the payment channel, "1", "2" or "3". Any other value
                            // does nothing after a "200" status. A JSON error is only printed.
                            // The pay calls may show a message, so they run on the main thread.
                            final String pay = jSONObject.getString("response");
                            if ("1".equals(str)) {
                                qualariaTransfereeConfirmListActivity.runOnUiThread(() -> QualariaTransfereeConfirmListActivity.payByAlipay(qualariaTransfereeConfirmListActivity, pay));
                                qualariaTransfereeConfirmListActivity.runOnUiThread(new ActivityRunnable(this, 1));
                            } else if ("2".equals(str)) {
                                qualariaTransfereeConfirmListActivity.runOnUiThread(() -> QualariaTransfereeConfirmListActivity.payByWechat(qualariaTransfereeConfirmListActivity, pay));
                            } else if ("3".equals(str)) {
                                qualariaTransfereeConfirmListActivity.runOnUiThread(() -> QualariaTransfereeConfirmListActivity.payByUnionPay(qualariaTransfereeConfirmListActivity, pay));
                            }
                        } else {
                            qualariaTransfereeConfirmListActivity.payStatus = jSONObject.getString("msg");
                            qualariaTransfereeConfirmListActivity.runOnUiThread(new ActivityRunnable(this, 2));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                response.close();
                break;
            }
            // Mirrors kind 7 for this activity: target chooses the pay channel, and a non-200
            // status stores msg in otherFee before the failure runnable is posted.
            case 8: {
                String payType = (String) target;
                DeptQualariaSuccActivity deptQualariaSuccActivity = (DeptQualariaSuccActivity) payload;
                if (response.isSuccessful()) {
                    String responseStr2 = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(responseStr2);
                        if (responseJson.getString("status").equals("200")) {
                            final String pay = responseJson.getString("response");
                            if ("1".equals(payType)) {
                                deptQualariaSuccActivity.runOnUiThread(() -> DeptQualariaSuccActivity.payByAlipay(deptQualariaSuccActivity, pay));
                                deptQualariaSuccActivity.runOnUiThread(new SuccessDelayedTask(this, 1));
                            } else if ("2".equals(payType)) {
                                deptQualariaSuccActivity.runOnUiThread(() -> DeptQualariaSuccActivity.payByWeChat(deptQualariaSuccActivity, pay));
                            } else if ("3".equals(payType)) {
                                deptQualariaSuccActivity.runOnUiThread(() -> DeptQualariaSuccActivity.payByUnionPay(deptQualariaSuccActivity, pay));
                            }
                        } else {
                            deptQualariaSuccActivity.otherFee = responseJson.getString("msg");
                            deptQualariaSuccActivity.runOnUiThread(new SuccessDelayedTask(this, 2));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                response.close();
                break;
            }
            // Reads a streamed body line by line. Only lines starting with "data" are parsed, and
            // substring(5) removes the five-character "data:" prefix. Each chunk's text is
            // appended to the last entry in dataList, so the caller must add that entry before the
            // request starts.
            case 16: {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        try {
                            BufferedSource source = body.source();
                            while (!source.exhausted()) {
                                String line = source.readUtf8Line();
                                if (line != null && line.startsWith("data")) {
                                    String substring = line.substring(5);
                                    JSONObject chunk = new JSONObject(substring);
                                    String text = chunk.getJSONObject("output").getString("text");
                                    String finishReason = chunk.getJSONObject("output").getString("finish_reason");
                                    String chunkSessionId = chunk.getJSONObject("output").getString("session_id");
                                    String requestId = chunk.getString("request_id");
                                    int noFlag = AiListActivity.DEFAULT_MODE;
                                    int size = ((AiListActivity) payload).dataList.size() - 1;
                                    Map hashMap = (Map) ((AiListActivity) payload).dataList.get(size);
                                    // The first chunk stamps its request id on the entry, and
                                    // chunks with a different id are not appended. A finish_reason
                                    // of "stop" still clears the activity's call reference, even
                                    // when its id did not match.
                                    if (!hashMap.containsKey("REQUEST_ID")) {
                                        hashMap.put("REQUEST_ID", requestId);
                                    }
                                    if (requestId.equals(hashMap.get("REQUEST_ID"))) {
                                        // A content of exactly "..." is a placeholder:
                                        // substring(3) drops it, so the first chunk replaces it
                                        // instead of being appended after it.
                                        if ("...".equals(StringUtils2.toStr((Object) hashMap.get("CONTENT")))) {
                                            hashMap.put("CONTENT", StringUtils2.toStr((Object) hashMap.get("CONTENT")).substring(3) + text);
                                        } else {
                                            hashMap.put("CONTENT", StringUtils2.toStr((Object) hashMap.get("CONTENT")) + text);
                                        }
                                        if ("stop".equals(finishReason)) {
                                            hashMap.put("FINISH", "1");
                                        }
                                        ((AiListActivity) payload).sessionId = chunkSessionId;
                                        ((AiListActivity) payload).runOnUiThread(new TaskRunnable(16, this));
                                    }
                                    if ("stop".equals(finishReason)) {
                                        ((AiListActivity) payload).call = null;
                                    }
                                }
                            }
                        } catch (JSONException | IOException e) {
                            // When call.isCanceled() is set, the exception is not printed. The body is closed
                            // in every case.
                            if (!call.isCanceled()) {
                                e.printStackTrace();
                            }
                        } finally {
                            body.close();
                        }
                    }
                    // Runs after the stream is read, whether or not parsing failed, and sends
                    // target as the operation name to the activity's request object; an exception
                    // there is only printed.
                    AiListActivity aiListActivity = (AiListActivity) payload;
                    String operate = (String) target;
                    try {
                        aiListActivity.creditRequests.aiOperateLog(operate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On an unsuccessful status the body is closed unread and the HTTP code is
                    // shown, with no retry.
                    response.close();
                    ((AiListActivity) payload).showMessage("错误代码：" + response.code());
                }
                break;
            }
        }
    }

    /**
     * Kind 17 shows the pinned header once the scroll index passes the header view's height and
     * hides it otherwise.
     */
    @Override
    public void onIndexChanged(int index) {
        switch (kind) {
            case 17:
                MerchantHuntFragment huntFragment = (MerchantHuntFragment) payload;
                if (index > huntFragment.rootView.findViewById(R.id.headerview).getHeight()) {
                    huntFragment.headContainer.setVisibility(View.VISIBLE);
                } else {
                    huntFragment.headContainer.setVisibility(View.GONE);
                }

                // 判断是否到底部并加载更多
                if (((MyScrollView) target).isAtBottom() && huntFragment.hasMore) {
                    Log.i("dev", "加载更多");
                    huntFragment.currentPage++;
                    huntFragment.loadProducts();
                    huntFragment.hasMore = false;
                }

                // The activity's loaded flag makes the view shift happen at most once, even though
                // this runs on every scroll change.
                View targetView = com.bumptech.glide.DetailScreenViews.y();
                if (targetView != null) {
                    HomeActivity activity = huntFragment.homeActivity;
                    if (!activity.loaded) {
                        HomeActivity.shiftViewTowardEdge(activity, targetView);
                        activity.loaded = true;
                    }
                }
                break;
            // Kind 22 loads the next page at the bottom, picking the product request when
            // stateFilter is "1" and the merchant request otherwise; hasMoreData is cleared the
            // same way to block repeated loads.
            case 22:
                MerchantListActivity merchantListActivity = (MerchantListActivity) payload;
                // 判断是否到达底部
                if (((MyScrollView) target).isAtBottom()) {
                    Log.i("dev", "======================\u5df2\u7ecf\u5230\u8fbe\u5e95\u90e8================================");
                    // 是否还有更多数据
                    if (merchantListActivity.hasMoreData) {
                        Log.i("dev", "加载更多");
                        merchantListActivity.currentPage++;
                        if ("1".equals(merchantListActivity.stateFilter)) {
                            merchantListActivity.requestProdList();
                        } else {
                            merchantListActivity.requestMerchantList();
                        }
                        merchantListActivity.hasMoreData = false;
                    }
                } else {
                    Log.i("dev", "======================\u4e0d\u662f\u5e95\u90e8================================");
                }
                break;
            // Any other kind applies the same bottom-of-list paging to the list activity in
            // payload.
            default:
                SecondListActivity secondListActivity = (SecondListActivity) payload;
                // 判断是否到达底部
                if (((MyScrollView) target).isAtBottom()) {
                    Log.i("dev", "======================\u5df2\u7ecf\u5230\u8fbe\u5e95\u90e8================================");
                    // 是否还有更多数据
                    if (secondListActivity.hasMore) {
                        Log.i("dev", "加载更多");
                        secondListActivity.currentPage++;
                        secondListActivity.requestProducts();
                        secondListActivity.hasMore = false;
                    }
                } else {
                    Log.i("dev", "======================\u4e0d\u662f\u5e95\u90e8================================");
                }
                break;
        }
    }

    /**
     * Reports under the name target with "_H5" appended, using the current elapsed-realtime clock
     * and payload as detail; the code falls back to -6 when the reply has no "ret".
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        HttpRequest.getInstance().report(TextUtil.joinTo(new StringBuilder(), (String) this.target, "_H5"), SystemClock.elapsedRealtime(), 0L, 0L, jsonObject.optInt("ret", -6), (String) this.payload);
    }

    /**
     * Uses the same report name as onSuccess, but takes the code from the result, and the detail
     * is prefixed with the result's message when that message is not null.
     */
    @Override
    public void onFailure(CallResult callResult) {
        String detail = (String) payload;
        String message = callResult.message;
        String text = message != null ? TextUtil.concat(message, detail) : detail;
        HttpRequest.getInstance().report(TextUtil.joinTo(new StringBuilder(), (String) this.target, "_H5"), SystemClock.elapsedRealtime(), 0L, 0L, callResult.code, text);
    }

    /**
     * Writes the setting with apply, which saves in the background, and then sets the switch in
     * payload to closed.
     */
    @Override
    public void onSwitchOn(SwitchBtt switchBtt) {
        SharedPreferences.Editor edit = ((SharedPreferences) target).edit();
        String str = AppHelper.pendingText;
        edit.putString("voice_setting", "0").apply();
        ((SwitchBtt) payload).setOpened(false);
    }

    /**
     * Counterpart of onSwitchOn: it stores "1" under the same key and sets the switch to open.
     */
    @Override
    public void onSwitchOff(SwitchBtt mSwitchBtt) {
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        String str = AppHelper.pendingText;
        edit.putString("voice_setting", "1").apply();
        ((SwitchBtt) this.payload).setOpened(true);
    }

    @Override
    public void onCancel() {
    }
}
