/*
 * Observer of chat values. The action number decides what a new value means. Action 0 treats the
 * value as message text, stores it in pendingContent and sends it to the current contact through
 * chatService. Any other action treats it as a new contact name and writes it to the title bar, to
 * contactName and to chatData's "NAME". The value must be a String, because both branches cast it.
 */
package app.fenvavo.click;

import androidx.lifecycle.Observer;

import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;

import org.json.JSONException;

public final class ChatValueObserver implements Observer {
    public final int action;
    public final FenvaVoChatActivity activity;

    public ChatValueObserver(FenvaVoChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        FenvaVoChatActivity activity;
        switch (this.action) {
            case 0:
                String str = (String) value;
                activity = this.activity;
                activity.pendingContent = str;
                try {
                    activity.chatService.sendChatMessage(activity.contactName, activity.lastTime, activity.contactId, str, activity.msgSource, false);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                str = (String) value;
                activity = this.activity;
                activity.titleBar.setTitle(str);
                // Later sends read contactName, so from here on they use the new name.
                activity.contactName = str;
                try {
                    // put fails only for a null key, which "NAME" never is. The catch is needed
                    // because of the checked exception.
                    activity.chatData.put("NAME", str);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
