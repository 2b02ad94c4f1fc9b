/*
 * A DialogFragment that builds a date picker from its arguments and forwards date-set and dismiss
 * events to listeners set by its package. Its show, dismiss and lifecycle overrides each pass this
 * fragment to a static hook in SupportDatePickerDialogFragment$_lancet. The hook logs the call and
 * then invokes the matching final twin method, which runs the superclass body. The listeners must
 * be set before the dialog is built, since onCreateDialog reads the date-set listener at that
 * time.
 */
package com.facebook.react.modules.datepicker;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.annotation.Nullable;

/**
 * Support Library version of {@link DatePickerDialogFragment}. Used in context of
 * support_v4 library.
 */
@SuppressLint("ValidFragment")
public class SupportDatePickerDialogFragment extends DialogFragment
  {
    /**
     * Handed to the dialog when it is built; null means no date-set callback is passed.
     */
    @Nullable private DatePickerDialog.OnDateSetListener mOnDateSetListener;
    /**
     * Called after the superclass has handled a dismiss; null means dismisses are not forwarded.
     */
    @Nullable private DialogInterface.OnDismissListener mOnDismissListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle arguments = getArguments();
      // The listener field is read here, so a listener set after the dialog exists is not given to
      // that dialog.
      return DatePickerDialogFragment.createDialog(arguments, getActivity(), mOnDateSetListener);
    }

    @Override  // DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
      // The superclass handles the dismiss before the listener is told, so the listener sees the
      // fragment's own dismiss handling already done.
      super.onDismiss(dialogInterface);
      if (mOnDismissListener != null) {
        mOnDismissListener.onDismiss(dialogInterface);
      }
    }

    /**
     * Package-private and accepts null, which clears the listener for dialogs built afterwards.
     */
    void setOnDateSetListener(
        @Nullable DatePickerDialog.OnDateSetListener onDateSetListener) {
      mOnDateSetListener = onDateSetListener;
    }

    /**
     * Accepts null to stop forwarding; it takes effect on the next onDismiss call.
     */
    void setOnDismissListener(@Nullable DialogInterface.OnDismissListener onDismissListener) {
      mOnDismissListener = onDismissListener;
    }

    // Original bodies, called back by the lancet hooks after logging.
    final void dismiss$___twin___() {
      // Twins call super directly; routing through the public override would send control back
      // into the hook and recurse without end.
      super.dismiss();
    }

    final void dismissAllowingStateLoss$___twin___() {
      super.dismissAllowingStateLoss();
    }

    final void onCreate$___twin___(Bundle bundle) {
      super.onCreate(bundle);
    }

    final View onCreateView$___twin___(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      return super.onCreateView(inflater, group, bundle);
    }

    final void onHiddenChanged$___twin___(boolean hidden) {
      super.onHiddenChanged(hidden);
    }

    final void onPause$___twin___() {
      super.onPause();
    }

    final void onResume$___twin___() {
      super.onResume();
    }

    final void onStart$___twin___() {
      super.onStart();
    }

    final void onStop$___twin___() {
      super.onStop();
    }

    final void show$___twin___(FragmentManager manager, String s) {
      super.show(manager, s);
    }

    @Override
    public void dismiss() {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_dismissSupportDialogFragment(this);
    }

    @Override
    public void dismissAllowingStateLoss() {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_dismissAllowingSupportDialogFragment(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnCreate(this, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // The result is the superclass view, tagged with fragment info by the hook when non-null.
      return SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_onSupportFragCreateView(this,
          inflater, group, bundle);
    }

    /**
     * Overrides Fragment.onHiddenChanged without the annotation and is hooked like the other
     * lifecycle calls.
     */
    public void onHiddenChanged(boolean hidden) {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnPause(this);
    }

    @Override
    public void onResume() {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnResume(this);
    }

    @Override
    public void onStart() {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnStart(this);
    }

    @Override
    public void onStop() {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnStop(this);
    }

    @Override
    public void show(FragmentManager manager, String s) {
      SupportDatePickerDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_showSupportDialogFragment(this, manager,
          s);
    }
  }
