/*
 * Holds typed references to the views of the activity_main layout under a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind, and bind can also be given an existing
 * tree. bind fetches 37 children one at a time in a fixed order and hands them to the private
 * constructor, which only copies them into public final fields. Any missing id ends the lookups
 * and throws a NullPointerException naming that id, so a returned binding has no null field and
 * its references never change afterward.
 */
package com.belrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belrovik.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adsTxt;

  /**
   * The four bar* image views are found under camelCase ids such as R.id.barCategories, which are
   * different ids from the bar_categories style ids used by ActivityNotificationsBinding and
   * ActivityOdullerBinding.
   */
  @NonNull
  public final ImageView barCategories;

  @NonNull
  public final ImageView barLeaderboard;

  @NonNull
  public final ImageView barMain;

  @NonNull
  public final ImageView barProfile;

  @NonNull
  public final ImageView btnSettings;

  @NonNull
  public final FrameLayout dailyBonus;

  @NonNull
  public final TextView dailyTimeTxt;

  @NonNull
  public final TextView dailyTitle;

  @NonNull
  public final TextView dailyTxt;

  @NonNull
  public final LinearLayout earnJokerBtn;

  @NonNull
  public final TextView examCount;

  @NonNull
  public final TextView examCountTxt;

  @NonNull
  public final TextView examFalse;

  @NonNull
  public final TextView examFalseTxt;

  @NonNull
  public final TextView examTrue;

  @NonNull
  public final TextView examTrueTxt;

  @NonNull
  public final TextView jokerTxt;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final TextView mainNotifi;

  @NonNull
  public final LinearLayout modeCat;

  @NonNull
  public final TextView modeCatTxt;

  @NonNull
  public final LinearLayout modeFav;

  @NonNull
  public final TextView modeFavTxt;

  @NonNull
  public final LinearLayout modeKonu;

  @NonNull
  public final TextView modeKonuTxt;

  @NonNull
  public final TextView modeOdulTxt;

  @NonNull
  public final LinearLayout modeOyun;

  @NonNull
  public final LinearLayout modeRnd;

  @NonNull
  public final TextView modeRndTxt;

  @NonNull
  public final TextView notifi1;

  @NonNull
  public final TextView notifiAll;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final LinearLayout removeAds;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView username;

  /**
   * Parameters are positional and many share a type, so reordering them without reordering the
   * call in bind still compiles but puts views in the wrong fields; for example, swapping two
   * TextView parameters would go unnoticed.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adsTxt,
      @NonNull ImageView barCategories, @NonNull ImageView barLeaderboard,
      @NonNull ImageView barMain, @NonNull ImageView barProfile, @NonNull ImageView btnSettings,
      @NonNull FrameLayout dailyBonus, @NonNull TextView dailyTimeTxt,
      @NonNull TextView dailyTitle, @NonNull TextView dailyTxt,
      @NonNull LinearLayout earnJokerBtn, @NonNull TextView examCount,
      @NonNull TextView examCountTxt, @NonNull TextView examFalse, @NonNull TextView examFalseTxt,
      @NonNull TextView examTrue, @NonNull TextView examTrueTxt, @NonNull TextView jokerTxt,
      @NonNull LinearLayout linearLayout2, @NonNull FrameLayout mainFrame,
      @NonNull TextView mainNotifi, @NonNull LinearLayout modeCat, @NonNull TextView modeCatTxt,
      @NonNull LinearLayout modeFav, @NonNull TextView modeFavTxt, @NonNull LinearLayout modeKonu,
      @NonNull TextView modeKonuTxt, @NonNull TextView modeOdulTxt,
      @NonNull LinearLayout modeOyun, @NonNull LinearLayout modeRnd,
      @NonNull TextView modeRndTxt, @NonNull TextView notifi1, @NonNull TextView notifiAll,
      @NonNull ProgressBar progressBar1, @NonNull LinearLayout removeAds,
      @NonNull TextView tvRank, @NonNull TextView username) {
    // Fields are assigned straight from the arguments with no checks; the non-null guarantee comes
    // entirely from bind, the only caller of this private constructor.
    this.rootView = rootView;
    this.adsTxt = adsTxt;
    this.barCategories = barCategories;
    this.barLeaderboard = barLeaderboard;
    this.barMain = barMain;
    this.barProfile = barProfile;
    this.btnSettings = btnSettings;
    this.dailyBonus = dailyBonus;
    this.dailyTimeTxt = dailyTimeTxt;
    this.dailyTitle = dailyTitle;
    this.dailyTxt = dailyTxt;
    this.earnJokerBtn = earnJokerBtn;
    this.examCount = examCount;
    this.examCountTxt = examCountTxt;
    this.examFalse = examFalse;
    this.examFalseTxt = examFalseTxt;
    this.examTrue = examTrue;
    this.examTrueTxt = examTrueTxt;
    this.jokerTxt = jokerTxt;
    this.linearLayout2 = linearLayout2;
    this.mainFrame = mainFrame;
    this.mainNotifi = mainNotifi;
    this.modeCat = modeCat;
    this.modeCatTxt = modeCatTxt;
    this.modeFav = modeFav;
    this.modeFavTxt = modeFavTxt;
    this.modeKonu = modeKonu;
    this.modeKonuTxt = modeKonuTxt;
    this.modeOdulTxt = modeOdulTxt;
    this.modeOyun = modeOyun;
    this.modeRnd = modeRnd;
    this.modeRndTxt = modeRndTxt;
    this.notifi1 = notifi1;
    this.notifiAll = notifiAll;
    this.progressBar1 = progressBar1;
    this.removeAds = removeAds;
    this.tvRank = tvRank;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object given to bind, so attaching or detaching it moves every bound
    // view with it.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root from the XML's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false lets the parent shape the root's layout params while
    // leaving the attach decision to the check below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent or this line
      // throws NullPointerException; after it, the root is already a child of parent when bind
      // runs.
      parent.addView(root);
    }
    // bind runs after any attach, and its lookups only search downward from the root, so the
    // result is the same whether or not the root has a parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Breaking out of this block skips the return and lands on the throw below with id left at the
    // lookup that failed; later lookups are never tried, so when several views are missing only
    // the first in this order is named.
    missingId: {
      id = R.id.adsTxt;
      // findViewById checks the root and its descendants and returns the first match; a view that
      // has this id but is not a TextView makes the assignment throw ClassCastException instead.
      TextView adsTxt = rootView.findViewById(id);
      if (adsTxt == null) {
        break missingId;
      }

      id = R.id.barCategories;
      ImageView barCategories = rootView.findViewById(id);
      if (barCategories == null) {
        break missingId;
      }

      id = R.id.barLeaderboard;
      ImageView barLeaderboard = rootView.findViewById(id);
      if (barLeaderboard == null) {
        break missingId;
      }

      id = R.id.barMain;
      ImageView barMain = rootView.findViewById(id);
      if (barMain == null) {
        break missingId;
      }

      id = R.id.barProfile;
      ImageView barProfile = rootView.findViewById(id);
      if (barProfile == null) {
        break missingId;
      }

      // This id is written in snake_case while the others here are camelCase; the field name drops
      // the underscore and capitalises the next letter.
      id = R.id.btn_settings;
      ImageView btnSettings = rootView.findViewById(id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.dailyBonus;
      FrameLayout dailyBonus = rootView.findViewById(id);
      if (dailyBonus == null) {
        break missingId;
      }

      id = R.id.dailyTimeTxt;
      TextView dailyTimeTxt = rootView.findViewById(id);
      if (dailyTimeTxt == null) {
        break missingId;
      }

      id = R.id.dailyTitle;
      TextView dailyTitle = rootView.findViewById(id);
      if (dailyTitle == null) {
        break missingId;
      }

      id = R.id.dailyTxt;
      TextView dailyTxt = rootView.findViewById(id);
      if (dailyTxt == null) {
        break missingId;
      }

      id = R.id.earnJokerBtn;
      LinearLayout earnJokerBtn = rootView.findViewById(id);
      if (earnJokerBtn == null) {
        break missingId;
      }

      id = R.id.examCount;
      TextView examCount = rootView.findViewById(id);
      if (examCount == null) {
        break missingId;
      }

      id = R.id.examCountTxt;
      TextView examCountTxt = rootView.findViewById(id);
      if (examCountTxt == null) {
        break missingId;
      }

      id = R.id.examFalse;
      TextView examFalse = rootView.findViewById(id);
      if (examFalse == null) {
        break missingId;
      }

      id = R.id.examFalseTxt;
      TextView examFalseTxt = rootView.findViewById(id);
      if (examFalseTxt == null) {
        break missingId;
      }

      id = R.id.examTrue;
      TextView examTrue = rootView.findViewById(id);
      if (examTrue == null) {
        break missingId;
      }

      id = R.id.examTrueTxt;
      TextView examTrueTxt = rootView.findViewById(id);
      if (examTrueTxt == null) {
        break missingId;
      }

      id = R.id.jokerTxt;
      TextView jokerTxt = rootView.findViewById(id);
      if (jokerTxt == null) {
        break missingId;
      }

      // Plain container views such as this LinearLayout are required too; removing it from the
      // layout makes bind throw with this id.
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.mainFrame;
      FrameLayout mainFrame = rootView.findViewById(id);
      if (mainFrame == null) {
        break missingId;
      }

      id = R.id.mainNotifi;
      TextView mainNotifi = rootView.findViewById(id);
      if (mainNotifi == null) {
        break missingId;
      }

      id = R.id.modeCat;
      LinearLayout modeCat = rootView.findViewById(id);
      if (modeCat == null) {
        break missingId;
      }

      id = R.id.modeCatTxt;
      TextView modeCatTxt = rootView.findViewById(id);
      if (modeCatTxt == null) {
        break missingId;
      }

      id = R.id.modeFav;
      LinearLayout modeFav = rootView.findViewById(id);
      if (modeFav == null) {
        break missingId;
      }

      id = R.id.modeFavTxt;
      TextView modeFavTxt = rootView.findViewById(id);
      if (modeFavTxt == null) {
        break missingId;
      }

      id = R.id.modeKonu;
      LinearLayout modeKonu = rootView.findViewById(id);
      if (modeKonu == null) {
        break missingId;
      }

      id = R.id.modeKonuTxt;
      TextView modeKonuTxt = rootView.findViewById(id);
      if (modeKonuTxt == null) {
        break missingId;
      }

      id = R.id.modeOdulTxt;
      TextView modeOdulTxt = rootView.findViewById(id);
      if (modeOdulTxt == null) {
        break missingId;
      }

      id = R.id.modeOyun;
      LinearLayout modeOyun = rootView.findViewById(id);
      if (modeOyun == null) {
        break missingId;
      }

      id = R.id.modeRnd;
      LinearLayout modeRnd = rootView.findViewById(id);
      if (modeRnd == null) {
        break missingId;
      }

      id = R.id.modeRndTxt;
      TextView modeRndTxt = rootView.findViewById(id);
      if (modeRndTxt == null) {
        break missingId;
      }

      id = R.id.notifi1;
      TextView notifi1 = rootView.findViewById(id);
      if (notifi1 == null) {
        break missingId;
      }

      id = R.id.notifiAll;
      TextView notifiAll = rootView.findViewById(id);
      if (notifiAll == null) {
        break missingId;
      }

      // The view in the layout must be a ProgressBar or a subclass of it, since the assignment
      // only needs that type.
      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.removeAds;
      LinearLayout removeAds = rootView.findViewById(id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = rootView.findViewById(id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // All 37 lookups passed; the cast then requires the root to be a ConstraintLayout, or a
      // ClassCastException is thrown here.
      return new ActivityMainBinding((ConstraintLayout) rootView, adsTxt, barCategories,
          barLeaderboard, barMain, barProfile, btnSettings, dailyBonus, dailyTimeTxt, dailyTitle,
          dailyTxt, earnJokerBtn, examCount, examCountTxt, examFalse, examFalseTxt, examTrue,
          examTrueTxt, jokerTxt, linearLayout2, mainFrame, mainNotifi, modeCat, modeCatTxt, modeFav,
          modeFavTxt, modeKonu, modeKonuTxt, modeOdulTxt, modeOyun, modeRnd, modeRndTxt, notifi1,
          notifiAll, progressBar1, removeAds, tvRank, username);
    }
    // getResourceName returns the full package:type/entry name, so a missing username view gives a
    // message ending in id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
