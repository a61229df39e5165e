/*
 * Listener for the second add-friend step. Action 0 opens the group picker with the current group
 * id as JSON. Action 1 reads the form views and sends the add-friend request through the
 * activity's creditRequests. Any other action, which the ImageView constructor sets, snapshots
 * that view into JPEG bytes and opens ShowImagePage with them. All values are read from views at
 * click time, so the listener holds no form state of its own.
 */
package app.fenvavo.click;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddNextNextActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoGroupListActivity;
import com.dorlero.mc_android.activity.fenvaVo.ShowImagePage;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import app.util2.StringUtils2;

import org.apache.commons.lang.StringUtils;

public final class AddFriendNextClickListener implements View.OnClickListener {
    public final int action;
    public final FenvaVoAddNextNextActivity activity;
    /**
     * Set only by the ImageView constructor, and read only by the default branch. That branch
     * therefore depends on this instance having been built with that constructor.
     */
    public ImageView imageView;

    public AddFriendNextClickListener(FenvaVoAddNextNextActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The picker gets ACT_TYPE, the currently shown group id and the canonical name of
                // the calling class. These go through StringUtils2.mapToJson and travel as one
                // string under "data".
                HashMap map = new HashMap();
                map.put("ACT_TYPE", "CONST_ACT_SELECT");
                map.put("SELECTGROUPID", ((TextView) this.activity.findViewById(R.id.groupId)).getText().toString());
                map.put("FROMACTIVITY ", FenvaVoAddNextNextActivity.class.getCanonicalName());
                String mapToJson = StringUtils2.mapToJson(map);
                Intent groupListIntent = new Intent();
                groupListIntent.putExtra("data", mapToJson);
                groupListIntent.setClass(this.activity, FenvaVoGroupListActivity.class);
                this.activity.startActivity(groupListIntent);
                return;
            case 1:
                try {
                    // Each value is the text of a view at the moment of the tap. The friend's id
                    // comes from the custId view.
                    String groupIdOriginal = ((TextView) this.activity.findViewById(R.id.groupId)).getText().toString();
                    String groupName = ((TextView) this.activity.findViewById(R.id.groupName)).getText().toString();
                    String remarkName = ((EditText) this.activity.findViewById(R.id.nickNameEdit)).getText().toString();
                    String friendNotes = ((EditText) this.activity.findViewById(R.id.friend_notes)).getText().toString();
                    String mobile = ((TextView) this.activity.findViewById(R.id.mobile)).getText().toString();
                    String friendHeader = ((TextView) this.activity.findViewById(R.id.custId)).getText().toString();

                    // StringUtils.isEmpty is true for null or "". In that case a message asks the
                    // user to pick a friend group, and no request is sent.
                    if (StringUtils.isEmpty(groupIdOriginal)) {
                        this.activity.showMessage("请选择好友分组");
                        return;
                    } else {
                        // The notes text is passed twice, as the third and the fourth argument.
                        // The remark name taken from nickNameEdit goes fifth.
                        this.activity.creditRequests.addFriend(friendHeader, mobile, friendNotes, friendNotes, remarkName, groupIdOriginal, groupName);
                        return;
                    }
                } catch (Exception e) {
                    // Any failure while reading the views or sending is printed and swallowed. The
                    // user sees no message.
                    e.printStackTrace();
                    return;
                }
            default:
                // The tapped image, as drawn, goes to the image page as JPEG bytes.
                Intent imageIntent = new Intent(this.activity, ShowImagePage.class);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // The bitmap takes the view's current size, at 4 bytes per pixel for ARGB_8888. A
                // 200 by 300 view gives 240000 bytes before compression. createBitmap rejects a
                // width or height of 0, so the view must already be laid out.
                Bitmap bitmap = Bitmap.createBitmap(this.imageView.getWidth(), this.imageView.getHeight(), Bitmap.Config.ARGB_8888);
                this.imageView.draw(new Canvas(bitmap));
                // Quality 100 is the highest JPEG setting. The whole byte array is put into the
                // Intent extra "bitmap".
                bitmap.compress(format, 100, stream);
                imageIntent.putExtra("bitmap", stream.toByteArray());
                this.activity.startActivity(imageIntent);
                return;
        }
    }

    /**
     * This constructor sets action 2 and keeps the ImageView whose image is shown.
     */
    public AddFriendNextClickListener(FenvaVoAddNextNextActivity activity, ImageView imageView) {
        // Action 2 has no case of its own, so clicks go to the default branch, which shows the
        // image.
        this.action = 2;
        this.activity = activity;
        this.imageView = imageView;
    }
}
