/*
 * Lists users on the home screen, one row per UserModel, and hides the row whose user id matches
 * the stored USERID. For every other user, onBindViewHolder loads the avatar with Glide, shows the
 * name, the unread badge and the online status, and attaches two click handlers. Tapping the row
 * opens OtherUserProfileFragment with the model under DATA. Tapping the chat view opens
 * ChatFragment with RECEIVERID and UNAME, resets the unread count to "0" and redraws the row. Both
 * handlers go through loadfragmnet, which swaps the fragment into main_full_frame and adds the
 * change to the back stack.
 */
package com.welnetro.openchats.adpter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnetro.openchats.R;
import com.welnetro.openchats.fargment.ChatFragment;
import com.welnetro.openchats.fargment.HomeFragment;
import com.welnetro.openchats.fargment.OtherUserProfileFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.interfaces.ApiClient;
import com.welnetro.openchats.model.responcemodel.UserModel;

import java.util.List;

public class HomeAdpter extends RecyclerView.Adapter<HomeAdpter.MyHolder> {
    private HomeFragment homeFragment;
    private List<UserModel> list;

    public HomeAdpter(HomeFragment homeFragment, List<UserModel> list) {
        this.homeFragment = homeFragment;
        this.list = list;

    }


    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_list_row, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder myHolder, final int position) {
        final UserModel model = list.get(position);
        // the logged-in user is hidden from the list
        if (model.getUserId().equalsIgnoreCase(SecurePreferences.getStringPreference(homeFragment.getActivity(), "USERID"))) {
            // Only the container is hidden; the item stays in the list, so getItemCount and
            // positions still include it.
            myHolder.rele.setVisibility(View.GONE);
        } else {
            myHolder.rele.setVisibility(View.VISIBLE);
            // Glide is tied to the home fragment's lifecycle, and w2 shows while loading and on
            // failure. The URL is the base URL plus the profile pic path with no separator added,
            // so the path must fit directly after the base.
            Glide.with(homeFragment)
                    .load(ApiClient.getBaseUrl()+ model.getProfilePic())
                    .apply(new RequestOptions().placeholder(R.drawable.w2).error(R.drawable.w2)
                            .centerInside()).into(myHolder.image);
            myHolder.name.setText(model.getName());
            // Unread arrives as a string, and parseInt throws NumberFormatException on a
            // non-numeric value. For example "3" shows a badge reading 3, while "0" hides it.
            if(Integer.parseInt(model.getUnread())>0){
                myHolder.unread.setVisibility(View.VISIBLE);
                myHolder.unread.setText(model.getUnread());
            }else{
                // The badge is hidden explicitly because a recycled holder may still show the
                // badge of a previously bound row.
                myHolder.unread.setVisibility(View.GONE);
            }

            myHolder.rele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OtherUserProfileFragment fragment = new OtherUserProfileFragment();
                    Bundle bundle = new Bundle();
                    // putSerializable requires UserModel to be Serializable for the bundle.
                    bundle.putSerializable("DATA", model);
                    fragment.setArguments(bundle);
                    loadfragmnet(fragment, "OtherUserProfileFragment");
                }
            });
            myHolder.chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatFragment fragment = new ChatFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("RECEIVERID",model.getUserId());
                    bundle.putString("UNAME",model.getName());
                    fragment.setArguments(bundle);
                    loadfragmnet(fragment, "ChatFragment");
                    // The count is reset after the transaction is queued, and notifyItemChanged
                    // rebinds this row so the "0" value hides the badge. The position is the one
                    // captured when the row was bound.
                    model.setUnread("0");
                    notifyItemChanged(position);
                }
            });
            // Only "1", after trimming spaces, counts as online; any other value shows offline.
            if (model.getIsOnline().trim().equalsIgnoreCase("1")) {
                myHolder.status.setText(R.string.online);
            } else {
                myHolder.status.setText(R.string.offline);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.profile_image)
        ImageView image;
        @BindView(R.id.reletive)
        RelativeLayout rele;
        @BindView(R.id.chat)
        TextView chat;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.unread)
        TextView unread;

        public MyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void loadfragmnet(Fragment fragment, String tag) {
        // The new fragment replaces whatever is in main_full_frame. addToBackStack is called
        // before commit, so Back restores the previous content. commit only schedules the
        // transaction, so the swap happens asynchronously.
        FragmentTransaction transaction = homeFragment.getFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        transaction.replace(R.id.main_full_frame, fragment, tag)
                .commit();
    }

}
