/*
 * Turns a ListView into a chat history list. Dragging down at the top stretches the header;
 * releasing it past the trigger height asks the chat activity's service for an older page of
 * messages. Dragging up at the bottom stretches the footer's bottom margin. onTouchEvent tracks
 * raw Y between events and resizes the header or footer directly, while each release starts a 400
 * ms Scroller animation that computeScroll applies to the view chosen by mScrollMode. The view is
 * its own scroll listener, which keeps mTotalItemCount current, and it forwards events to a
 * listener stored by setOnScrollListener. The history request reads and updates public fields of
 * the activity held in mListener.
 */
package com.dorlero.mc_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoChatActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.creditor.listener.DispatchClickListener;
import app.net.ChatMessage;
import app.util2.ApiUrls;
import app.util2.CommonUtils;
import util.NumberUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉加载更多聊天记录的ListView
 */
public class PullDownLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 滚动的辅助类
     */
    public Scroller mScroller;
    /**
     * Caller's scroll listener. The platform's listener slot holds this view itself, so onScroll
     * and onScrollStateChanged forward to this one when it isn't null.
     */
    public OnScrollListener mScrollListener;

    /**
     * 监听器
     */
    public MarkerInterface mListener;

    /**
     * 上次触摸的位置点
     */
    public float mLastY = -1;

    /**
     * 显示区域的头部视图
     */
    public PullDowmLoadMoreListViewHeader mHeaderView;
    /** The same header as mHeaderView, under the name the chat screen reads. */
    public PullDowmLoadMoreListViewHeader headerView;

    /**
     * 头部内容视图
     */
    public LinearLayout mHeaderContent;

    /**
     * 脚部视图
     */
    public XListViewFooter mFooterView;

    /**
     * 是否允许刷新
     */
    public boolean mPullRefreshEnable = true;

    /**
     * 是否允许加载更多
     */
    public boolean mPullLoadEnable;

    /**
     * 是否正在刷新
     */
    public boolean mRefreshing = false;

    /**
     * 是否正在加载更多
     */
    public boolean mPullLoading;

    /**
     * 头部视图的高度
     */
    public int mHeaderTriggerHeight;

    /**
     * 滚动模式 0:头部 1:脚部
     */
    public int mScrollMode;

    /**
     * Serves both as zero height or margin and as the header value of mScrollMode.
     */
    public static final int NONE = 0;

    /**
     * 脚部是否已被添加
     */
    public boolean mFooterAdded = false;

    /**
     * 总元素个数
     */
    public int mTotalItemCount;

    /**
     * 构造器
     * 
     * @param context
     */
    public PullDownLoadMoreListView(Context context) {
        super(context);
        // Every constructor ends in init, so the header, footer and scroller exist whichever
        // constructor inflation uses.
        init(context);
    }

    public PullDownLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullDownLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public final void init(Context context) {
        // The DecelerateInterpolator slows each header or footer spring-back as it nears its end
        // value.
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Registers with the superclass directly because the overridden setOnScrollListener only
        // stores a listener; this keeps onScroll updating mTotalItemCount.
        super.setOnScrollListener(this);

        // 需要刷新头放入
        mHeaderView = new PullDowmLoadMoreListViewHeader(context);
        headerView = mHeaderView;
        mHeaderContent = (LinearLayout) mHeaderView.findViewById(R.id.listview_header_content);
        // As a list header it takes position 0, so getFirstVisiblePosition() == 0 means the header
        // row is on screen.
        addHeaderView(mHeaderView);

        // 加载脚部
        mFooterView = new XListViewFooter(context);

        // 头部视图的高度
        mHeaderTriggerHeight = CommonUtils.dpToPx(context, 50.0F);

        // 监听头部布局
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new androidx.appcompat.widget.ListLayoutListener(4, this));
    }

    /**
     * 重置头部高度
     */
    public final void resetHeader() {
        // Snaps the header back to zero height over 400 ms; computeScroll applies the animation
        // frame by frame.
        int height = mHeaderView.getVisiableHeight();
        if (height == NONE) {
            // not visible.
            return;
        }
        // 正在刷新且未超过触发高度时不回弹
        if (mRefreshing && height <= mHeaderTriggerHeight) {
            // stopRefresh clears mRefreshing before calling here, so its call is not stopped by
            // this check.
            return;
        }
        mScrollMode = NONE;
        // Scrolls by -height from the current height, e.g. 120 px animates down to 0. mScrollMode
        // is set to header first, so computeScroll resizes the header and not the footer.
        mScroller.startScroll(0, height, 0, NONE - height, 400);
        invalidate();
    }

    /**
     * 停止刷新, 恢复状态
     */
    public final void stopRefresh() {
        if (mRefreshing == true) {
            mRefreshing = false;
            // The flag is cleared before resetHeader so its refreshing guard doesn't block the
            // collapse; when not refreshing, this method does nothing.
            resetHeader();
        }
    }

    @Override
    public final void computeScroll() {
        // Returns true until the running 400 ms animation ends; each frame copies its current Y
        // into the header height (mode 0) or the footer margin (mode 1).
        if (mScroller.computeScrollOffset()) {
            if (mScrollMode == NONE) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            // Requests another frame so computeScroll keeps running until the Scroller finishes.
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 头部是否已被拉出
     * @return
     */
    public boolean getIsHandDrug(){
    	// True as soon as the header has any visible height, whether during a drag or a
    	// spring-back.
    	return mHeaderView.getVisiableHeight()>0;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The count includes the header and footer rows, so onTouchEvent's test
        // getLastVisiblePosition() == mTotalItemCount - 1 means the last row is showing.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // -1 marks that there is no previous point; seeding it here gives the first MOVE after a
        // reset a zero delta instead of a jump measured from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            // 触摸
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
                
            case MotionEvent.ACTION_MOVE:
                // mLastY advances on every move, so deltaY is per event, in raw screen pixels.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();

                // 滚动到第一个
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisiableHeight() > NONE || deltaY > NONE)) {
                    // The header grows by the finger distance divided by 1.8, e.g. a 36 px move
                    // down adds 20 px. Upward moves shrink it because the branch also runs while
                    // the header is still visible.
                    float newHeight = deltaY / 1.8f;
                    mHeaderView.setVisiableHeight(((int) newHeight + mHeaderView.getVisiableHeight()));
                    // 第一条数据显示
                    if (mPullRefreshEnable && !mRefreshing) {
                        if (mHeaderView.getVisiableHeight() > mHeaderTriggerHeight) {
                            // State 1 past the trigger height and 0 below it. The state is left
                            // unchanged while refreshing or when refresh is disabled.
                            mHeaderView.setState(1);
                        } else {
                            mHeaderView.setState(0);
                        }
                    }
                    // Pins the list at its first row while the header is stretched.
                    setSelection(NONE);
                // 滚动
                } else if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > NONE || deltaY < NONE)) {
                    // An upward move has a negative delta, so the footer margin grows with the
                    // same 1.8 damping, e.g. a move of -45 px adds 25.
                    float newHeight = -deltaY / 1.8f;
                    int newBottomMargin =(int) newHeight + mFooterView.getBottomMargin();
                    // 检查是否允许上拉加载
                    if (mPullLoadEnable && !mPullLoading) {
                        // 50 is the same threshold the release branch uses to start loading.
                        if (newBottomMargin > 50) {
                            mFooterView.setState(1);
                        } else {
                            mFooterView.setState(0);
                        }
                    }
                    mFooterView.setBottomMargin(newBottomMargin);
                }
                break;
                
            default:
                // Every action other than DOWN and MOVE lands here, including UP and CANCEL, and
                // it ends the drag.
                mLastY = -1; // reset
                // 滚动到第一个
                if (getFirstVisiblePosition() == 0) {
                    // 是否进行刷新
                    if (mPullRefreshEnable && mHeaderView.getVisiableHeight() > mHeaderTriggerHeight) {
                        // Sets the refreshing flag and header state 2 first. The request itself
                        // also needs a listener and canPoll on the header.
                        mRefreshing = true;
                        mHeaderView.setState(2);
                        if (mListener != null && mHeaderView.canPoll) {
                            // The listener must be a FenvaVoChatActivity. Any other type throws
                            // ClassCastException here.
                            FenvaVoChatActivity chat = (FenvaVoChatActivity) mListener;
                            ArrayList<ChatMessage> messages = chat.messages;

                            if (messages.size() > 0) {
                                // Index 0 holds the oldest loaded message, and its id anchors the
                                // older page. With no messages, the previous inputText is kept.
                                ChatMessage cm = messages.get(0);

                                chat.inputText = cm.getId();//上一次取记录第一条id
                            }

                            // Incremented before the range check. For example, currentPage 3 with
                            // totalPage 3 becomes 4 > 3, so no request is sent and the else branch
                            // ends the refresh.
                            chat.currentPage++;

                            // 还有更多页，且客户聊天id有效时才请求
                            if (chat.currentPage <= chat.totalPage && !"0".equals(chat.contactId)
                                    && chat.contactId != null && chat.contactId.length() != 0) {
                                String id = chat.inputText;
                                JSONObject object = new JSONObject();
                                try {
                                    // An empty id is sent as it is; otherwise it is parsed and
                                    // decremented, e.g. "1058" is sent as "1057". A non-numeric id
                                    // leaves value at 0, so "-1" is sent.
                                    if (id.length() <= 0) {
                                        object.put("ID", id);
                                    } else {
                                        DecimalFormat format = NumberUtils.decimalFormat;
                                        long value = 0L;
                                        try {
                                            value = Long.parseLong(id);
                                        } catch (Exception ignored) {
                                        }
                                        object.put("ID", String.valueOf(value - 1));
                                    }
                                    // Every value is put as a string; ISBACKQUERY 1 and
                                    // PERPAGESIZE 10 are the same for every page.
                                    object.put("CURRENTPAGE", String.valueOf(chat.currentPage));
                                    object.put("ISBACKQUERY", String.valueOf(1));
                                    object.put("PERPAGESIZE", String.valueOf(10));
                                    object.put("MSGSOURCE", String.valueOf(chat.msgSource));
                                    object.put("SENDCUSTID", String.valueOf(chat.contactId));
                                    object.put("MESSAGETYPE", String.valueOf(chat.messageType));
                                    // msgSource "2" selects the group URL and adds CLUSTERID with
                                    // the contactId; any other value uses the other URL with the
                                    // same business name.
                                    if ("2".equals(chat.msgSource)) {
                                        // 群聊消息
                                        object.put("CLUSTERID", String.valueOf(chat.contactId));
                                        chat.chatService.sendRequest(object, ApiUrls.getUrl("URL_QUERYQUNCHATMSG"),
                                                "CustFirendBusiness.QUERYCHATMSG", false, false, false, false, false);
                                    } else {
                                        chat.chatService.sendRequest(object, ApiUrls.getUrl("URL_QUERYCHATMSG"),
                                                "CustFirendBusiness.QUERYCHATMSG", false, false, false, false, false);
                                    }
                                } catch (JSONException e) {
                                    // A JSON error only prints the stack trace; mRefreshing stays
                                    // true and the header keeps state 2 until stopRefresh.
                                    e.printStackTrace();
                                }
                            } else {
                                // 没有更多页时不发请求，直接结束刷新状态
                                mRefreshing = false;
                                // Clears the flag before the resetHeader call below, which then
                                // collapses the header.
                                mHeaderView.setState(0);
                            }
                        }
                    }
                    // Runs after every release at the top, whether or not a refresh started, so a
                    // short pull simply springs back.
                    resetHeader();
                }

                // 滚动到最后一个
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // 检查是否允许上拉加载
                    if (mPullLoadEnable && mFooterView.getBottomMargin() > 50) {
                        // Released past 50 with loading enabled, so the footer shows state 2;
                        // setPullLoadEnable(true) is what clears mPullLoading again.
                        mPullLoading = true;
                        mFooterView.setState(2);
                    }
                    int bottomMargin = mFooterView.getBottomMargin();
                    if (bottomMargin > NONE) {
                        // Mode 1 makes computeScroll drive the footer margin from its current
                        // value down to 0 over 400 ms.
                        mScrollMode = 1;
                        mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
                        invalidate();
                    }
                }
        }
        // Every event also reaches ListView, so normal scrolling and item clicks keep working
        // alongside the header and footer handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener; replacing the superclass listener would stop the
        // mTotalItemCount updates that the footer checks rely on.
        mScrollListener = l;
    }

    /**
     * 允许检索更多
     * 
     * @param enable true or false
     */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;

        if (!mPullLoadEnable) {
            // Collapses the footer content to height 0 and drops its click handler. The cast
            // assumes contentView has LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFooterView.contentView.getLayoutParams();
            layoutParams.height = 0;
            mFooterView.contentView.setLayoutParams(layoutParams);
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any pending load, restores WRAP_CONTENT height, resets the footer to
            // state 0 and makes it clickable.
            mPullLoading = false;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFooterView.contentView.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mFooterView.contentView.setLayoutParams(layoutParams);
            mFooterView.setState(0);
            mFooterView.setOnClickListener(new DispatchClickListener(15, this));
        }
    }

    /**
     * 设置刷新
     * 
     * @param enable true or false
     */
    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
        if (!mPullRefreshEnable) {
            // INVISIBLE keeps the content's space. Pulls still stretch the header but set no state
            // and start no refresh.
            mHeaderContent.setVisibility(View.INVISIBLE);
        } else {
            mHeaderContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置监听器
     * 
     * @param l
     */
    public void setXListViewListener(MarkerInterface l) {
        // With null, a release past the trigger sends no request; the header still springs back.
        mListener = l;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 添加脚部到列表
        if (mFooterAdded == false) {
            // The flag stops later setAdapter calls from adding the footer again; the footer joins
            // the list together with the first adapter.
            mFooterAdded = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }
}
