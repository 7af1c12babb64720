/*
 * Shows chat messages in a RecyclerView with two row layouts. getItemViewType marks a message
 * MSG_RIGHT when its sender equals the constructor's username and MSG_LEFT otherwise, and
 * onCreateViewHolder inflates the matching layout. Both layouts must carry the sender, message and
 * date ids, because one ViewHolder type serves both. The list field is the caller's own list, so
 * changes to it appear after a notify call.
 */
package com.belrovik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrovik.R;
import com.belrovik.models.Chat;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private static final int MSG_LEFT = 0;
    private static final int MSG_RIGHT = 1;

    private final Context context;
    private final List<Chat> mChat;
    private final String username;

    public MessageAdapter(Context context, List<Chat> mChat, String username) {
        this.context = context;
        this.mChat = mChat;
        this.username = username;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == MSG_RIGHT ? R.layout.item_message_right : R.layout.item_message_left;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Chat chat = mChat.get(position);
        holder.sender.setText(chat.getSender());
        holder.message.setText(chat.getMessage());
        holder.date.setText(chat.getDate());
    }

    @Override
    public int getItemCount() {
        return mChat.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every message needs a non-null sender, because equals is called on it; the comparison is
        // exact and case-sensitive.
        return mChat.get(position).getSender().equals(username) ? MSG_RIGHT : MSG_LEFT;
    }

    public void deleteAllMessage() {
        // Firebase removeValue returns before the server confirms, and the local list is emptied
        // without waiting for it.
        FirebaseDatabase.getInstance().getReference("Chats").child("Team").removeValue();
        // The screen's listener rebuilds no adapter for an empty thread, so empty this one.
        mChat.clear();
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView sender, message, date;

        ViewHolder(View itemView) {
            super(itemView);
            sender = itemView.findViewById(R.id.sender);
            message = itemView.findViewById(R.id.message);
            date = itemView.findViewById(R.id.date);
        }
    }
}
