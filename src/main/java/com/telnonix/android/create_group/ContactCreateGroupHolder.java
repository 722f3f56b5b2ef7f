/*
 * Binds one chosen group member to a row of the member list, with the name, status text and a
 * Picasso-loaded picture. The name comes from SplashActivity.localNamesHashmap, keyed by user id,
 * when it has an entry, and otherwise from the member's own name. The row's remove icon reaches
 * the CreateGroupFragment shown by the hosting activity, deletes the member from that fragment's
 * mList and refreshes its adapter. The holder therefore relies on that fragment being the current
 * one when the icon is tapped.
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

public class ContactCreateGroupHolder extends EfficientViewHolder<TmpUser> {


    public ContactCreateGroupHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void updateView(final Context context, final TmpUser object) {
        TextView name = findViewByIdEfficient(R.id.name);
        TextView status = findViewByIdEfficient(R.id.status);
        CircleImageView image = findViewByIdEfficient(R.id.image);
        if(SplashActivity.localNamesHashmap.get(object.user_id)!=null){
            name.setText(SplashActivity.localNamesHashmap.get(object.user_id));
        }else{
            name.setText(object.name);
        }

        // A member without a status or picture shows none and the placeholder, so a recycled row
        // does not keep the previous member's values.
        if (object.status != null) {
            status.setText(object.status);
        } else {
            status.setText("");
        }

        if (object.profile_pic != null) {
            Picasso.with(getContext())
                    .load(object.profile_pic)
                    .placeholder(R.drawable.profile_placeholder)
                    .into(image);

        } else {
            // Cancelling first stops a pending load started for an earlier member bound to this
            // recycled view from later replacing the placeholder.
            Picasso.with(getContext()).cancelRequest(image);
            image.setImageResource(R.drawable.profile_placeholder);
        }

     ImageView removeimage = findViewByIdEfficient(R.id.remove_icon);
        removeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The casts assume the host is a FragmentHandlingActivity whose current fragment
                // is CreateGroupFragment; any other arrangement throws ClassCastException.
                CreateGroupFragment createGroupFragment= (CreateGroupFragment) ((FragmentHandlingActivity)getContext()).getCurrentFragment();
                // Removes the first entry equal to this member, and the notify call then redraws
                // the whole list.
                createGroupFragment.mList.remove(object);
                createGroupFragment.membersAdp.notifyDataSetChanged();

            }
        });


    }

 @Override
    public boolean isClickable() {
        return true;
    }



}
