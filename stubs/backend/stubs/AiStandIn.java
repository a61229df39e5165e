/*
 * A stand-in for the customer-service AI that the app's AI screen (AiListActivity) asks over HTTP
 * (string AI_URL, http://127.0.0.1:8061/ai/). It is not the real service: it takes the request's
 * input.prompt, looks it up in the backend stand-in's collection "aiAnswers" (rows QUESTION,
 * ANSWER; the row whose QUESTION the prompt contains, or that contains the prompt), and streams the
 * answer back as server-sent events in the service's shape:
 * data:{"output":{"text":..., "finish_reason":"null"|"stop", "session_id":...}, "request_id":...}
 * A prompt with no answer gets a reply saying so. Each question is kept in "aiQuestions".
 *
 * The same server is the web host of the app's pages on this machine for downloads: GET
 * /download/<path>/<name> sends the file of that name that the app uploaded to the backend stand-in,
 * else the one from stubs/files (property stubs.files), e.g. an app update's package that the
 * version check (setting FILEADDR) points at, or a picture under the picture addresses (*PICURL).
 * /help/<name> sends stubs/files/<name> too: the authorisation templates (privacyCredit.shtml,
 * privacyDebt.shtml) that the directed-ticket picker fills in.
 *
 * It is also the app's pay server (string online_pay_url, /pay.shtml; RECHARGEURL, /recharge.shtml):
 * see pay().
 *
 * Tests: AiStandIn ai = AiStandIn.start(8061, backend); ... ai.stop();
 */
package stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import crypto2.CryptoUtil;

public final class AiStandIn {

    private static final int PIECE = 8;

    private final HttpServer server;
    private final BackendStandIn backend;

    public static AiStandIn start(int port, BackendStandIn backend) throws IOException {
        return new AiStandIn(port, backend);
    }

    private AiStandIn(int port, BackendStandIn backend) throws IOException {
        this.backend = backend;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/ai/", this::answer);
        server.createContext("/download/", this::download);
        server.createContext("/help/", this::download);
        server.createContext("/pay.shtml", this::pay);
        server.createContext("/recharge.shtml", this::pay);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void download(HttpExchange exchange) throws IOException {
        try (exchange) {
            byte[] bytes;
            synchronized (backend) {
                bytes = backend.fileNamed(exchange.getRequestURI().getPath());
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
    }

    /**
     * A transfer fee's pay order (the JSON body, signed in the "sign" header with md5(body + the key the
     * backend handed out for the offer SIGNID, 15287)). Its TOTALAMOUNT (cents) must be the offer's FEE plus,
     * when the payer bears it (BORNEBY 0), the channel's rate of it (payRates of the offer's CRDORGID:
     * SUBTYPE 1 for UnionPay, PAYCHANNEL 3, else 0). The order is kept unpaid in "payOrders" and the reply
     * (status 200) hands on the channel's pay parameters; else a status with msg.
     */
    private void pay(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject reply = new JSONObject().put("status", "1001").put("msg", "签名错误");
            synchronized (backend) {
                JSONObject order = new JSONObject(body);
                String signId = order.optString("SIGNID"), channel = order.optString("PAYCHANNEL");
                boolean signed = false;
                for (JSONObject key : backend.collections().getOrDefault("payKeys", List.of())) {
                    signed |= signId.equals(key.optString("SIGNID")) && order.optString("CUSTID").equals(key.optString("CUSTID"))
                            && CryptoUtil.md5HexLower(body + key.optString("KEY")).equals(exchange.getRequestHeaders().getFirst("sign"));
                }
                JSONObject offer = row("transferInvites", "ID", signId), rates = offer == null ? null : row("payRates", "ORGID", offer.optString("CRDORGID"));
                double fee = offer == null ? 0 : offer.optDouble("FEE", 0), rate = 0;
                JSONArray list = rates == null ? null : rates.optJSONArray("dataList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    if (list.getJSONObject(i).optString("SUBTYPE").equals("3".equals(channel) ? "1" : "0")) rate = list.getJSONObject(i).optDouble("FEE", 0);
                }
                long total = Math.round((rates != null && "0".equals(rates.optString("BORNEBY")) ? fee + fee * rate / 100 : fee) * 100);
                if (signed && offer == null) reply.put("status", "1002").put("msg", "转让记录不存在");
                else if (signed && !String.valueOf(total).equals(order.optString("TOTALAMOUNT"))) reply.put("status", "1003").put("msg", "支付金额与订单不符");
                else if (signed) {
                    String tn = UUID.randomUUID().toString().replace("-", "");
                    backend.collections().computeIfAbsent("payOrders", name -> new java.util.ArrayList<>()).add(new JSONObject(body).put("TN", tn).put("STATE", "0"));
                    // each channel's SDK call reads its own fields: UnionPay tn, Alipay qrCode, WeChat's mini program appid/miniuser/minipath
                    reply = new JSONObject().put("status", "200").put("response", new JSONObject().put("tn", tn).put("qrCode", "http://127.0.0.1:8061/qr/" + tn)
                            .put("appid", "standin").put("miniuser", "standin").put("minipath", "pages/appPay/index").toString());
                }
            }
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
        }
    }

    private JSONObject row(String collection, String field, String value) {
        for (JSONObject row : backend.collections().getOrDefault(collection, List.of())) {
            if (value.equals(row.optString(field))) return row;
        }
        return null;
    }

    private void answer(HttpExchange exchange) throws IOException {
        try (exchange) {
            JSONObject input = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("input");
            String prompt = input.optString("prompt").trim();
            String session = input.optString("session_id");
            if (session.isEmpty()) session = UUID.randomUUID().toString();
            String answer = lookUp(prompt);
            String requestId = UUID.randomUUID().toString();
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            exchange.sendResponseHeaders(200, 0);
            OutputStream out = exchange.getResponseBody();
            for (int i = 0; i < answer.length(); i += PIECE) {
                boolean last = i + PIECE >= answer.length();
                JSONObject output = new JSONObject().put("text", answer.substring(i, Math.min(answer.length(), i + PIECE)))
                        .put("finish_reason", last ? "stop" : "null").put("session_id", session);
                String event = "id:" + (i / PIECE + 1) + "\nevent:result\ndata:"
                        + new JSONObject().put("output", output).put("request_id", requestId) + "\n\n";
                out.write(event.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(400, -1);
        }
    }

    private String lookUp(String prompt) throws JSONException {
        synchronized (backend) {
            List<JSONObject> questions = backend.collections().computeIfAbsent("aiQuestions", name -> new java.util.ArrayList<>());
            questions.add(new JSONObject().put("PROMPT", prompt));
            for (JSONObject row : backend.collections().getOrDefault("aiAnswers", List.of())) {
                String question = row.optString("QUESTION");
                if (!prompt.isEmpty() && (prompt.contains(question) || question.contains(prompt))) return row.optString("ANSWER");
            }
        }
        return "抱歉，暂时没有找到“" + prompt + "”的答案，请换个问法或联系客服。";
    }
}
