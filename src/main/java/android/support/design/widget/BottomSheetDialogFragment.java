/*
 * A DialogFragment whose dialog is a BottomSheetDialog, with its show, dismiss and lifecycle entry
 * points routed through static logging hooks in BottomSheetDialogFragment$_lancet. Each public
 * override hands this fragment to its hook. The hook logs and then calls back into the matching
 * final twin method, which runs the superclass body. The twins are package-private, so only
 * classes in this package, such as the hook class, can reach them.
 */
package android.support.design.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BottomSheetDialogFragment extends AppCompatDialogFragment
  {
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
      // Builds a new bottom-sheet dialog on each call from the current context and the theme that
      // getTheme() returns.
      return new BottomSheetDialog(getContext(), getTheme());
    }

    // Original bodies, called back by the lancet hooks after logging.
    final void dismiss$___twin___()
    {
      // Every twin calls super directly; going through the public override instead would reenter
      // the hook and loop forever.
      super.dismiss();
    }

    final void dismissAllowingStateLoss$___twin___()
    {
      super.dismissAllowingStateLoss();
    }

    final void onCreate$___twin___(Bundle bundle)
    {
      super.onCreate(bundle);
    }

    final View onCreateView$___twin___(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
      return super.onCreateView(inflater, group, bundle);
    }

    final void onHiddenChanged$___twin___(boolean hidden)
    {
      super.onHiddenChanged(hidden);
    }

    final void onPause$___twin___()
    {
      super.onPause();
    }

    final void onResume$___twin___()
    {
      super.onResume();
    }

    final void onStart$___twin___()
    {
      super.onStart();
    }

    final void onStop$___twin___()
    {
      super.onStop();
    }

    final void show$___twin___(FragmentManager manager, String s)
    {
      super.show(manager, s);
    }

    @Override
    public void dismiss()
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_dismissSupportDialogFragment(this);
    }

    @Override
    public void dismissAllowingStateLoss()
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_dismissAllowingSupportDialogFragment(this);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnCreate(this, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle)
    {
      // Returns whatever the hook returns, which is the superclass view, tagged with fragment info
      // when it is non-null.
      return BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_onSupportFragCreateView(this, inflater,
          group, bundle);
    }

    public void onHiddenChanged(boolean hidden)
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause()
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnPause(this);
    }

    @Override
    public void onResume()
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnResume(this);
    }

    @Override
    public void onStart()
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnStart(this);
    }

    @Override
    public void onStop()
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_supportFragOnStop(this);
    }

    @Override
    public void show(FragmentManager manager, String s)
    {
      BottomSheetDialogFragment$_lancet.me_ele_trojan_lancet_LancetHook_showSupportDialogFragment(this, manager, s);
    }
  }
