/*
 * Shows chat messages from a Realm collection as RecyclerView rows. getItemViewType turns each
 * message's type string into a MsgType code, and onCreateViewHolder inflates a text or media
 * layout for that code. onBindViewHolder then fills the holder, placing the current user's
 * messages on the right and other users' on the left. On media rows, the message's download flag
 * and whether its local file exists decide between the progress wheel, the download button, the
 * image and the play icon. Taps on media rows are passed, with their RMessage, to the listener set
 * through setItemClick.
 */
package com.telnonix.android.chat;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.base.BaseActivity;
import com.telnonix.android.data.local.RMessage;
import com.telnonix.android.utils.DateUtils;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

import java.io.File;

public class OneToOneAdapter extends RealmRecyclerViewAdapter<RMessage, RecyclerView.ViewHolder> {

    /**
     * Host activity: getCurrentUser on it decides which messages are the user's own, and it is
     * dereferenced on every bind.
     */
    BaseActivity context;
    /**
     * When true, rows from other users show the sender's name.
     */
    private boolean isGroup=false;
    /**
     * Null until setItemClick is called; media taps are ignored while it is null.
     */
    private ItemClickListner itemClickListner;

    /**
     * data may be null; autoUpdate is passed to RealmRecyclerViewAdapter, which then refreshes
     * rows when the Realm data changes.
     */
    public OneToOneAdapter(BaseActivity context,
                           @Nullable OrderedRealmCollection<RMessage> data, boolean autoUpdate
                           ,boolean isGroup) {
        super(data, autoUpdate);
        this.context = context;
        this.isGroup =isGroup;
    }
    public void setItemClick(ItemClickListner listner)
    {
        this.itemClickListner=listner;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder view = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only returns these three codes, so one case always matches and the
        // holder is never null.
        switch (viewType) {
            case MsgType.TEXT:
                view = new OneToOneHolder(inflater.inflate(R.layout.item_chat_onetoone, parent, false));
                break;
            case MsgType.PHOTO:
            case MsgType.VIDEO:
                view = new MediaViewHolder(inflater.inflate(R.layout.item_chat_media, parent, false));
                break;
        }
        return view;
    }
    @Override
    public int getItemViewType(int position) {
        int type = MsgType.TEXT;

        // A null collection, row or type, or any string other than the three listed, keeps the
        // TEXT default. The match is case-sensitive, so "audio" and "Video" both render as text
        // rows.
        if (getData() != null && getData().get(position)!=null && getData().get(position).getType()!=null) {
            switch (getData().get(position).getType()) {
                case "text":
                    type = MsgType.TEXT;
                    break;
                case "photo":
                    type = MsgType.PHOTO;
                    break;
                case "video":
                    type = MsgType.VIDEO;
                    break;
            }

        }

        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null message skips all binding, so the recycled holder keeps its previous content.
        final RMessage message = getData().get(position);
        if(message!=null) {
            // Own messages are those whose user id equals the host activity's getCurrentUser user
            // id; they go in the right bubble.
            Long timeToShow = message.getDevice_time();


            // The holder class matches the view type chosen in onCreateViewHolder, so the casts
            // below hold.
            switch (holder.getItemViewType()) {
                case MsgType.TEXT:
                    OneToOneHolder viewholder = (OneToOneHolder) holder;
                    if(context.getCurrentUser().getUser_id().equals(message.getUser_id())){
                        // Own messages never show a username, even in group chats.
                        viewholder.textUsername.setVisibility(View.GONE);
                        viewholder.leftBubble.setVisibility(View.GONE);
                        viewholder.rightBubble.setVisibility(View.VISIBLE);
                        viewholder.rightBubbleText.setText(message.getMessage());
                        viewholder.timeRight.setText(DateUtils.getDate(timeToShow));
                    }else {
                        if(isGroup){
                            viewholder.textUsername.setVisibility(View.VISIBLE);
                            // A locally stored name wins over ChatFragment.namesHashmap; if
                            // neither has one the name is left empty.
                            if(SplashActivity.localNamesHashmap!=null && SplashActivity.localNamesHashmap.containsKey(message.getUser_id()))
                                viewholder.textUsername.setText(SplashActivity.localNamesHashmap.get(message.getUser_id()));
                            else if(ChatFragment.namesHashmap.get(message.getUser_id())!= null)
                                viewholder.textUsername.setText(ChatFragment.namesHashmap.get(message.getUser_id()));
                            else
                                viewholder.textUsername.setText("");

                        }else {
                            viewholder.textUsername.setVisibility(View.GONE);
                        }
                        // Both bubbles are set on every bind because holders are recycled between
                        // own and other users' messages.
                        viewholder.rightBubble.setVisibility(View.GONE);
                        viewholder.leftBubble.setVisibility(View.VISIBLE);
                        viewholder.leftBubbleText.setText(message.getMessage());
                        viewholder.timeLeft.setText(DateUtils.getDate(timeToShow));
                    }
                    break;

                case MsgType.PHOTO:
                case MsgType.VIDEO:
                    MediaViewHolder mholder = (MediaViewHolder) holder;
                    Context mContext = mholder.imgebubble.getContext();
                    FrameLayout.LayoutParams lp = null;
                    // Copies the layout's width and height into new params with RIGHT gravity, so
                    // own media sits at the right edge; the else branch does the same with LEFT.
                    if(context.getCurrentUser().getUser_id().equals(message.getUser_id())){
                         lp = (FrameLayout.LayoutParams) mholder.media_chat_bubble.getLayoutParams();
                        FrameLayout.LayoutParams vl = new FrameLayout.LayoutParams(lp.width, lp.height, Gravity.RIGHT);
                        mholder.media_chat_bubble.setLayoutParams(vl);
                    }else {
                         lp = (FrameLayout.LayoutParams) mholder.media_chat_bubble.getLayoutParams();
                        FrameLayout.LayoutParams vl = new FrameLayout.LayoutParams(lp.width, lp.height, Gravity.LEFT);
                        mholder.media_chat_bubble.setLayoutParams(vl);
                    }
                    // Both are reset first, and an earlier row's pending image load cancelled,
                    // because holders are recycled and may still show the state of an earlier row.
                    mholder.video_icon.setVisibility(View.GONE);
                    mholder.btnDownload.setVisibility(View.GONE);
                    Picasso.with(mContext).cancelRequest(mholder.imgebubble);
                    // For media, the message text is used as the local file path; for a video, the
                    // thumbnail URL is loaded first, and the download state then decides what is
                    // shown.
                    if(message.getType().equalsIgnoreCase("video")){
                        Picasso.with(mContext)
                                .load(message.getThumbnail_url())
                                .fit().centerCrop()
                                .into(mholder.imgebubble);
                        // While downloading, the progress wheel shows and the image is cleared;
                        // otherwise an existing file gets the play icon and a missing one gets the
                        // download button.
                        if(message.is_downloading()){
                            mholder.progressWheel.setVisibility(View.VISIBLE);
                            mholder.imgebubble.setImageDrawable(null);
                        }else {
                            mholder.progressWheel.setVisibility(View.GONE);
                            if(new File(message.getMessage()).exists()){
                                mholder.btnDownload.setVisibility(View.GONE);
                                mholder.video_icon.setVisibility(View.VISIBLE);
                            }else {
                                mholder.btnDownload.setVisibility(View.VISIBLE);
                                mholder.imgebubble.setImageDrawable(null);
                            }
                        }
                    }
                    else {
                        // Photos have no separate thumbnail: the image itself is loaded from the
                        // local file once it exists, and until then the bubble is empty with the
                        // wheel or the download button.
                        if(message.is_downloading()){
                            mholder.progressWheel.setVisibility(View.VISIBLE);
                            mholder.imgebubble.setImageDrawable(null);
                        }else {
                            mholder.progressWheel.setVisibility(View.GONE);
                            if(new File(message.getMessage()).exists()){
                                Picasso.with(mContext)
                                        .load(new File(message.getMessage()))
                                        .fit().centerCrop()
                                        .into(mholder.imgebubble);
                            }else {
                                mholder.btnDownload.setVisibility(View.VISIBLE);
                                mholder.imgebubble.setImageDrawable(null);
                            }
                        }
                    }
                    // Media rows use a single time label, whichever side the bubble is on.
                    mholder.timeRight.setText(DateUtils.getDate(timeToShow));
                    break;
            }
        }

    }



