/*
 * Holds typed references to the views of the activity_oduller layout under a RelativeLayout root.
 * inflate builds the tree and gives the root to bind, which checks thirteen children by id and
 * then calls the private constructor. The first seven use the same ids that
 * ActivityNotificationsBinding uses. A missing id stops the lookups and throws, so no returned
 * binding has a null field.
 */
package com.belrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrovik.R;

public final class ActivityOdullerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView barBack;

  @NonNull
  public final ImageView barCategories;

  @NonNull
  public final ImageView barLeaderboard;

  @NonNull
  public final ImageView barMain;

  @NonNull
  public final ImageView barProfile;

  @NonNull
  public final TextView barTitle;

  @NonNull
  public final ImageView batSettings;

  /**
   * The three WebView fields are plain references; this class sets no content or settings on them.
   */
  @NonNull
  public final WebView odul1;

  @NonNull
  public final WebView odul2;

  @NonNull
  public final WebView odul3;

  @NonNull
  public final ImageView user1;

  @NonNull
  public final ImageView user2;

  @NonNull
  public final ImageView user3;

  /**
   * The parameters are positional and several repeat a type: odul1 to odul3 and user1 to user3
   * must keep the same order here and in the call from bind, or views land in the wrong fields
   * without a compile error.
   */
  private ActivityOdullerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView barBack,
      @NonNull ImageView barCategories, @NonNull ImageView barLeaderboard,
      @NonNull ImageView barMain, @NonNull ImageView barProfile, @NonNull TextView barTitle,
      @NonNull ImageView batSettings, @NonNull WebView odul1, @NonNull WebView odul2,
      @NonNull WebView odul3, @NonNull ImageView user1, @NonNull ImageView user2,
      @NonNull ImageView user3) {
    this.rootView = rootView;
    this.barBack = barBack;
    this.barCategories = barCategories;
    this.barLeaderboard = barLeaderboard;
    this.barMain = barMain;
    this.barProfile = barProfile;
    this.barTitle = barTitle;
    this.batSettings = batSettings;
    this.odul1 = odul1;
    this.odul2 = odul2;
    this.odul3 = odul3;
    this.user1 = user1;
    this.user2 = user2;
    this.user3 = user3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOdullerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOdullerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it build the root's layout params while attachment happens
    // below; attachToParent set to true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_oduller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOdullerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break reaches the throw with id still set to the failing lookup; for example, with odul2
    // missing, id is R.id.odul2, and the lookups of odul3 and the user views never run.
    missingId: {
      id = R.id.bar_back;
      ImageView barBack = rootView.findViewById(id);
      if (barBack == null) {
        break missingId;
      }

      id = R.id.bar_categories;
      ImageView barCategories = rootView.findViewById(id);
      if (barCategories == null) {
        break missingId;
      }

      id = R.id.bar_leaderboard;
      ImageView barLeaderboard = rootView.findViewById(id);
      if (barLeaderboard == null) {
        break missingId;
      }

      id = R.id.bar_main;
      ImageView barMain = rootView.findViewById(id);
      if (barMain == null) {
        break missingId;
      }

      id = R.id.bar_profile;
      ImageView barProfile = rootView.findViewById(id);
      if (barProfile == null) {
        break missingId;
      }

      id = R.id.bar_title;
      TextView barTitle = rootView.findViewById(id);
      if (barTitle == null) {
        break missingId;
      }

      id = R.id.bat_settings;
      ImageView batSettings = rootView.findViewById(id);
      if (batSettings == null) {
        break missingId;
      }

      id = R.id.odul1;
      // A view with this id that is not a WebView makes the assignment throw ClassCastException
      // rather than reach the null check.
      WebView odul1 = rootView.findViewById(id);
      if (odul1 == null) {
        break missingId;
      }

      id = R.id.odul2;
      WebView odul2 = rootView.findViewById(id);
      if (odul2 == null) {
        break missingId;
      }

      id = R.id.odul3;
      WebView odul3 = rootView.findViewById(id);
      if (odul3 == null) {
        break missingId;
      }

      id = R.id.user1;
      ImageView user1 = rootView.findViewById(id);
      if (user1 == null) {
        break missingId;
      }

      id = R.id.user2;
      ImageView user2 = rootView.findViewById(id);
      if (user2 == null) {
        break missingId;
      }

      id = R.id.user3;
      ImageView user3 = rootView.findViewById(id);
      if (user3 == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the cast then throws ClassCastException
      // if the root is not a RelativeLayout.
      return new ActivityOdullerBinding((RelativeLayout) rootView, barBack, barCategories,
          barLeaderboard, barMain, barProfile, barTitle, batSettings, odul1, odul2, odul3, user1,
          user2, user3);
    }
    // getResourceName expands the id to its package:type/entry name, so the message for a missing
    // user3 ends in id/user3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
