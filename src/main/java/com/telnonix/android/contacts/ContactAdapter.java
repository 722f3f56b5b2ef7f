/*
 * Binds each stored RUser from a live Realm collection into an item_contact row. The name uses the
 * phone's local name when there is one, the status is copied, and the picture is loaded by Picasso
 * or reset to the placeholder. Row clicks go through the holder, which looks up the contact at the
 * current adapter position and passes it to the single listener set on the adapter.
 */
package com.telnonix.android.contacts;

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
import com.telnonix.android.data.local.RUser;

import de.hdodenhof.circleimageview.CircleImageView;
import io.realm.OrderedRealmCollection;
import io.realm.RealmRecyclerViewAdapter;

/**
 * Shows the stored contacts: the phone's name for them first, their status and picture.
 */
public class ContactAdapter extends RealmRecyclerViewAdapter<RUser, ContactAdapter.ContactHolder> {

    /**
     * Null until setItemClickListner is called; clicks are ignored while it is null.
     */
    private ItemClickListner itemClickListner;

    public ContactAdapter(@Nullable OrderedRealmCollection<RUser> data) {
        // Passing true turns on Realm auto-updates, so the list redraws when the stored users
        // change.
        super(data, true);
    }

    public void setItemClickListner(ItemClickListner listner) {
        this.itemClickListner = listner;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        final RUser contact = getData().get(position);
        // The phone's name for the contact comes first.
        holder.name.setText(TextUtils.isEmpty(contact.getLocal_name()) ? contact.getName() : contact.getLocal_name());

        holder.status.setText(contact.getStatus());

        // The placeholder is set explicitly because a recycled holder would otherwise keep the
        // previous contact's picture.
        if (TextUtils.isEmpty(contact.getProfile_pic())) {
            holder.image.setImageResource(R.drawable.profile_placeholder);
        } else {
            Picasso.with(holder.image.getContext())
                    .load(contact.getProfile_pic())
                    .fit().centerCrop()
                    .placeholder(R.drawable.profile_placeholder)
                    .into(holder.image);
        }
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) CircleImageView image;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.status) TextView status;

        public ContactHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The position is read when the click happens, not captured at bind time, because rows
            // move as the Realm data changes. NO_POSITION means the row is being removed or is not
            // yet laid out.
            itemView.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && itemClickListner != null) {
                    itemClickListner.onItemClick(getData().get(pos));
                }
            });
        }
    }

    public interface ItemClickListner {
        void onItemClick(RUser item);
    }
}
