/*
 * Shows notices in a ListView and keeps a static cache of notice ids read from a private file.
 * loadCache reads all of notice_cache.txt, decodes it as UTF-8, splits it on commas and appends
 * the ids to cachedNotices. Each call appends again, so loading twice repeats ids. getView reuses
 * convertView through a tag-stored holder, loads each notice image with Glide and binds title and
 * release time. The activity field must be set before getView runs, since it is used for getString
 * and Glide.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.notice.NoticeListActivity;

import java.io.FileInputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

import com.bumptech.glide.request.RequestOptions;
import ui.TextUtil;
import app.util2.StringUtils2;

public final class NoticeListAdapter extends ArrayAdapter {

    /**
     * 引用到AbsListView的Activity.
     */
    public NoticeListActivity            activity;

    /**
     * 缓存的消息id.
     */
    public static final LinkedList cachedNotices = new LinkedList<String>();

    
    /**
     * Loads the cached notice id(s) from the cache file.
     * 
     * @param ctxt The {@link Context} object
     */
    public static void loadCache(Context ctxt) {
        
        StringBuilder readBuf = new StringBuilder();
        
        FileInputStream stream;
		try {
			
			// Opens a file in the app's private storage; a missing file throws and the catch below
			// leaves the buffer empty.
			stream = ctxt.openFileInput("notice_cache.txt");
			
	        // available() is taken as the file's length and read in one call, so the whole cache
	        // is expected in a single read.
	        int length = stream.available();

	        byte[] buffer = new byte[length];
	        stream.read(buffer);
	        
	        readBuf.append(EncodingUtils.getString(buffer, "UTF-8"));
	        
	        stream.close();
	        
		} catch (Exception e) {
		}
        
        String result = readBuf.toString();
        
        // An empty or unreadable file adds nothing, because split on an empty string would add a
        // single empty id.
        if (StringUtils2.isEmpty(result)) {
        	return;
        }
        
        // e.g. "a,b,c" gives three ids; split drops trailing empty parts, so "a,b," gives two.
        String[] ids = result.split(",");
        
        Collections.addAll(cachedNotices, ids);
        
    }

    public NoticeListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeListActivity activity = this.activity;
        NoticeViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity for this cast; inflating with a null root means the
            // layout's root params aren't resolved against the list.
            convertView = ((Activity) this.getContext()).getLayoutInflater().inflate(R.layout.list_item_a, null);
            holder = new NoticeViewHolder();

            holder.titleView = (TextView) convertView.findViewById(R.id.CONTENT_TEXT);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.SUBTITLE_TEXT);
            holder.imageView = (ImageView) convertView.findViewById(R.id.NOTICE_IMAGE);
            
            // Storing the holder in the tag lets recycled rows skip the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        // Each item must be a Map; the image path is the notice_img_file_path string, then
        // "pic/news/", then PICPATH.
        @SuppressWarnings("unchecked")
        Map<String, Object> item = (Map<String, Object>) this.getItem(position);
        // 开始加载图片
        String imgPath = activity.getString(R.string.notice_img_file_path) + "pic/news/"
                + StringUtils2.asString(item.get("PICPATH"));
        RequestOptions options = new RequestOptions().placeholder(R.drawable.i_badge_warning);

        // Every bind starts a new Glide request into the reused image view, with the placeholder
        // shown until it loads.
        Glide.with(activity).load(imgPath).apply(options).into(holder.imageView);
        
        TextUtil.bindText(item, "TITLE", holder.titleView);
        TextUtil.bindText(item, "RELEASTIME", holder.subtitleView);
        
        return convertView;
    }
}
