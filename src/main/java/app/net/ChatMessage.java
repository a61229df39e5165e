/*
 * Holds one chat line with sender name, date, text and avatar URL. Text wrapped in "!@#$" and
 * "$#@!" markers is parsed as a JSON packet, which the packet getters read. msgType comes from
 * that packet's TYPE, is 1 when TYPE is absent, and is 0 for plain text.
 */
package app.net;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage implements Serializable {
    private JSONObject jsonRedPacket;
	private String name;
    private String date;
    private String text;
    private String headerUrl;
    private String id;
    private boolean isFromMsg;
    private int msgType;

    public ChatMessage() {
        isFromMsg = false;
        id = "0";
        msgType = 0;
    }

    public ChatMessage(String name, String date, String text, String headerUrl) {
        this();
        this.name = name;
        this.date = date;
        // Keeps the raw text with its markers; only the local variable is stripped after this
        // assignment.
        this.text = text;

        // The trim applies only to this check, and replace removes every marker occurrence.
        // Example: "!@#${"TYPE":3}$#@!" gives msgType 3, and "!@#${}$#@!" gives 1.
        if (text.trim().startsWith("!@#$") && text.trim().endsWith("$#@!")) {
            try {
                text = text.replace("!@#$", "");
                text = text.replace("$#@!", "");
                // On a parse failure jsonRedPacket stays null and msgType stays 0; if only TYPE
                // fails to read as an int, the packet is kept and msgType stays 0.
                jsonRedPacket = new JSONObject(text);
                if (jsonRedPacket.has("TYPE")) {
                    msgType = jsonRedPacket.getInt("TYPE");
                } else {
                    msgType = 1;
                }
            } catch (JSONException e) {

            }
        }
        this.headerUrl = headerUrl;
    }
    
    public String getDate() {
        return date;
    }


    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getName() {
		return name;
	}

    /**
     * Needs a parsed packet; a missing ORDERNO key is caught and yields an empty string, as in the
     * other packet getters below.
     */
    public String getOrderNo() {
        try {
            return jsonRedPacket.getString("ORDERNO");
        } catch (JSONException e) {

        }
        return "";

    }

    public String getRedGreeting() {
        try {
            return jsonRedPacket.getString("CONTENT");
        } catch (JSONException e) {

        }
        return "";

    }

    public String getRedId() {
        try {
            return jsonRedPacket.getString("REDBAGID");
        } catch (JSONException e) {

        }
        return "";
    }

    public String getSignId() {
        try {
            return jsonRedPacket.getString("SIGNID");
        } catch (JSONException e) {

        }
        return "";
    }

    public String getText() {
        return text;
    }

    public boolean isFromMsg() {
        return isFromMsg;
    }

    /**
     * Tests only the opening marker on the stored text; setText changes this answer but does not
     * reparse the packet or msgType.
     */
    public boolean isRedEnv() {
        return getText().startsWith("!@#$");
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFromMsg(boolean isFromMsg) {
        this.isFromMsg = isFromMsg;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
		this.name = name;
	}

    public void setText(String text) {
		this.text = text;
	}
}
