/*
 * Fills one row of the group member list from a TmpUser: display name, status, round picture, and
 * a remove icon shown only to admins. The name comes from SplashActivity.localNamesHashmap, keyed
 * by user_id, when it has an entry, and otherwise from the user's own name. Tapping the remove
 * icon passes the user to memberRemove on the current fragment. This requires the context to be a
 * FragmentHandlingActivity whose current fragment is a GroupDetailFragment.
 */
package com.telnonix.android.create_group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skocken.efficientadapter.lib.viewholder.EfficientViewHolder;
import com.squareup.picasso.Picasso;
import com.telnonix.android.R;
import com.telnonix.android.SplashActivity;
import com.telnonix.android.base.FragmentHandlingActivity;
import com.telnonix.android.data.model.TmpUser;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDetailViewHolder extends EfficientViewHolder<TmpUser> {

    public GroupDetailViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void updateView(Context context, final TmpUser object) {
        TextView name = findViewByIdEfficient(R.id.name);
        TextView status = findViewByIdEfficient(R.id.status);
        CircleImageView image = findViewByIdEfficient(R.id.image);

        if (SplashActivity.localNamesHashmap.get(object.user_id) != null) {
            name.setText(SplashActivity.localNamesHashmap.get(object.user_id));
        } else {
            name.setText(object.name);
        }

        // A member without a status or picture shows none and the placeholder, not a recycled
        // row's.
        if (object.status != null)
            status.setText(object.status);
        else
            status.setText("");

        if (object.profile_pic != null)
            Picasso.with(getContext()).load(object.profile_pic).placeholder(R.drawable.profile_placeholder).into(image);
        else {
            // Cancelling first stops an image still loading for an earlier user of this recycled
            // row from replacing the placeholder.
            Picasso.with(getContext()).cancelRequest(image);
            image.setImageResource(R.drawable.profile_placeholder);
        }

        ImageView removeimage = findViewByIdEfficient(R.id.remove_icon);
        // isAdmin is a static flag on the fragment, so it is read again each time a row is bound.
        if (GroupDetailFragment.isAdmin)
            removeimage.setVisibility(View.VISIBLE);
        else
            removeimage.setVisibility(View.GONE);

        // The listener is set again on every bind, so it always removes the user this row now
        // shows.
        removeimage.setOnClickListener(v -> {
            GroupDetailFragment groupDetailFragment = (GroupDetailFragment) ((FragmentHandlingActivity) getContext()).getCurrentFragment();
            groupDetailFragment.memberRemove(object);
        });
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
