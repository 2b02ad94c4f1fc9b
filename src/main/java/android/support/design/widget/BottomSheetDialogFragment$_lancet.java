/*
 * Logs the show, dismiss and lifecycle calls of BottomSheetDialogFragment through Trojan before
 * the fragment's own behavior runs. Each public override in BottomSheetDialogFragment calls the
 * matching static hook here. The hook then calls the fragment's twin method, which goes straight
 * to the superclass implementation. Show and dismiss calls are logged under the "Dialog" tag and
 * lifecycle calls under "FLife", each as a two-entry list of the runtime class name and the event
 * name. The onCreateView hook logs nothing and instead tags the view it returns with fragment
 * info.
 */
package android.support.design.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;
import me.ele.trojan.R;
import me.ele.trojan.Trojan;
import me.ele.trojan.lancet.LancetHook;

class BottomSheetDialogFragment$_lancet {

    /**
     * Private so the class is never instantiated; every hook is static and takes the fragment as
     * its first argument.
     */
    private BottomSheetDialogFragment$_lancet() {}

    /**
     * The annotations name the base-class method and class each hook stands for: DialogFragment
     * for the show and dismiss hooks, Fragment for the lifecycle hooks.
     */
    @Insert(value = "dismissAllowingStateLoss", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_dismissAllowingSupportDialogFragment(BottomSheetDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        // getClass() gives the runtime type, so a subclass of BottomSheetDialogFragment is logged
        // under its own name, not this one.
        param.add(fragment.getClass().getName());
        param.add("dismissAllowingStateLoss");
        // Logging comes before the twin call, so the entry is recorded even if the superclass call
        // then throws.
        Trojan.log("Dialog", param);
        // The twin calls super.dismissAllowingStateLoss() directly; calling
        // fragment.dismissAllowingStateLoss() here would route back into this hook and recurse
        // without end.
        fragment.dismissAllowingStateLoss$___twin___();
    }

    @Insert(value = "dismiss", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_dismissSupportDialogFragment(BottomSheetDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("dismiss");
        Trojan.log("Dialog", param);
        fragment.dismiss$___twin___();
    }

    @Insert(value = "onCreateView", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static View me_ele_trojan_lancet_LancetHook_onSupportFragCreateView(BottomSheetDialogFragment fragment,
                                                                         @Nullable LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the view first, and only a non-null view is tagged, so a fragment
        // without a view passes null through unchanged.
        View view = fragment.onCreateView$___twin___(inflater, container, savedInstanceState);
        if (view != null) {
            // The keyed setTag keeps this info apart from the view's plain tag, so neither
            // overwrites the other.
            view.setTag(R.id.trojan_setting_fragment_info, LancetHook.getSupportFragInfo(fragment));
        }
        return view;
    }

    @Insert(value = "show", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.DialogFragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_showSupportDialogFragment(BottomSheetDialogFragment fragment,
                                                                          FragmentManager manager, String tag) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("show");
        Trojan.log("Dialog", param);
        // manager and tag reach the superclass unchanged; the log entry carries neither of them.
        fragment.show$___twin___(manager, tag);
    }

    @Insert(value = "onCreate", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnCreate(@Nullable BottomSheetDialogFragment fragment,
                                                                    Bundle saveInstanceState) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        // Only the Bundle's presence is logged: a call without saved state logs
        // "onCreate:Bundle=null", a call with saved state logs "onCreate:Bundle!=null".
        param.add("onCreate:Bundle" + (saveInstanceState == null ? "=null" : "!=null"));
        Trojan.log("FLife", param);
        fragment.onCreate$___twin___(saveInstanceState);
    }

    @Insert(value = "onHiddenChanged", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnHiddenChanged(BottomSheetDialogFragment fragment, boolean hidden) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        // Only the event name is logged; the hidden flag goes on to the superclass but is not
        // recorded.
        param.add("onHiddenChanged");
        Trojan.log("FLife", param);
        fragment.onHiddenChanged$___twin___(hidden);
    }

    @Insert(value = "onPause", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnPause(BottomSheetDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onPause");
        Trojan.log("FLife", param);
        fragment.onPause$___twin___();
    }

    @Insert(value = "onResume", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnResume(BottomSheetDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onResume");
        Trojan.log("FLife", param);
        fragment.onResume$___twin___();
    }

    @Insert(value = "onStart", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnStart(BottomSheetDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onStart");
        Trojan.log("FLife", param);
        fragment.onStart$___twin___();
    }

    @Insert(value = "onStop", mayCreateSuper = true)
    @TargetClass(value = "android.support.v4.app.Fragment", scope = Scope.LEAF)
    static void me_ele_trojan_lancet_LancetHook_supportFragOnStop(BottomSheetDialogFragment fragment) {
        List<String> param = new LinkedList<>();
        param.add(fragment.getClass().getName());
        param.add("onStop");
        Trojan.log("FLife", param);
        fragment.onStop$___twin___();
    }

}