    /**
     * Text row holder with a left and a right bubble, each with its own text and time label.
     */
    public class OneToOneHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.left_bubble) LinearLayout leftBubble;
        @BindView(R.id.right_bubble) LinearLayout rightBubble;
        @BindView(R.id.left_bubble_text) TextView leftBubbleText;
        @BindView(R.id.right_bubble_text) TextView rightBubbleText;
        @BindView(R.id.txt_username) TextView textUsername;
        @BindView(R.id.time_l) TextView timeLeft;
        @BindView(R.id.time_r) TextView timeRight;

        public OneToOneHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Media row holder; its click listener is attached once here and reads the row position at tap
     * time, so recycling does not leave a stale message.
     */
    public class MediaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.media_chat_bubble) FrameLayout media_chat_bubble;
        @BindView(R.id.imgebubble) ImageView imgebubble;
        @BindView(R.id.time_r) TextView timeRight;
        @BindView(R.id.video_icon) ImageView video_icon;
        @BindView(R.id.progress) ProgressWheel progressWheel;
        @BindView(R.id.btn_download) ImageView btnDownload;
        public MediaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or the
                    // data is changing, so such taps are dropped.
                    if(pos!=RecyclerView.NO_POSITION && itemClickListner!=null)
                    {
                        itemClickListner.onItemClick(getData().get(pos));
                    }
                }
            });
        }
    }

    /**
     * Receives the RMessage behind a tapped media row; text rows have no click handling.
     */
    public interface ItemClickListner
        {
            public void onItemClick(RMessage item);
        }
}
