/*
 * Binds each RConverstation from a live Realm collection into an item_conversation row.
 * onBindViewHolder first picks a title and a picture: a group uses its own, while a one-to-one
 * chat finds the other member through RUser.findOtherUser with the constructor's user id, and the
 * static localNamesHashmap can override that member's name. It then fills in the last message in
 * the user's language, the formatted time and the unread badge. The holder turns clicks and long
 * clicks into RConverstation callbacks on the two listeners set on the adapter.
 */
package com.telnonix.android.conversations;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.data.local.RConverstation;
import com.telnonix.android.data.local.RMember;
import com.telnonix.android.data.local.RUser;
import com.telnonix.android.utils.DateUtils;

import de.hdodenhof.circleimageview.CircleImageView;
import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

/**
 * Shows the stored conversations: a group by its name and picture, a one-to-one chat by the other
 * member (the phone's name for them first), with the last message in the user's language, its
 * time and the unread count.
 */
public class ConversationsAdapter extends RealmRecyclerViewAdapter<RConverstation, ConversationsAdapter.ConversationHolder> {

    /**
     * Must be non-null, because binding reads its user id and language for every row.
     */
    private RUser user;
    private ItemClickListner itemClickListner;
    private ItemLongClickListner itemLongClickListner;

    public ConversationsAdapter(@Nullable OrderedRealmCollection<RConverstation> data, RUser user) {
        // Auto-update is on, so Realm changes to the conversations refresh the list.
        super(data, true);
        this.user = user;
    }

    public void setItemClickListner(ItemClickListner listner) {
        this.itemClickListner = listner;
    }

    public void setItemLongClickListner(ItemLongClickListner listner) {
        this.itemLongClickListner = listner;
    }

    @Override
    public ConversationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConversationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(ConversationHolder holder, int position) {
        final RConverstation conversation = getData().get(position);
        // A null entry leaves the recycled row showing whatever it last held.
        if (conversation == null) return;

        String name;
        String pic;
        if (conversation.isGroupConvo()) {
            name = conversation.getGroup_name();
            pic = conversation.getGroup_pic();
        } else {
            RMember other = conversation.getMembersList() == null ? null
                    : RUser.findOtherUser(user.getUser_id(), conversation.getMembersList());
            // With no member list, or no other member found, the title falls back to group_name
            // and pic stays null, which shows the placeholder below.
            if (other == null) {
                name = conversation.getGroup_name();
                pic = null;
            } else {
                // The phone's name for the member wins over the name the member chose.
                if (SplashActivity.localNamesHashmap != null && SplashActivity.localNamesHashmap.containsKey(other.getMember_id()))
                    name = SplashActivity.localNamesHashmap.get(other.getMember_id());
                else
                    name = other.getName();
                pic = other.getProfile_pic();
            }
        }
        holder.name.setText(name);

        // A null language shows an empty line instead of asking for a message with no language.
        holder.lastMessage.setText(user.getLanguage() == null ? "" : conversation.getLastMessage(user.getLanguage()));
        holder.time.setText(conversation.getLast_message_time() == null ? "" : DateUtils.getDate(conversation.getLast_message_time()));

        // The badge shows only for a positive count: 3 shows "3", while null or 0 hides it. Both
        // branches set visibility because holders are reused.
        Long unread = conversation.getUnread_counter();
        if (unread != null && unread > 0) {
            holder.unreadCount.setText(String.valueOf(unread));
            holder.unreadCount.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCount.setVisibility(View.GONE);
        }

        // An empty or null pic, including the fallback above, resets the image so a recycled row
        // does not keep another chat's picture.
        if (TextUtils.isEmpty(pic)) {
            holder.image.setImageResource(R.drawable.profile_placeholder);
        } else {
            Picasso.with(holder.image.getContext())
                    .load(pic)
                    .fit().centerCrop()
                    .placeholder(R.drawable.profile_placeholder)
                    .into(holder.image);
        }
    }

    public class ConversationHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) CircleImageView image;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.last_message) TextView lastMessage;
        @BindView(R.id.time) TextView time;
        @BindView(R.id.unread_count) TextView unreadCount;

        public ConversationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Positions are read when the event fires, because auto-updates can move rows after
            // binding.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemClickListner != null) {
                    itemClickListner.onItemClick(getData().get(pos));
                }
            });
            // Returning true consumes the long press so no click follows. With no listener or no
            // position it returns false and the view handles the press normally.
            itemView.setOnLongClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemLongClickListner != null) {
                    itemLongClickListner.onItemLongClick(getData().get(pos));
                    return true;
                }
                return false;
            });
        }
    }

    public interface ItemClickListner {
        void onItemClick(RConverstation item);
    }

    public interface ItemLongClickListner {
        void onItemLongClick(RConverstation item);
    }
}
