/*
 * Binds AgreementActivity's webglContainer view to its mViewParent field. The lookup throws if the
 * view is missing or is not a ViewGroup, and unbind clears both the field and the stored target.
 */
package com.branovex.tejianyuan.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branovex.tejianyuan.R;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AgreementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.webglContainer, "field 'mViewParent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewParent = null;

    this.target = null;
  }
}
