/*
 * Runs a single chat thread stored under Chats/Team in Firebase Realtime Database. init, called
 * from onCreate, reads the username preference and wires the list, send button and menu. onResume
 * calls readMessages to attach a value listener on the last 300 messages, and onPause removes it,
 * so updates arrive only while the screen is visible. Each update rebuilds the list and deletes
 * any stored message that lacks a sender or receiver. sendMessage pushes a new map under the same
 * path, which the live listener then delivers back to the list.
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrovik.R;
import com.belrovik.adapters.MessageAdapter;
import com.belrovik.databinding.ActivityChatBinding;
import com.belrovik.models.Chat;
import com.belrovik.utils.PreferencesManager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ChatActivity extends AppCompatActivity {

    private ActivityChatBinding bnd;
    private String username;
    private MessageAdapter messageAdapter;
    /**
     * Both reference and listener are assigned in readMessages; onPause depends on them, and
     * onResume always runs before onPause, so they are set by then.
     */
    private DatabaseReference reference;
    private List<Chat> mChat;
    private ValueEventListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bnd = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(bnd.getRoot());

        init();

    }

    private void init(){

        username = PreferencesManager.getPrefData(getApplicationContext(), "username");

        bnd.barBack.setOnClickListener(v -> onBackPressed());

        // Fixed size tells the RecyclerView that item changes do not resize the view itself.
        bnd.mesajlarRV.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getApplicationContext());
        // Stacking from the end keeps the list anchored to the bottom, so the newest messages are
        // visible first.
        linearLayoutManager.setStackFromEnd(true);

        bnd.mesajlarRV.setLayoutManager(linearLayoutManager);

        bnd.more.setOnClickListener(view -> more());

        bnd.send.setOnClickListener(view -> {
            // Whitespace-only input is ignored and text is trimmed before sending; for example "
            // hi  " is sent as "hi" and the field is then cleared.
            if (!bnd.messageText.getText().toString().trim().isEmpty()) {
                String msg = bnd.messageText.getText().toString().trim();
                sendMessage(msg);
                bnd.messageText.setText("");
            }
        });

    }

    /**
     * Opens a popup anchored to the more button; only action_delete_all is handled. It does
     * nothing while no message has loaded yet, because messageAdapter is still null.
     */
    private void more() {
        PopupMenu popupMenu = new PopupMenu(this, bnd.more);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.message_popup_menu_all, popupMenu.getMenu());
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_delete_all) {
                if (messageAdapter != null) {
                    messageAdapter.deleteAllMessage();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        readMessages();
    }

    @Override
    protected void onPause() {
        // onResume adds the listener again, so it is taken off here.
        reference.removeEventListener(listener);
        super.onPause();
    }

    private void sendMessage(String message) {
        // Timestamp stored as text in the device's default locale and local time zone, for example
        // "2024-01-05 14:03:09" in that pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String currentDate = sdf.format(new Date());
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sender", username);
        hashMap.put("receiver", "Team");
        hashMap.put("message", message);
        hashMap.put("date", currentDate);
        // push creates a new time-ordered child key, so limitToLast in readMessages returns the
        // latest messages; the write's outcome is not observed.
        databaseReference.child("Chats").child("Team").push().setValue(hashMap);
    }

    private void readMessages() {
        // Each call makes a fresh list, so every resume starts from an empty list until the first
        // snapshot arrives.
        mChat = new ArrayList<>();

        reference = FirebaseDatabase.getInstance().getReference("Chats").child("Team");
        // Only the last 300 children in key order are read, which for push keys means the 300 most
        // recent messages.
        Query query = reference.limitToLast(300);
        listener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Each callback carries the whole current window of up to 300 messages, so the
                // list is rebuilt rather than appended to.
                mChat.clear();

                for (DataSnapshot child : snapshot.getChildren()) {

                    // Once the activity is finishing, the listener asks reference to remove it,
                    // and the remaining children are skipped.
                    if (!isFinishing()){
                        Chat chat = child.getValue(Chat.class);
                        if (chat != null && chat.getReceiver() != null && chat.getSender() != null) {
                            chat.setKey(child.getKey());
                            mChat.add(chat);
                            // The adapter is rebuilt after each valid message; after the loop
                            // messageAdapter covers the whole of mChat, which more() relies on.
                            messageAdapter = new MessageAdapter(ChatActivity.this, mChat, username);
                            bnd.mesajlarRV.setAdapter(messageAdapter);
                        } else {
                            // Messages missing a sender or receiver are deleted from the database
                            if (chat != null && (chat.getReceiver() == null || chat.getSender() == null)) {
                                if (child.getKey() != null)
                                    FirebaseDatabase.getInstance().getReference("Chats").child("Team").child(child.getKey()).removeValue();
                            }
                        }
                    }
                    else{
                        reference.removeEventListener(this);
                    }

                }

                // Hidden after every delivery, including an empty one, so a thread with no
                // messages still stops the spinner.
                bnd.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On cancellation the spinner is hidden and the existing list is left as it is.
                bnd.progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
