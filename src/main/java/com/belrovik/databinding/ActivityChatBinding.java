/*
 * Binds activity_chat's views to typed fields. Both inflate overloads inflate the layout and pass
 * its root to bind, which looks up each required view by id and builds the binding only if all six
 * are found. A missing view ends the lookup at once and throws a NullPointerException naming that
 * id. So a layout change that drops or renames one of these ids fails when the screen is bound,
 * not on later use.
 */
package com.belrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belrovik.R;

/**
 * Typed references for activity_chat: the bar's back button, the message list, the input and its
 * buttons under a RelativeLayout root.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView barBack;

  @NonNull
  public final RecyclerView mesajlarRV;

  @NonNull
  public final EditText messageText;

  @NonNull
  public final ImageView more;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView send;

  /**
   * Private, so every instance comes from bind after all six views were found.
   */
  private ActivityChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView barBack,
      @NonNull RecyclerView mesajlarRV, @NonNull EditText messageText, @NonNull ImageView more,
      @NonNull ProgressBar progressBar, @NonNull ImageView send) {
    this.rootView = rootView;
    this.barBack = barBack;
    this.mesajlarRV = mesajlarRV;
    this.messageText = messageText;
    this.more = more;
    this.progressBar = progressBar;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so the parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.bar_back;
      ImageView barBack = rootView.findViewById(id);
      if (barBack == null) {
        break missingId;
      }

      id = R.id.mesajlarRV;
      RecyclerView mesajlarRV = rootView.findViewById(id);
      if (mesajlarRV == null) {
        break missingId;
      }

      id = R.id.messageText;
      EditText messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws.
      return new ActivityChatBinding((RelativeLayout) rootView, barBack, mesajlarRV, messageText,
          more, progressBar, send);
    }
    // getResourceName gives the full package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
