/*
 * Wraps the activity_login layout in one object that holds typed references to its views. inflate
 * builds the tree from R.layout.activity_login and hands the root to bind, which looks up every
 * required child by id before calling the private constructor. bind can also be called directly on
 * a tree that is already inflated. A binding is returned only once all eight lookups succeed, so
 * none of its fields is null; otherwise bind throws and no binding exists.
 */
package com.belrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belrovik.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final TextView logintxt;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView title;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLogin,
      @NonNull EditText email, @NonNull LinearLayout llEmail, @NonNull LinearLayout llPassword,
      @NonNull TextView logintxt, @NonNull LinearLayout main, @NonNull EditText password,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.email = email;
    this.llEmail = llEmail;
    this.llPassword = llPassword;
    this.logintxt = logintxt;
    this.main = main;
    this.password = password;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater builds the root's layout params from it
    // without attaching the root; attaching is done on the next lines.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break skips the return and reaches the throw with id still set to the failed lookup, so
    // only the first missing view in this order is reported.
    missingId: {
      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = rootView.findViewById(id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = rootView.findViewById(id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.logintxt;
      TextView logintxt = rootView.findViewById(id);
      if (logintxt == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after all lookups have passed.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnLogin, email, llEmail,
          llPassword, logintxt, main, password, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
