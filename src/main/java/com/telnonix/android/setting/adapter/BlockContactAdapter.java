/*
 * Binds RUser records to rows that show a name, a status and a picture. It reports Unblock taps
 * through a listener with the tapped user and its position. Each holder reads the adapter's data
 * when it is tapped, so the listener gets the user at that position at that moment. The owner sets
 * the listener and tells the adapter after it changes the list.
 */
package com.telnonix.android.setting.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telnonix.android.R;
import com.telnonix.android.data.local.RUser;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

/**
 * Rows of blocked users, each with an Unblock button. The data is a detached list that the screen
 * edits itself, so the adapter does not follow Realm changes.
 */
public class BlockContactAdapter extends RealmRecyclerViewAdapter<RUser, BlockContactAdapter.BlockContactHolder> {

    /**
     * May be null, and taps are then ignored.
     */
    private ItemClickListner itemClickListner;

    public BlockContactAdapter(@Nullable OrderedRealmCollection<RUser> data) {
        // With false, changes to the collection reach the list only when the caller notifies the
        // adapter.
        super(data, false);
    }

    public void setItemClickListner(ItemClickListner listner) {
        this.itemClickListner = listner;
    }

    @Override
    public BlockContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new BlockContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(BlockContactHolder holder, int position) {
        // Reads the record at this position from the adapter's current collection.
        RUser user = getData().get(position);
        // The phone's name for the user comes first, as in the other contact rows.
        holder.name.setText(TextUtils.isEmpty(user.getLocal_name()) ? user.getName() : user.getLocal_name());
        // Status is always set, so a recycled row never keeps the previous user's text.
        holder.status.setText(user.getStatus());
        // Rows are recycled, so both branches set the image. Without the else, a row with no
        // picture could keep the previous user's photo.
        if (!TextUtils.isEmpty(user.getProfile_pic())) {
            // The placeholder shows while Picasso loads, and a new request into the same ImageView
            // replaces the earlier one when the row is reused.
            Picasso.with(holder.itemView.getContext()).load(user.getProfile_pic())
                    .placeholder(R.drawable.profile_placeholder).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.profile_placeholder);
        }
    }

    /**
     * A non-static inner class, so each holder reaches the adapter's getData and listener when
     * tapped.
     */
    public class BlockContactHolder extends RecyclerView.ViewHolder {
        CircleImageView image;
        TextView name;
        TextView status;
        Button btnUnblock;

        public BlockContactHolder(View itemView) {
            super(itemView);
            image = (CircleImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            status = (TextView) itemView.findViewById(R.id.status);
            btnUnblock = (Button) itemView.findViewById(R.id.btn_unblock);
            btnUnblock.setOnClickListener(v -> {
                // Position is read at tap time, not bind time, so an item added or removed since
                // binding does not send the wrong user. NO_POSITION means the holder is no longer
                // tied to an item, and the tap is dropped.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemClickListner != null) {
                    itemClickListner.onItemClick(getData().get(pos), pos);
                }
            });
        }
    }

    /**
     * Callback for Unblock taps, where index is the adapter position at the moment of the tap.
     */
    public interface ItemClickListner {
        void onItemClick(RUser user, int index);
    }
}
