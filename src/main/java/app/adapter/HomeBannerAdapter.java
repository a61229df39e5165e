/*
 * Feeds RecordEntry items to a banner widget, and the type chosen at construction picks one of
 * three row layouts. onCreateHolder and onBindView switch on the same final type, so the holder
 * each bind casts to is the one created for it. Type 0 shows an image, type 1 an image plus an
 * optional title bar, and any other value an image with a caption. In every layout, a non-null
 * number is used as a drawable resource id; otherwise entry.key is loaded with Glide using a
 * warning placeholder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import app.net.RecordEntry;

public final class HomeBannerAdapter extends BannerAdapter {

    /**
     * 引用到Adapter的Activity.
     */
    public BaseActivity activity;

    /**
     * The Adapter type(s).
     */
    public final int    type;

    public HomeBannerAdapter(BaseActivity activity, ArrayList items, int type) {
        super(items);
        
        this.type = type;
        this.activity = activity;
    }
    
	/**
	 * Fixes type to 1 and leaves activity unset.
	 */
	public HomeBannerAdapter(List items) {
		super(items);
		type = 1;
	}

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        // 不同的控件，采用不同的holder
    	switch(type) {
    	case 0: {
    		/*======================= type = 0 ========================*/
    		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_f, parent, false);
    		// ImageViewHolder's constructor doesn't look up its view, so the image field is filled
    		// here right after inflating.
    		ImageViewHolder holder = new ImageViewHolder(itemView);
    		holder.image = (ImageView) itemView.findViewById(R.id.BANNER_IMAGE);
    		return holder;
    	}
    	case 1: {
    		/*======================= type = 1 ========================*/
    		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_g, parent, false);
    		MerchantAssistantViewHolder holder = new MerchantAssistantViewHolder(itemView);
    		return holder;
    	}
    	// Covers type 2 and any other value, which is why onBindView's default case casts to
    	// ImageCaptionViewHolder.
    	default: {
    		/*======================= type = 2 ========================*/
    		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item_e, parent, false);
    		ImageCaptionViewHolder holder = new ImageCaptionViewHolder(itemView);
    		// Both views are looked up here because this holder's constructor leaves them unset.
    		holder.image = (ImageView) itemView.findViewById(R.id.BANNER_IMAGE);
    		holder.caption = (TextView) itemView.findViewById(R.id.TITLE_TEXT);
    		return holder;
    	}
    	}
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int total) {

        // 不同的控件，采用不同的holder
    	switch(type) {
		case 0: {
			/*======================= type = 0 ========================*/
			ImageViewHolder imageHolder = (ImageViewHolder) holder;
			RecordEntry entry = (RecordEntry) data;
			// A null number means the image is remote, so the key is loaded with Glide; otherwise
			// number is a local drawable id.
			Integer number = entry.number;
			if (number == null) {
				RequestOptions options = new RequestOptions().placeholder(R.drawable.i_badge_warning);
				Glide.with(this.activity).load(entry.key).apply(options).into(imageHolder.image);
			} else {
				imageHolder.image.setImageResource(number);
			}
			break;
		}
		case 1: {
			/*======================= type = 1 ========================*/
			MerchantAssistantViewHolder assistantHolder = (MerchantAssistantViewHolder) holder;
			RecordEntry entry = (RecordEntry) data;
			Integer number = entry.number;
			String title = entry.label;
			if (number == null) {
				RequestOptions options = new RequestOptions().placeholder(R.drawable.i_badge_warning);
				Glide.with(this.activity).load(entry.key).apply(options).into(assistantHolder.image);
			} else {
				assistantHolder.image.setImageResource(number);
			}

			// Only a null label hides the action bar; an empty label still shows it, with empty
			// text.
			if (title == null) {
				assistantHolder.actionBar.setVisibility(View.GONE);
			} else {
				assistantHolder.actionBar.setVisibility(View.VISIBLE);
				assistantHolder.title.setText(title);
			}
			break;
		}
		default: {
			/*======================= type = 2 ========================*/
			ImageCaptionViewHolder captionHolder = (ImageCaptionViewHolder) holder;
			RecordEntry entry = (RecordEntry) data;
			Integer number = entry.number;
			if (number == null) {
				RequestOptions options = new RequestOptions().placeholder(R.drawable.i_badge_warning);
				Glide.with(this.activity).load(entry.key).apply(options).into(captionHolder.image);
			} else {
				captionHolder.image.setImageResource(number);
			}

			// The caption comes from entry.value, not from entry.label as in type 1.
			captionHolder.caption.setText(entry.value);
			break;
		}
		}
    }
}
