/*
 * Feeds a list of chat messages into a RecyclerView and picks a sent or a received bubble layout
 * for each message. getItemViewType compares the message's sender id with the stored USERID,
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder sets the message
 * text. The list is shared with the caller and grows in place through addItems.
 */
package com.welnetro.openchats.adpter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welnetro.openchats.R;
import com.welnetro.openchats.fargment.ChatFragment;
import com.welnetro.openchats.helper.SecurePreferences;
import com.welnetro.openchats.model.responcemodel.ChatModel;

import java.util.List;

public class ChatUserAdapter extends RecyclerView.Adapter<ChatUserAdapter.ChatUserViewHolder> {
    ChatFragment fragment;
    List<ChatModel> list;

    public ChatUserAdapter(ChatFragment fragment, List<ChatModel> list) {
        this.fragment = fragment;
        this.list = list;
    }

    /**
     * Appends to the same list that was passed to the constructor without notifying the adapter,
     * so the RecyclerView shows the new rows only after the caller triggers a refresh.
     */
    public void addItems(List<ChatModel> list) {
        this.list.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // The match ignores case, so sender id "abc" against a stored "ABC" gives type 1 (own
        // message) and any other id gives type 0.
        if (list.get(position).getSenderId().equalsIgnoreCase(SecurePreferences.getStringPreference(fragment.getActivity(), "USERID"))) {
            return 1;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public ChatUserViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // view type 1 marks messages sent by the current user
        if (viewType == 1)
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.send_msg_layout,viewGroup,false);
        else
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.receiver_msg_layout, viewGroup, false);
        return new ChatUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatUserViewHolder holder, int position) {
        // Both layouts carry txtmsg, so one holder class serves both view types.
        holder.txtmsg.setText(list.get(position).getChat());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ChatUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtmsg)
        TextView txtmsg;


        public ChatUserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
